/*
 * Stand-in for the native game's audio setup call, which is not rebuilt here. It logs the call
 * under the tag "natives".
 */
package natives;

import android.util.Log;

import com.vallerio.cowsvsaliens.JavaAudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JavaAudioManager.class)
public class ShadowJavaAudioManager
{
	@Implementation
	protected static void nativeInitAudio()
	{
		Log.d(ShadowCVAActivity.TAG, "nativeInitAudio()");
	}
}
