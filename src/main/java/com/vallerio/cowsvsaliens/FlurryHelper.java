/*
 * Keeps one lazily created FlurryHelper that wraps FlurryAgent analytics sessions. setContext must
 * run before startFlurrySession or endFlurrySession, which pass the stored activity to
 * FlurryAgent, while the static logEvent overloads never use the context.
 */
package com.vallerio.cowsvsaliens;

import android.app.Activity;
import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;

public class FlurryHelper
{
	private static FlurryHelper mInstance;
	Activity mContext;
	
	public static FlurryHelper getSharedInstance()
	{
		if(mInstance == null)
		{
			mInstance = new FlurryHelper();
		}
		
		return mInstance;
	}
	
	private FlurryHelper()
	{
		
	}
	
	public void setContext(Context context)
	{
		// The cast throws ClassCastException unless the context is an Activity.
		mContext = (Activity)context;
	}
	
	protected void startFlurrySession()
	{
		FlurryAgent.onStartSession(mContext, mContext.getString(R.string.FLURRY_API_KEY));
		FlurryAgent.logEvent("Start Session");
	}
	
	protected void endFlurrySession()
	{
		FlurryAgent.logEvent("Stop Session");
		FlurryAgent.onEndSession(mContext);
	}
	
	public static void logEvent(String event)
	{
		FlurryAgent.logEvent(event);
	}
	
	public static void logEvent(String event, HashMap<String, String> parameters)
	{
		FlurryAgent.logEvent(event, parameters);
	}
	
}
