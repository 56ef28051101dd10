package com.vallerio.cowsvsaliens;

import android.view.View;
import android.view.View.OnLayoutChangeListener;

/**
 * From Honeycomb on, takes the screen size from the laid-out view.
 */
public class TabletLayoutListener implements OnLayoutChangeListener
{
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		// The size comes from the new bounds, so left 0 and right 1280 give a width of 1280.
		XMGBaseActivity.screenWidth = right - left;
		XMGBaseActivity.screenHeight = bottom - top;
	}
}
