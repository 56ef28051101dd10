/*
 * Keeps one lazily created shared instance whose context, set by initWithContext, must exist
 * before sendTweet starts its view intent.
 */
package com.vallerio.cowsvsaliens.twitter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class XMGTwitterHelper
{
	private static final String TWEET_URL = "https://twitter.com/intent/tweet?text=";

	private static XMGTwitterHelper mInstance;

	private Context mContext;

	public static XMGTwitterHelper getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new XMGTwitterHelper();
		}
		return mInstance;
	}

	public void initWithContext(Context context)
	{
		mContext = context;
	}

	/**
	 * Opens Twitter's tweet page with the text filled in.
	 */
	public void sendTweet(String text)
	{
		// The text is percent-encoded, e.g. "cows & aliens" becomes "cows%20%26%20aliens", so an
		// ampersand can't end the parameter early.
		mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TWEET_URL + Uri.encode(text))));
	}
}
