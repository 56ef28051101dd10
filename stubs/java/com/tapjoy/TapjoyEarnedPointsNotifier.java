/*
 * Stand-in for the Tapjoy offers service's callback, which can't be had here.
 */
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier
{
	void earnedTapPoints(int amount);
}
