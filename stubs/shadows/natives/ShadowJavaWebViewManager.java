/*
 * Stand-in for the native game's web view setup call, which is not rebuilt here. It logs the
 * call under the tag "natives".
 */
package natives;

import android.util.Log;

import com.vallerio.cowsvsaliens.JavaWebViewManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JavaWebViewManager.class)
public class ShadowJavaWebViewManager
{
	@Implementation
	protected void nativeInitWeb()
	{
		Log.d(ShadowCVAActivity.TAG, "nativeInitWeb()");
	}
}
