/*
 * Holds one lazily created shared instance whose Facebook client is built by initWithContext from
 * the FACEBOOK_KEY string; mFacebook stays null until then.
 */
package com.vallerio.cowsvsaliens.facebook;

import android.content.Context;

import com.facebook.android.Facebook;
import com.vallerio.cowsvsaliens.R;

public class XMGFacebookHelper
{
	private static XMGFacebookHelper mInstance;

	public Facebook mFacebook;

	public static XMGFacebookHelper getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new XMGFacebookHelper();
		}
		return mInstance;
	}

	public void initWithContext(Context context)
	{
		mFacebook = new Facebook(context.getString(R.string.FACEBOOK_KEY));
	}
}
