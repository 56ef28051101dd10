/*
 * Stand-in for the Flurry analytics service, which can't be had here. It sends nothing and logs
 * each session and event, so that a run or a test can see them.
 */
package com.flurry.android;

import java.util.Map;

import android.content.Context;
import android.util.Log;

public class FlurryAgent
{
	static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey)
	{
		Log.d(TAG, "onStartSession(" + apiKey + ")");
	}

	public static void onEndSession(Context context)
	{
		Log.d(TAG, "onEndSession");
	}

	public static void logEvent(String event)
	{
		Log.d(TAG, "logEvent(" + event + ")");
	}

	public static void logEvent(String event, Map<String, String> parameters)
	{
		Log.d(TAG, "logEvent(" + event + ", " + parameters + ")");
	}
}
