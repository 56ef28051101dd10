/*
 * Callbacks for the raw orientation angles and for which side of the device faces up.
 */
package com.vallerio.cowsvsaliens.orientation;

public interface OrientationListener
{
	public void onOrientationChanged(float azimuth, float pitch, float roll);

	public void onTopUp();

	public void onBottomUp();

	public void onLeftUp();

	public void onRightUp();
}
