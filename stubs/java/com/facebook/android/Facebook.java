/*
 * Stand-in for the Facebook sign-in service, which can't be had here. It signs nobody in and
 * logs each authorization callback.
 */
package com.facebook.android;

import android.content.Intent;
import android.util.Log;

public class Facebook
{
	static final String TAG = "Facebook";

	private final String appId;

	public Facebook(String applicationId)
	{
		appId = applicationId;
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data)
	{
		Log.d(TAG, "authorizeCallback(" + appId + ", " + requestCode + ", " + resultCode + ")");
	}
}
