/*
 * Stand-in for the native game (libgame, with the cocos2d-x engine and its Lua), which is not
 * rebuilt here. Robolectric runs these in place of CVAActivity's native methods; each logs the
 * call and its arguments under the tag "natives". The menu state is plain, for a test to set.
 */
package natives;

import android.util.Log;

import com.vallerio.cowsvsaliens.CVAActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(CVAActivity.class)
public class ShadowCVAActivity extends ShadowActivity
{
	public static final String TAG = "natives";

	public static boolean onMainMenu = false;
	public static boolean ofLaunch = false;

	@Implementation
	protected static void setHighRes(long totalMem)
	{
		Log.d(TAG, "setHighRes(" + totalMem + ")");
	}

	@Implementation
	protected static void pauseGame(boolean gameLoaded)
	{
		Log.d(TAG, "pauseGame(" + gameLoaded + ")");
	}

	@Implementation
	protected static void performBackAction()
	{
		Log.d(TAG, "performBackAction()");
	}

	@Implementation
	protected static boolean isOnMainMenu()
	{
		Log.d(TAG, "isOnMainMenu() = " + onMainMenu);
		return onMainMenu;
	}

	@Implementation
	protected static boolean isOFLaunch()
	{
		Log.d(TAG, "isOFLaunch() = " + ofLaunch);
		return ofLaunch;
	}

	@Implementation
	protected static void setOFLaunchOff()
	{
		Log.d(TAG, "setOFLaunchOff()");
		ofLaunch = false;
	}

	@Implementation
	protected static void killCPP()
	{
		Log.d(TAG, "killCPP()");
	}

	@Implementation
	protected static void resumeCPP()
	{
		Log.d(TAG, "resumeCPP()");
	}

	@Implementation
	protected static void pauseCPP()
	{
		Log.d(TAG, "pauseCPP()");
	}

	@Implementation
	protected static void sendPromoCode(String promoCode)
	{
		Log.d(TAG, "sendPromoCode(" + promoCode + ")");
	}
}
