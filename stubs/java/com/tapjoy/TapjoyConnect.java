/*
 * Stand-in for the Tapjoy offers service, which can't be had here. It makes a local connection
 * that keeps the notifier; it never earns points by itself.
 */
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect
{
	static final String TAG = "TapjoyConnect";

	private static TapjoyConnect instance;

	private TapjoyEarnedPointsNotifier notifier;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey)
	{
		instance = new TapjoyConnect();
		if (TapjoyLog.enabled)
		{
			Log.d(TAG, "connect(" + appId + ")");
		}
	}

	public static TapjoyConnect getTapjoyConnectInstance()
	{
		return instance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier pointsNotifier)
	{
		notifier = pointsNotifier;
		if (TapjoyLog.enabled)
		{
			Log.d(TAG, "notifier " + notifier.getClass().getName());
		}
	}
}
