package com.vallerio.cowsvsaliens;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app on its host here, Robolectric, and does the host's part: it builds the launcher
 * activity, presses continue and starts the game screen that this asks for, then lets the game
 * stand-in report the game loaded. It prints each screen. Run: mvn -B -q test -Dtest=Host
 */
@RunWith(RobolectricTestRunner.class)
public class Host
{
	@Test
	public void start() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		// Starts from the launcher intent, as the device would.
		Activity loading = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		print("loading screen", loading);

		loading.findViewById(R.id.continue_button).performClick();
		// The game screen is the one the loading screen asked for with startActivityForResult.
		Activity game = launch(shadowOf(loading).getNextStartedActivityForResult().intent);
		print("game screen, loading", game);

		// Stands for the game reporting it has loaded.
		CVAActivity.setGLViewVisible();
		settle();
		print("game screen, loaded", game);
	}

	/**
	 * Builds and starts the activity that the intent names, and lets its setup finish.
	 */
	static Activity launch(Intent intent) throws Exception
	{
		// The intent must name its component, or this lookup fails.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/**
	 * Waits for the app's own worker threads, then runs what they posted to the main thread,
	 * until neither is left.
	 */
	static void settle() throws InterruptedException
	{
		// At most 10 rounds, so workers that keep starting workers cannot hold the run forever.
		for (int round = 0; round < 10 && joinWorkers(); round++)
		{
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A last run covers posts made when no worker was found.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits for the app's own worker threads.
	 * @return True if there were any.
	 */
	static boolean joinWorkers() throws InterruptedException
	{
		boolean joined = false;
		for (Thread thread : Thread.getAllStackTraces().keySet())
		{
			// Only threads whose class lies in the app's package count, such as an anonymous
			// subclass like UpdateHelper$1. Plain Thread objects and library threads are not
			// joined.
			if (thread.isAlive() && thread.getClass().getName().startsWith("com.vallerio.cowsvsaliens."))
			{
				// Waits at most 10 seconds per thread. A thread still running after that is left
				// running.
				thread.join(10000);
				joined = true;
			}
		}
		return joined;
	}

	static void print(String title, Activity activity)
	{
		System.out.println("== " + title + ": " + activity.getClass().getSimpleName());
		print(activity.findViewById(android.R.id.content), "  ");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing())
		{
			System.out.println("  dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
		}
	}

	private static void print(View view, String indent)
	{
		// A hidden view hides its whole subtree from the print.
		if (view.getVisibility() != View.VISIBLE)
		{
			return;
		}
		String line = indent + view.getClass().getSimpleName();
		// App resource ids have 0x7f in the top byte. Other ids, such as generated ones, have no
		// entry name to look up.
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f)
		{
			line += " #" + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof TextView)
		{
			line += " \"" + ((TextView)view).getText() + "\"";
		}
		if (view instanceof WebView)
		{
			line += " url=" + shadowOf((WebView)view).getLastLoadedUrl();
		}
		System.out.println(line);
		// A WebView's children are its own and are not printed.
		if (view instanceof ViewGroup && !(view instanceof WebView))
		{
			ViewGroup group = (ViewGroup)view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
