/*
 * Gives each game test the shared start-up and probes, all as seen through Robolectric. Before
 * every test the native menu flags and the game-loaded flag are reset. startGame then runs
 * CVAActivity through its whole start-up and clears the log. The helpers read logged messages by
 * tag, take the network away, and run work queued on the main looper.
 */
package com.vallerio.cowsvsaliens;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import natives.ShadowCVAActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * What the job tests share: the game screen as the app builds it, and the logs of the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest
{
	protected final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void resetGame()
	{
		// These flags are static, so a value set by one test would otherwise carry into the next.
		ShadowCVAActivity.onMainMenu = false;
		ShadowCVAActivity.ofLaunch = false;
		CVAActivity.isGameLoaded = false;
	}

	protected ActivityController<CVAActivity> startGame() throws InterruptedException
	{
		// setup() runs create, start, postCreate, resume and visible in turn.
		ActivityController<CVAActivity> controller = Robolectric.buildActivity(CVAActivity.class, new Intent(app, CVAActivity.class)).setup();
		Host.settle();
		// Clearing here means that start-up calls never count toward what a test reads with
		// logs().
		ShadowLog.clear();
		return controller;
	}

	protected static List<String> logs(String tag)
	{
		List<String> messages = new ArrayList<String>();
		// Messages come back in the order they were logged, which lets tests compare exact
		// sequences.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			messages.add(item.msg);
		}
		return messages;
	}

	protected void goOffline()
	{
		// A null active network is how the offline cases are produced.
		shadowOf((ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	protected static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}
}
