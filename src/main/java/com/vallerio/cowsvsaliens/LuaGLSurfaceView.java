/*
 * Turns Android touch events into calls on the cocos2d-x renderer and limits which pointers reach
 * it, depending on the Android version. onTouchEvent copies pointer ids and coordinates and
 * updates touchArray, the list of pointers that are down. It then hands each down, up, move or
 * cancel to mRenderer through queueEvent, so the renderer and the static totaltouch counter are
 * used on the GL thread. Pointer ids above maxTouchID are still tracked, but their downs and
 * pointer-ups are not forwarded. When maxTouchID is 0, only one touch is accepted at a time, and
 * its id is kept in singleTouchID.
 */
package com.vallerio.cowsvsaliens;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
	
        /**
         * Highest pointer id whose down or pointer-up is forwarded. It is 5 unless the constructor
         * lowers it, and 0 switches to single-touch mode.
         */
        private int maxTouchID = 5;
        /**
         * Id of the one accepted touch in single-touch mode, or -1 when none is down.
         */
        private int singleTouchID = -1;
        
        /**
         * Ids of pointers currently down as seen by this view, including ones that were not
         * forwarded.
         */
        public ArrayList<Integer> touchArray = new ArrayList<Integer>();
        
        /**
         * Static count of forwarded downs minus forwarded ups. It is changed only inside queued
         * runnables and is reset to 0 on cancel.
         */
        public static int totaltouch = 0;
        
        public LuaGLSurfaceView(Context context) {
                super(context);
                
                setMeasuredDimension(Cocos2dxActivity.screenWidth,Cocos2dxActivity.screenHeight);

                // Detect Android version
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
                	//If Honeycomb 
                	maxTouchID = 1;
                }
                else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO){
                	// Below Froyo, 0 selects single-touch mode. On Honeycomb and later, the limit
                	// of 1 lets only ids 0 and 1 through, and versions in between keep 5.
                	maxTouchID = 0;
                }
        }
        
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
                // Returning false leaves every key unhandled here, so the event passes on to other
                // handlers such as the activity.
                return false;
        }
        
        @Override
        public boolean onTouchEvent(final MotionEvent event) {    
        		int result = -1;
        		int upIndex = -1;
        		


        		try
        		{ 
                    // When touch is disabled, returning false leaves the event unconsumed.
                    if(XMGBaseActivity.isTouchEnabled()) 
                    {
                        final int pointerNumber = event.getPointerCount();
                        // The values are copied into final arrays so the queued runnables, which
                        // run later on the GL thread, use a snapshot instead of the MotionEvent,
                        // which the framework may reuse after this method returns.
                        final int[] ids = new int[pointerNumber];
                        final float[] xs = new float[pointerNumber];
                        final float[] ys = new float[pointerNumber];

                        for (int i = 0; i < pointerNumber; i++) {
                        	ids[i] = event.getPointerId(i);
                        	xs[i] = event.getX(i);
                        	ys[i] = event.getY(i);
                        }
                        
                        // ACTION_MASK drops the pointer-index bits, so pointer downs and ups match
                        // their cases whatever their index.
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {

                        case MotionEvent.ACTION_DOWN:
                        {
                        	final int idDown = event.getPointerId(0);
                        	final float xDown = event.getX(0);
                        	final float yDown = event.getY(0);
                        	
                        	// In single-touch mode, the first down stores its id, and any further
                        	// down while an id is stored is rejected.
                        	if(maxTouchID == 0 && singleTouchID == -1)
                        		singleTouchID = idDown;
                        	else if (maxTouchID == 0)
                        		return false;
                        	

                        	
                        	Log.d("ACTION_POINTER", "ACTION SINGLE DOWN");

                        	
                        	this.touchArray.add(idDown);                      	                       	
                        	// The id is tracked even when it is not forwarded, e.g. with
                        	// maxTouchID 1, a pointer with id 2 enters touchArray but never
                        	// reaches the renderer.
                        	if(idDown <= maxTouchID)
                        	{
	                        	queueEvent(new Runnable() {
	                                public void run() {
                                	LuaGLSurfaceView.totaltouch++;
                                	Log.d("org.cocos2dx.lib.Cocos2dxGLSurfaceView", "ID: "+ idDown + " Primary-Down: " + LuaGLSurfaceView.totaltouch);
                                    mRenderer.handleActionDown(idDown, xDown, yDown);
	                                }
	                            });                        		
                        	}

                        } break;

                        case MotionEvent.ACTION_POINTER_DOWN:
                        {
                        	//Don't handle multiple touch
                        	if(maxTouchID == 0)
                        		return false;
                        	
                        	Log.d("ACTION_POINTER", "ACTION MULTI DOWN");

                        	// getActionIndex gives the index of the pointer that just went down,
                        	// which is generally not index 0.
                        	int actionIndex = event.getActionIndex();
                        	final int idPointerDown = event.getPointerId(actionIndex);
                        	final float xPointerDown = event.getX(actionIndex);
		                    final float yPointerDown = event.getY(actionIndex);
		                    
		                    this.touchArray.add(idPointerDown);

		                    if(idPointerDown <= maxTouchID)
		                    {
	                            queueEvent(new Runnable() {
	                                public void run() {
		                            	LuaGLSurfaceView.totaltouch++;
		                            	Log.d("org.cocos2dx.lib.Cocos2dxGLSurfaceView", "ID: "+ idPointerDown + " Secondary-Down: " + LuaGLSurfaceView.totaltouch);
		                                mRenderer.handleActionDown(idPointerDown, 
		                                		xPointerDown, 
		                    					yPointerDown);
	                                }
	                            });                        		
		                    }

                        } break;

                        case MotionEvent.ACTION_UP: {
                        	
                        	
                        	Log.d("ACTION_POINTER", "ACTION UP USING 0");


                        	// ACTION_UP concerns the last remaining pointer, which is at index 0.
                        	final int idUp = event.getPointerId(0);
                        	final float xUp = event.getX(0);
                        	final float yUp = event.getY(0);
                        	
                        	Log.d("ACTION_POINTER", "ACTION UP NUM TOUCHES: " + pointerNumber);

                        	
                        	//Remove the lifted ID if it is tracked
                        	if(maxTouchID != 0)
                        	{
	                        	for(Integer point : touchArray)
	                        	{
	                        		// point is an Integer, so == unboxes it and compares values,
	                        		// and remove(point) removes by value rather than by index. The
	                        		// break right after removing stops the loop from continuing
	                        		// over the changed list.
	                        		if(point == idUp)
	                        		{
	                        			this.touchArray.remove(point);
	                        			break;
	                        		}
	                        	}
                        	}
                        	else //Old android
                        	{
                        		this.touchArray.clear();
                        	}
                        	//End Remove ID
                        	                        	

                        	
                        	final int realUpID = maxTouchID == 0 ? singleTouchID : idUp;
                        	// In single-touch mode, the stored id is sent instead of the event's.
                        	// Unlike downs, this up is forwarded whatever its id, using the
                        	// index-0 snapshot.
                        	queueEvent(new Runnable() {
                                public void run() {
                                	LuaGLSurfaceView.totaltouch--;
                                	Log.d("org.cocos2dx.lib.Cocos2dxGLSurfaceView", "ID: "+ idUp + " Primary-Up: " + LuaGLSurfaceView.totaltouch);
                                    mRenderer.handleActionUp(realUpID, xs[0], ys[0]);
                        			Log.d("ACTION_POINTER", "ACTION HANDLE UP ID: " + realUpID + " X: " + xs[0] + " Y: " + ys[0]);

                                }
                            });  
                        	
                        	
                        	// Frees the single-touch slot so the next down is accepted.
                        	singleTouchID = -1;
                        	
                        	
                        } break;

                        case MotionEvent.ACTION_POINTER_UP: 
                        {                        	
                        	if(maxTouchID == 0)
                        		return false;

                        	// The index found here is only logged.
                        	result = event.findPointerIndex(singleTouchID);
                        	Log.d("ACTION_POINTER_UP", "ACTION_POINTER_UP result: " + result);

                        	// Single-touch mode has already returned above, so this is always the
                        	// action index.
                        	upIndex = maxTouchID != 0 ? event.getActionIndex() : 0;
                        	
                        	final int idPointerUp = event.getPointerId(upIndex);
                        	boolean isFound = false;
                        	
                        	for(Integer point : touchArray)
	                        {
	                        	if(point == idPointerUp)
	                        	{
	                    			this.touchArray.remove(point);
	                    			isFound = true;
	                    			break;
	                        	}
	                        }
                        	
                        	//If the touch is not tracked, fall back to ID 0
                        	final int realPointerUpID = isFound ? idPointerUp : 0;
                        	
                        	// An untracked pointer also takes the coordinates of index 0.
                        	final int upPointerIndex = isFound ? upIndex : 0;
                        	final float xPointerUp = event.getX(upPointerIndex);
		                    final float  yPointerUp = event.getY(upPointerIndex);
		                    
		                    // With maxTouchID 1, a tracked id 3 is removed from touchArray but not
		                    // forwarded, while an untracked pointer is sent as id 0.
		                    if(realPointerUpID <= maxTouchID)
		                    {
		                    	queueEvent(new Runnable() {
	                                public void run() {
                                    	LuaGLSurfaceView.totaltouch--;
                                    	Log.d("org.cocos2dx.lib.Cocos2dxGLSurfaceView", "ID: "+ realPointerUpID + " Secondary-Up: " + LuaGLSurfaceView.totaltouch);
	                                    mRenderer.handleActionUp(realPointerUpID, 
	                                		xPointerUp, 
	                    					yPointerUp);
	                                	}
	                            });
		                    }
                        } break; //End ACTION_POINTER_UP

                        
                        case MotionEvent.ACTION_MOVE:
                        {	
                        	
                        	
                        	// This loop only logs. The queued move carries every pointer,
                        	// including ids above maxTouchID.
                        	for (int i = 0; i < pointerNumber; i++) {
                        		
                        		Log.d("ACTION_POINTER", "ACTION MOVE INDEX: " + i + " ID: " + ids[i] + " X: " + event.getX(i) + " Y: " + event.getY(i));


                        		
                        	}

                        	
                            queueEvent(new Runnable() {
                                public void run() {
                                        mRenderer.handleActionMove(ids, xs, ys);
                                }
                            });


                        } break;
                        
                        
                        case MotionEvent.ACTION_CANCEL:
                        {
                           // The gesture is over, so no touch stays tracked.
                           this.touchArray.clear();
                           singleTouchID = -1;
                           queueEvent(new Runnable() {
                                public void run() {
                                        // The counter is reset on the GL thread, together with the
                                        // renderer's cancel.
                                        LuaGLSurfaceView.totaltouch = 0;
                                        mRenderer.handleActionCancel(ids, xs, ys);
                                }
                            });
                        } break;

                        default:
                               break;
                        }
                        
                        // Every handled action ends here and the event is consumed.
                        invalidate();

                        return true;
                    }
                    else
                    {
                         return false;
                    }
        		}
                catch(Exception e)
                {
                    e.printStackTrace();
                    // An exception still reports the event as consumed.
                    return true;
                }
        }
        
        
}
