/*
 * Tests the in-game browser and the promo code screen that CVAActivity opens for a result, with
 * 2234 and 1339 as request codes. Each child activity is launched by Host from the started intent,
 * then driven through its views and the back key. Offline, neither screen opens and a No Internet
 * dialog appears instead; the browser's arrows also refuse to navigate.
 */
package com.vallerio.cowsvsaliens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class BrowserAndPromoTest extends JobTest
{
	private static final String NEWS = "http://studio.example/news.html";

	private static void back(Activity activity)
	{
		// Calls onKeyDown directly, so the activity's own back handling runs without a dispatched
		// event.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private static void assertNoInternetDialog()
	{
		// Pending main-thread work runs first so the dialog exists before its title is read.
		idle();
		assertEquals("No Internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void browserOpensUrlAndNavigates() throws Exception
	{
		CVAActivity game = startGame().get();
		CVAActivity.openURL(NEWS);
		IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(2234, started.requestCode);
		Activity browser = Host.launch(started.intent);
		WebView web = (WebView)browser.findViewById(R.id.webview_compontent);
		ShadowWebView shadowWeb = shadowOf(web);
		assertEquals(NEWS, shadowWeb.getLastLoadedUrl());

		// Below 100 percent the title reads Loading..., at 100 the game's name.
		shadowWeb.getWebChromeClient().onProgressChanged(web, 40);
		assertEquals("Loading...", browser.getTitle());
		shadowWeb.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals("Cows vs Aliens", browser.getTitle());

		shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "http://studio.example/cows.html");
		assertEquals("http://studio.example/cows.html", shadowWeb.getLastLoadedUrl());
		// A market link is not loaded in place; a view intent for a fixed market search starts
		// instead, whatever the link's id.
		shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "http://market.android.com/details?id=x");
		assertEquals("market://search?q=xmg", shadowOf(app).getNextStartedActivity().getDataString());

		// The pages load as a web view would record them.
		shadowWeb.pushEntryToHistory(NEWS);
		shadowWeb.pushEntryToHistory("http://studio.example/cows.html");
		browser.findViewById(R.id.arrow_left).performClick();
		browser.findViewById(R.id.arrow_right).performClick();
		back(browser);
		// The left arrow and the back key each went back once while history allowed it; the right
		// arrow went forward.
		assertEquals(2, shadowWeb.getGoBackInvocations());
		assertEquals(1, shadowWeb.getGoForwardInvocations());

		browser.findViewById(R.id.home_button).performClick();
		Host.settle();
		// Home reloads the first page the browser was opened with.
		assertEquals(NEWS, web.getUrl());
		back(browser);
		Host.settle();
		// The back key now finishes the browser.
		assertTrue(browser.isFinishing());

		// Clears the finishing flag so the exit button's own effect can be seen.
		shadowOf(browser).resetIsFinishing();
		browser.findViewById(R.id.exit_button).performClick();
		Host.settle();
		assertTrue(browser.isFinishing());
	}

	@Test
	public void offlineBrowserShowsNoInternet() throws Exception
	{
		CVAActivity game = startGame().get();
		CVAActivity.openURL(NEWS);
		Activity browser = Host.launch(shadowOf(game).getNextStartedActivityForResult().intent);
		goOffline();
		browser.findViewById(R.id.arrow_left).performClick();
		assertNoInternetDialog();
		// The offline arrow showed the dialog and left the history alone.
		assertEquals(0, shadowOf((WebView)browser.findViewById(R.id.webview_compontent)).getGoBackInvocations());

		CVAActivity.openURL(NEWS);
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		assertNoInternetDialog();
	}

	private Activity promo(IntentForResult started) throws Exception
	{
		assertEquals(1339, started.requestCode);
		return Host.launch(started.intent);
	}

	@Test
	public void promoCodeReachesGameOnSubmitOnly() throws Exception
	{
		CVAActivity game = startGame().get();
		CVAActivity.openPromoCodeInput();
		IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		Activity submitted = promo(started);
		((EditText)submitted.findViewById(R.id.promo_input)).setText("COWS42");
		submitted.findViewById(R.id.promo_submit_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(submitted).getResultCode());
		// Hands the promo screen's result intent to the game as its activity result, which sends
		// the code to the natives.
		shadowOf(game).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(submitted).getResultIntent());
		assertTrue(logs("natives").contains("sendPromoCode(COWS42)"));

		// Each case relaunches the same intent, giving a fresh promo screen.
		Activity cancelled = promo(started);
		cancelled.findViewById(R.id.promo_cancel_button).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		Activity backed = promo(started);
		back(backed);
		// Back cancels as the cancel button does and also finishes the screen.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(backed).getResultCode());
		assertTrue(backed.isFinishing());

		goOffline();
		CVAActivity.openPromoCodeInput();
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		assertNoInternetDialog();
	}
}
