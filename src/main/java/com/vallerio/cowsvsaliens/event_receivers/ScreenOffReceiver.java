/*
 * On a screen-off broadcast, marks the activity from CVAActivity.getContext as both screen-off and
 * locked; screen-on clears only the first flag.
 */
package com.vallerio.cowsvsaliens.event_receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallerio.cowsvsaliens.CVAActivity;
import com.vallerio.cowsvsaliens.XMGBaseActivity;

public class ScreenOffReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		XMGBaseActivity activity = (XMGBaseActivity)CVAActivity.getContext();
		activity.setScreenOff(true);
		activity.setScreenLocked(true);
	}
}
