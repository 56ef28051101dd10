/*
 * Checks how the game hands results to, and takes results from, its outside services. A purchase
 * goes through the store screen, and an unpaid answer gives a toast. Request 1337 opens a tweet,
 * and other results go to the Facebook callback. Earned Tapjoy points are credited to the player,
 * and the Flurry session ends on pause and starts on resume. A local HTTP server publishes a
 * version so the test can check when the update dialog appears.
 */
package com.vallerio.cowsvsaliens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.android.vending.billing.StoreActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vallerio.cowsvsaliens.tapjoy.TapJoyOffers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ServicesTest extends JobTest
{
	@Test
	public void purchaseAnsweredUnpaidTellsPlayer() throws Exception
	{
		CVAActivity game = startGame().get();
		// The static call starts the store screen for a result from the running game.
		CVAActivity.sendMessageToAndroidMarket("cow_pack");
		IntentForResult purchase = shadowOf(game).getNextStartedActivityForResult();
		assertEquals("cow_pack", purchase.intent.getStringExtra(StoreActivity.EXTRA_ITEM));
		assertEquals(CVAActivity.APP_STORE, purchase.intent.getStringExtra(StoreActivity.EXTRA_STORE));

		// The store answers RESULT_CANCELED unless setPaid(true) was called. Its code and intent
		// are fed back to the game as the platform would.
		Activity store = Host.launch(purchase.intent);
		shadowOf(game).receiveResult(purchase.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
		assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast());
		// An unpaid purchase must reach no Facebook callback.
		assertTrue(logs("Facebook").isEmpty());
	}

	@Test
	public void tweetResultOpensTweetWithText() throws Exception
	{
		CVAActivity game = startGame().get();
		shadowOf(game).callOnActivityResult(1337, Activity.RESULT_OK, new Intent().setData(Uri.parse("Cows & aliens")));
		Intent tweet = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, tweet.getAction());
		// getQueryParameter decodes the value. Getting back "Cows & aliens" whole shows that the
		// ampersand was encoded rather than splitting the query.
		assertEquals("Cows & aliens", tweet.getData().getQueryParameter("text"));
	}

	@Test
	public void otherResultsReachFacebook() throws Exception
	{
		CVAActivity game = startGame().get();
		shadowOf(game).callOnActivityResult(32665, Activity.RESULT_OK, null);
		// Here -1 is Activity.RESULT_OK, passed through unchanged with the request code.
		assertEquals(Arrays.asList("authorizeCallback(YOUR_FACEBOOK_APP_ID, 32665, -1)"), logs("Facebook"));
	}

	@Test
	public void tapjoyPointsAreCredited() throws Exception
	{
		// setup() is used rather than startGame, so the log is not cleared. The notifier line is
		// logged only while Tapjoy logging is on, so this also shows that the game enables it.
		Robolectric.buildActivity(CVAActivity.class).setup();
		Host.settle();
		assertTrue(logs("TapjoyConnect").contains("notifier " + TapJoyOffers.class.getName()));
		new TapJoyOffers().earnedTapPoints(5);
		// Work that the callback posts runs only once the main looper is idled.
		idle();
		assertTrue(logs("natives").contains("addToPlayerCurrency(5)"));
		assertEquals("Success! You have aquired 5 MP!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void analyticsSessionFollowsResumeAndPause() throws Exception
	{
		ActivityController<CVAActivity> controller = startGame();
		controller.pause();
		controller.resume();
		FlurryHelper.logEvent("Level won");
		// Pause logs the stop event before ending the session. Resume starts the session before
		// logging the start event.
		assertEquals(Arrays.asList("logEvent(Stop Session)", "onEndSession", "onStartSession(YOUR_FLURRY_API_KEY)",
				"logEvent(Start Session)", "logEvent(Level won)"), logs("FlurryAgent"));
	}

	/**
	 * Starts the game with the studio publishing the given version, on the studio's host, which
	 * the test's hosts file maps to this machine.
	 */
	private AlertDialog updateDialog(final String version) throws Exception
	{
		// Backlog 0 asks for the system default.
		HttpServer studio = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		studio.createContext("/com.vallerio.cowsvsaliens.android/version.txt", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws java.io.IOException
			{
				// The content length is the string's length, which equals its byte count for ASCII
				// text. For example, "none" is 4 bytes.
				exchange.sendResponseHeaders(200, version.length());
				OutputStream os = exchange.getResponseBody();
				os.write(version.getBytes("UTF-8"));
				os.close();
			}
		});
		studio.start();
		try
		{
			startGame();
			// The result is null when the game showed no dialog.
			return ShadowAlertDialog.getLatestAlertDialog();
		}
		finally
		{
			// Stopping in finally frees the port even if start-up throws. The next call can then
			// bind it again, as sameOrNoVersionOffersNothing does three times.
			studio.stop(0);
		}
	}

	@Test
	public void newerVersionOffersUpdate() throws Exception
	{
		AlertDialog dialog = updateDialog("2");
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The positive button opens the app's store page from R.string.APP_URL.
		assertEquals(app.getString(R.string.APP_URL), shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void sameOrNoVersionOffersNothing() throws Exception
	{
		assertNull(updateDialog("1"));
		// A version that isn't a number offers no update either.
		assertNull(updateDialog("none"));
		// With no server running the check fails, and again no dialog appears.
		startGame();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		goOffline();
		// Offline, even a newer published version offers nothing.
		assertNull(updateDialog("2"));
	}
}
