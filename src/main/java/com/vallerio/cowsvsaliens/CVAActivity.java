package com.vallerio.cowsvsaliens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyLog;
import com.vallerio.cowsvsaliens.event_receivers.ScreenOffReceiver;
import com.vallerio.cowsvsaliens.event_receivers.ScreenOnReceiver;
import com.vallerio.cowsvsaliens.event_receivers.ScreenUnlockReceiver;
import com.vallerio.cowsvsaliens.facebook.XMGFacebookHelper;
import com.vallerio.cowsvsaliens.inapps.InAppHandler;
import com.vallerio.cowsvsaliens.openfeint.OpenFeintHelper;
import com.vallerio.cowsvsaliens.orientation.OrientationManager;
import com.vallerio.cowsvsaliens.tapjoy.TapJoyOffers;
import com.vallerio.cowsvsaliens.twitter.XMGTwitterHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CVAActivity extends Cocos2dxActivity 
{
	public static final String APP_STORE = "Google";
	public static final String APP_STORE_AMAZON = "Amazon";
	public static final String APP_STORE_GOOGLE = "Google";
	
	public static final boolean PROFILING_ENABLED = false;
	
    // Sub-activity request codes.
	protected static final int TWITTER_SUB_ACTIVITY_REQUEST_CODE = 1337;
	protected static final int PROMO_SUB_ACTIVITY_REQUEST_CODE = 1339;

	public static final int tapjoyRequest = 123456789;
	
    protected static Context THIS;
    
    protected static boolean isGameLoaded = false;

	protected static final Handler uiHandler = new Handler();
	
    static 
    {
        System.loadLibrary("cocos2d");
        System.loadLibrary("cocosdenshion");
        System.loadLibrary("lua");
        System.loadLibrary("game");    
    }
    
    protected static View linProgressBar;
    
    public InAppHandler  purchaseHandler;

    static GLSurfaceView mGLView;
    
    private OpenFeintHelper openFeintHelper = null;
    
    // Receivers
    private ScreenUnlockReceiver screenUnlockReceiver;
    private ScreenOnReceiver screenOnReceiver;
    private ScreenOffReceiver screenOffReceiver;
    
    // Use to detect when back button or home button pressed. 
    private boolean isUserAction = false;
    
    private static final int WEB_VIEW_REQUEST_CODE = 2234;
    
	static GLSurfaceView getGLView() 
    {
    	return mGLView;
    }
	
	public static Context getContext() 
	{
		return THIS;
	}

    @Override
    protected void _setContentView() 
    {       
        super._setContentView();
        
        // Touch stays disabled until the game has loaded.
      	setTouchEnabled(false);
      	
      	// THIS must be set before any static helper below runs, since they all cast and use it.
      	THIS = this;
      	
      	String packageName = getApplication().getPackageName();
      	super.setPackageName(packageName);
      	
      	FlurryHelper.getSharedInstance().setContext(this);
      	
      	// Let the native side pick the graphics mode from the available memory.
		long totalMemory = Runtime.getRuntime().maxMemory();
		
		// maxMemory is the heap limit of this VM, not the device RAM.
		setHighRes(totalMemory);

		mGLView = new LuaGLSurfaceView(this);

        setContentView(mGLView);        
    
        // The view stays hidden until initializeActivity posts it visible on the UI thread.
        mGLView.setVisibility(View.INVISIBLE);
    }
    
    private static native void setHighRes(long totalMem);
    
    @Override
    protected void initializeActivity() 
    {   	
    	super.initializeActivity();
    	
    	final TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
    	
    	tm.getDeviceId();

    	initReceivers();

    	// Initial state: screen unlocked, screen on and not paused.
        setScreenLocked(false);
        setScreenOff(false);
        setIsPaused(false);
        
        purchaseHandler = InAppHandler.Create(APP_STORE);
        
        XMGTwitterHelper.getInstance().initWithContext(this);
        
        XMGFacebookHelper.getInstance().initWithContext(this);
        
        JavaJSONManager.getInstance().initWithContext(this);
        
        // Display mGLVIew
        uiHandler.post(new Runnable() 
        {
            public void run() 
            {
            	mGLView.setVisibility(View.VISIBLE);
            }
        });
       
        // Init the tapjoy service.
		TapjoyLog.enableLogging(true);
		TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(new TapJoyOffers());
    } 
    
    @Override
    protected void activitySetupComplete()
    {
        // Check for new updates
        UpdateHelper.CheckForUpdate();
    }
    
    /**
     * Hides the progress bar and enables touch once the game has loaded.
     */
    public static void setGLViewVisible()
    {
        uiHandler.post(new Runnable() 
        {
            public void run() 
            {
            	// THIS must be an XMGBaseActivity by this point or the cast throws
            	// ClassCastException.
            	XMGBaseActivity baseActivity = (XMGBaseActivity)THIS;
            	baseActivity.hideProgressBar();
                
            	setTouchEnabled(true);
            	// Set only after touch is re-enabled, on the UI thread, so onPause sees true only
            	// once the game is playable.
            	isGameLoaded = true;
            }
        });
    }

    private void initReceivers()
    {
    	screenUnlockReceiver = new ScreenUnlockReceiver();
    	screenOnReceiver = new ScreenOnReceiver();
    	screenOffReceiver = new ScreenOffReceiver();

    	IntentFilter userunlock = new IntentFilter(Intent.ACTION_USER_PRESENT);
    	IntentFilter screenOn = new IntentFilter(Intent.ACTION_SCREEN_ON);
    	IntentFilter screenOff = new IntentFilter(Intent.ACTION_SCREEN_OFF);

    	// Each receiver registered here is unregistered in onDestroy; registering twice without
    	// that would leak.
    	registerReceiver(screenUnlockReceiver, userunlock);
    	registerReceiver(screenOnReceiver, screenOn);
    	registerReceiver(screenOffReceiver, screenOff);
    }
    
    @Override
    protected void onPause() 
    {    
        super.onPause();
        mGLView.onPause();
        
        FlurryHelper.getSharedInstance().endFlurrySession();
        
        setIsPaused(true);
        
        // The loaded flag is passed so the native side can tell a pause during loading from one in
        // play.
        pauseGame(isGameLoaded);
       
        // The activity might go inactive if the OF login page is displayed; this pause is ignored once.
        if (isOFLaunch())
        {
        	setOFLaunchOff();	//Set OF launch off so it is only ignored once
        }
        else if (isOnMainMenu() && !IsUserAction())
        {
        	killCPP();
        	finish();
        }
        else 
        {
        	pauseCPP();
            // The user-action flag is cleared after each pause, so it only covers the pause that
            // follows one action.
            setUserAction(false);
        }
    }
        
    @Override
    protected void onResume() 
    {
        super.onResume();
        mGLView.onResume();
        
        // onPause pauses the native game on the main menu too (after a user action), so it is
        // resumed whatever the menu.
        resumeCPP();
        
        if(OrientationManager.isSupported(this) == true)
        {
        	OrientationManager.startListening(this);
        }
        
        FlurryHelper.getSharedInstance().startFlurrySession();
           
        setIsPaused(false);
    }
    
    @Override
    protected void backAction()
    {
    	performBackAction();

    	// On the main menu, back quits the game.
    	if (CVAActivity.isOnMainMenu())
    	{
    		killCPP();

    		finish();
    	}
    }

    @Override
    public void setScreenLocked(boolean isScreenLocked)
    {
    	super.setScreenLocked(isScreenLocked);

    	// A lock-state change counts as a user action, so the next onPause pauses rather than
    	// quits from the main menu.
    	setUserAction(true);

		// Resume music only when the screen is unlocked, on and the app is not paused.
    	if (!isScreenLocked() && !isScreenOff() && !isPaused())
    	{
        	resumeBackgroundMusic();
    	}
    }

    @Override
    protected void onDestroy() 
    {    
    	super.onDestroy();
    	
    	if (OrientationManager.isListening() == true)
    	{
	    	OrientationManager.stopListening(this);
    	}

    	// Destroy receivers
    	this.unregisterReceiver(screenUnlockReceiver);
    	this.unregisterReceiver(screenOnReceiver);
    	this.unregisterReceiver(screenOffReceiver);

    	// purchaseHandler is created in initializeActivity; if that never ran this throws
    	// NullPointerException.
    	purchaseHandler.destroy();
    	
    	this.openFeintHelper = null;
    }
    
    public native static void pauseGame(boolean gameLoaded);
    public native static void performBackAction();
    public native static boolean isOnMainMenu();
    public native static boolean isOFLaunch();
    public native static void setOFLaunchOff();
    public native static void killCPP();
    public native static void resumeCPP();
    public native static void pauseCPP();
    
    /**
     * Return state indicating if user action was the trigger of the pause.
     * @return True if the pause was due to user action.
     */
    protected boolean IsUserAction() 
    {
		return isUserAction;
	}
	/**
	 * Set value. If user action is about to occur, i.e. a key other than 'back'.
	 * @param value
	 */
	public void setUserAction(boolean value) 
	{
		this.isUserAction = value;
	}
/**
 * If device is connected to network then this will proceed otherwise a message relaying this information will be shown on screen.
 * @param aURL
 */
	public static void openURL(final String aURL)
	{
		// The user-action flag is set whether or not the web view opened, so the next pause is not
		// treated as leaving the main menu.
		if(isOnline())
		{
			WebViewHelper.setURL(aURL);
			
			Intent myIntent = new Intent(THIS, WebViewHelper.class);
			((Activity) THIS).startActivityForResult(myIntent, WEB_VIEW_REQUEST_CODE);
		}
		else
		{
			showNoInternetNotification(); 
		}
		
		// prevent pause on back from screen.
		((CVAActivity) THIS).setUserAction(true);
	}
	
	public static void openPromoCodeInput()
	{
		// Only open promo code entry when online.
		if(isOnline())
		{
	   		Intent myIntent = new Intent(THIS, PromoCodeActivity.class);
			((Activity) THIS).startActivityForResult(myIntent, PROMO_SUB_ACTIVITY_REQUEST_CODE);
		}
		else
		{
			showNoInternetNotification();
		}
	}
    
	/**
	 * Handles results from sub-activities: in-app purchases, twitter, promo code input,
	 * the web view and facebook authorization.
	 */
    @Override
	protected void onActivityResult( int aRequestCode, int aResultCode, Intent aData ) 
	{
    	super.onActivityResult(aRequestCode, aResultCode, aData);
    	
    	// Touch is disabled while the result is handled.
    	setTouchEnabled(false);
    	
		// The purchase handler gets first claim on every result; the switch runs only when it
		// declines it.
		if(!this.purchaseHandler.activityResult(aRequestCode, aResultCode))
		{
			switch (aRequestCode) 
			{
			case TWITTER_SUB_ACTIVITY_REQUEST_CODE:
			{
				if(aResultCode == RESULT_OK)
				{
					// Twitter and promo results carry their text in the data URI; a RESULT_OK with
					// no data throws NullPointerException.
					XMGTwitterHelper.getInstance().sendTweet(aData.getData().toString());
				}
				break;
			}
			
			case PROMO_SUB_ACTIVITY_REQUEST_CODE:
			{
				if(aResultCode == RESULT_OK)
				{
					String promoToSend = aData.getData().toString();
					sendPromoCode(promoToSend);
				}
				break;
			}
			
			case WEB_VIEW_REQUEST_CODE:
			{
				break;
			}
				
			
			// Any request code not matched above goes to Facebook authorization.
			default:
				{
					XMGFacebookHelper.getInstance().mFacebook.authorizeCallback(aRequestCode, aResultCode, aData );
					break;
				}
			}
		}
		
		setTouchEnabled(true);
	}
	
	/**
	 * Works out which payment service to use.
	 * @param item	Item to purchase.
	 */
	public static void selectPurchaseService(String item)
	{
		CVAActivity c = (CVAActivity)THIS;
		
		c.purchaseHandler.selectService(item);
	}
	
	/**
	 * Forwards the item to the purchase service selection.
	 * @param message
	 */
	public static void sendMessageToAndroidMarket(String message)
	{
		selectPurchaseService(message);
	}
	// Message from Lua to send a promo code to the server for authentication.
	private static native void sendPromoCode(String promoCode);
	
	public static native void onStartProfiling();
	public static native void onStopProfiling();
	public static native void startNewGameTest();
}
