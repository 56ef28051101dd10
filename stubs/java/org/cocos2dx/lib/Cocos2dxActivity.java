/*
 * Stand-in for the cocos2d-x engine's activity, which is not rebuilt here. It holds only the
 * members that the game's activity calls; the engine itself is plain and logs what reaches it.
 */
package org.cocos2dx.lib;

import android.util.Log;

import com.vallerio.cowsvsaliens.XMGBaseActivity;

public abstract class Cocos2dxActivity extends XMGBaseActivity
{
	static final String TAG = "cocos2d-x";

	@Override
	protected void _setContentView()
	{
		Log.d(TAG, "setContentView");
	}

	@Override
	protected void initializeActivity()
	{
		Log.d(TAG, "initializeActivity");
	}

	public void setPackageName(String packageName)
	{
		Log.d(TAG, "setPackageName(" + packageName + ")");
	}

	public void resumeBackgroundMusic()
	{
		Log.d(TAG, "resumeBackgroundMusic");
	}
}
