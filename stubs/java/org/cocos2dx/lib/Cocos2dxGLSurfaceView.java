/*
 * Stand-in for the cocos2d-x engine's GL view, which is not rebuilt here. There is no renderer
 * thread, so queued events run at once on the caller's thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView
{
	protected Cocos2dxRenderer mRenderer;

	public Cocos2dxGLSurfaceView(Context context)
	{
		super(context);
		mRenderer = new Cocos2dxRenderer();
	}

	@Override
	public void queueEvent(Runnable r)
	{
		// The runnable runs at once on the caller's thread. Android's GLSurfaceView instead queues
		// it for the GL thread.
		r.run();
	}
}
