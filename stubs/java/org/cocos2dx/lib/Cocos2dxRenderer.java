/*
 * Stand-in for the cocos2d-x engine's renderer, which is not rebuilt here. Each touch that would
 * go to the engine is logged, so that a run or a test can read it.
 */
package org.cocos2dx.lib;

import java.util.Arrays;

import android.util.Log;

public class Cocos2dxRenderer
{
	static final String TAG = "Cocos2dxRenderer";

	public void handleActionDown(int id, float x, float y)
	{
		Log.d(TAG, "down " + id + " " + x + " " + y);
	}

	public void handleActionUp(int id, float x, float y)
	{
		Log.d(TAG, "up " + id + " " + x + " " + y);
	}

	public void handleActionMove(int[] ids, float[] xs, float[] ys)
	{
		Log.d(TAG, "move " + Arrays.toString(ids) + " " + Arrays.toString(xs) + " " + Arrays.toString(ys));
	}

	public void handleActionCancel(int[] ids, float[] xs, float[] ys)
	{
		Log.d(TAG, "cancel " + Arrays.toString(ids) + " " + Arrays.toString(xs) + " " + Arrays.toString(ys));
	}
}
