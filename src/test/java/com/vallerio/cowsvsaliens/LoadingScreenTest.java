/*
 * Launches the loading screen and checks it before and after its setup. The test first stops the
 * activity right after create, to see the progress overlay. It then finishes the lifecycle and
 * checks the font, the loaded page, the continue button and the back key. Offline, the screen must
 * load no page, turn its web view transparent and show no dialog.
 */
package com.vallerio.cowsvsaliens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoadingScreenTest extends JobTest
{
	private XMGLoadingScreenActivity launch() throws InterruptedException
	{
		// The package's launch intent is the one a start from the home screen would give the
		// activity.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Only create() runs here, so the overlay can be checked before start and resume.
		ActivityController<XMGLoadingScreenActivity> controller = Robolectric.buildActivity(XMGLoadingScreenActivity.class, launcher).create();
		XMGLoadingScreenActivity activity = controller.get();
		// Until setup completes on the UI thread, the loading overlay shows.
		Host.joinWorkers();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_progress_bar).getVisibility());
		// The rest of the lifecycle runs only after the overlay check, so the later tests see the
		// finished screen.
		controller.start().resume().visible();
		Host.settle();
		return activity;
	}

	@Test
	public void loadingScreenLoadsPageAndContinuesToGame() throws Exception
	{
		XMGLoadingScreenActivity activity = launch();
		TextView text = (TextView)activity.findViewById(R.id.TextView01);
		// Robolectric records the font's family name, which ties the label to the bundled font
		// file.
		assertEquals("AshcanBB_Bold.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
		assertEquals(View.GONE, activity.findViewById(R.id.lin_progress_bar).getVisibility());
		WebView web = (WebView)activity.findViewById(R.id.webview_loading);
		assertEquals("http://studio.example/com.vallerio.cowsvsaliens.android/loading.html", shadowOf(web).getLastLoadedUrl());

		activity.findViewById(R.id.continue_button).performClick();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CVAActivity.class.getName(), started.intent.getComponent().getClassName());
		// The test pins this request code for the game it starts.
		assertEquals(2003, started.requestCode);

		// Back on this screen must not finish it; the test expects the whole task to move to the
		// back instead.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(activity).isTaskMovedToBack());
	}

	@Test
	public void offlineLoadingScreenTurnsWebViewTransparent() throws Exception
	{
		// Going offline before launch makes the activity see no network from create onward.
		goOffline();
		WebView web = (WebView)launch().findViewById(R.id.webview_loading);
		assertNull(shadowOf(web).getLastLoadedUrl());
		// 0x00000000 is ARGB with zero alpha, that is, fully transparent.
		assertEquals(0x00000000, shadowOf(web).getBackgroundColor());
		// No alert dialog means the offline case is handled silently.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
