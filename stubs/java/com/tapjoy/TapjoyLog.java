/*
 * Stand-in for the Tapjoy offers service's logging switch, which can't be had here.
 */
package com.tapjoy;

public class TapjoyLog
{
	static boolean enabled;

	public static void enableLogging(boolean enable)
	{
		enabled = enable;
	}
}
