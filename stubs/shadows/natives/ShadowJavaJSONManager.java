/*
 * Stand-in for the native game's currency calls from JavaJSONManager, which the game is not
 * rebuilt to receive here. Each logs the call and its arguments under the tag "natives".
 */
package natives;

import android.util.Log;

import com.vallerio.cowsvsaliens.JavaJSONManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JavaJSONManager.class)
public class ShadowJavaJSONManager
{
	@Implementation
	protected static void updatePlayerCurrency(int currentPoints, int purchasePoints)
	{
		Log.d(ShadowCVAActivity.TAG, "updatePlayerCurrency(" + currentPoints + ", " + purchasePoints + ")");
	}

	@Implementation
	protected static void addToPlayerCurrency(int points)
	{
		Log.d(ShadowCVAActivity.TAG, "addToPlayerCurrency(" + points + ")");
	}
}
