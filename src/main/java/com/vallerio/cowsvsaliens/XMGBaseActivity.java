/*
 * Provides the shared lifecycle for the app's activities. onCreate records the instance as the
 * static context, lets the subclass set its content view and overlays a loading layout. It then
 * runs the subclass's initializeActivity on a new background thread and posts
 * activitySetupComplete back through the static uiHandler to hide the overlay, so subclasses post
 * their view work through uiHandler. Orientation listening starts in onResume and stops in
 * onPause, and requests landscape or reverse landscape depending on phone or tablet. Static
 * helpers use the last created activity for connectivity checks, the no-internet dialog and a
 * simulated back press that opens the home screen.
 */
package com.vallerio.cowsvsaliens;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.vallerio.cowsvsaliens.orientation.OrientationListener;
import com.vallerio.cowsvsaliens.orientation.OrientationManager;

public abstract class XMGBaseActivity extends Activity implements OrientationListener{

	/**
	 * Set in onCreate to the most recently created activity; getContext, isOnline,
	 * showNoInternetNotification and killGamePrompt all read it.
	 */
	protected static Context THIS;

	// Progress Bar Animation
	protected View linProgressBar;

	/**
	 * Read from the default display only below Honeycomb; on later versions this class does not
	 * set them.
	 */
	public static int screenWidth;

	public static int screenHeight;

	/**
	 * One Handler shared by all subclasses, so background threads and static helpers can post UI
	 * work to it.
	 */
	protected static final Handler uiHandler = new Handler();

	/**
	 * Shared by every activity; finishXMGActivity clears it and onActivityResult sets it again.
	 */
	private static boolean isTouchEnabled = true;

	private boolean isPaused;

	private boolean isScreenLocked;

	private boolean isScreenOff;

	private static boolean _isTablet;

	/**
	 * Set by simulateKeyStroke so that the next back key opens the home screen instead of calling
	 * backAction.
	 */
	protected boolean toKillGame = false;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		THIS = this;
		// Runs before basicInitializations, so the loading layout is added over the subclass's
		// content and findViewById can reach views in both.
		_setContentView();
		basicInitializations();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public void basicInitializations()
	{

		View newView = getLayoutInflater().inflate(R.layout.loading_layout,null);

		// From Honeycomb on, every device counts as a tablet for the orientation callbacks below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			_isTablet = true;
			newView.addOnLayoutChangeListener(new TabletLayoutListener());
		}
		else
		{
			Display display = getWindowManager().getDefaultDisplay();			
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		
		getWindow().addContentView(newView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		linProgressBar = findViewById(R.id.lin_progress_bar);
		linProgressBar.setVisibility(View.VISIBLE);
		linProgressBar.setBackgroundResource(R.drawable.loading_screen);

		TextView loadingText = (TextView)findViewById(R.id.TextView01);
		loadingText.setTypeface(Typeface.createFromAsset(getAssets(), "AshcanBB_Bold.ttf"));

		try
		{
			// initializeActivity runs off the UI thread, and activitySetupComplete is posted only
			// after it returns, so the loading overlay stays up through the whole setup.
			Thread thread = new Thread()
			{
				@Override
				public void run()
				{
					initializeApp();
					getHandler().post(new Runnable(){
						public void run() {
							activitySetupComplete();
						}});
				}

				public void initializeApp()
				{
					initializeActivity();
				}
			};
			thread.start();
		}
		catch (Exception e)
		{
		}
	}


	/**
	* Called on the UI thread once initializeActivity() has finished.
	*/
	protected void activitySetupComplete()
	{
		hideProgressBar();
	}

	protected void hideProgressBar()
	{
		// Needs basicInitializations to have run, since it is what assigns linProgressBar.
		linProgressBar.setVisibility(View.GONE);
	}

	protected void showProgressBar()
	{
		linProgressBar.setVisibility(View.VISIBLE);
		linProgressBar.setBackgroundResource(R.drawable.loading_screen);
	}

	@Override
	protected void onResume()
	{
		super.onResume();		
        if(OrientationManager.isSupported(this))
        {
            OrientationManager.startListening(this);
        }
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Orientation listening starts in onResume, so it stops here while paused.
		if (OrientationManager.isListening())
		{
			OrientationManager.stopListening(this);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (OrientationManager.isListening())
        	OrientationManager.stopListening(this);
	}


	protected abstract void _setContentView();	

	protected abstract void initializeActivity();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (toKillGame)
			{
				toKillGame = false;
				Intent homeIntent = new Intent();
				homeIntent.setAction(Intent.ACTION_MAIN);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				startActivity(homeIntent);
			}
			else
			{
				backAction();					
			}
		}
		// Returns false for every key, so no key press is reported as handled here.
		return false;
	}

	/* 
	 * Called when the back button is pressed.
	 */
	protected abstract void backAction();

	@Override
	public boolean onSearchRequested()
	{
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onRightUp() {
		// Phones react to left and right turns, tablets to top and bottom turns. Reverse landscape
		// needs API 9, so it is only used from GINGERBREAD_MR1 (API 10) on.
		if(!isTablet())
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	public void onLeftUp() {
		if(!isTablet())
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			else
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	public void onOrientationChanged(float azimuth, float pitch, float roll) {
	}

	@Override
	public void onTopUp() {
		if(isTablet())
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	public void onBottomUp() {
		if(isTablet())
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			else
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	public static Handler getHandler()
	{
		return uiHandler;
	}

	public static boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// Reports offline when there is no active network, or when it is not both available and
		// connected.
		return cm.getActiveNetworkInfo() != null
		&& cm.getActiveNetworkInfo().isAvailable()
		&& cm.getActiveNetworkInfo().isConnected();
	}

	public static Context getContext()
	{
		return THIS;
	}

	public boolean loadURL(final WebView webView, final String url, boolean showFailureNotification) {
		boolean loaded;
		// The load is only posted to the UI thread; true means the page was queued, not that it
		// finished loading.
		if (isOnline()) {
			uiHandler.post(new Runnable() {
				public void run() {
					webView.loadUrl(url);
					webView.requestFocus();
				}
			});
			loaded = true;
		} else {
			if (showFailureNotification) {
				showNoInternetNotification();
			}
			loaded = false;
		}
		return loaded;
	}

	public static void showNoInternetNotification() {
		uiHandler.post(new Runnable() {
			public void run() {
				// The dialog is built on the stored activity, so it appears over the most recently
				// created screen.
				new AlertDialog.Builder(getContext()).	setTitle("No Internet")				
				.setMessage("Please connect to a WiFi or Cellular Network")
				.setNeutralButton("Close", null).setIcon(R.drawable.icon).show();
			}});
	}

	/* Shows the loading screen, disables touch and finishes this activity
	 * on the UI thread.
	 */
	protected void finishXMGActivity()
	{
		// Touch stays off until onActivityResult turns it back on.
		setTouchEnabled(false);
		showProgressBar();
		try
		{
			// finish reaches the UI thread by a post from a new thread, after the loading overlay
			// has been shown.
			Thread thread = new Thread()
			{
				@Override
				public void run()
				{

					getHandler().post(new Runnable(){
						public void run() {
							finish();

						}});
				}

			};
			thread.start();
		}
		catch (Exception e)
		{
		}

	}    

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
		setTouchEnabled(true);
	}

	public static void killGamePrompt () {
		getHandler().post(new Runnable() {
			@Override
			public void run() {
				// The cast relies on the last created activity being an XMGBaseActivity.
				XMGBaseActivity activity = (XMGBaseActivity) getContext();
				activity.simulateKeyStroke(KeyEvent.KEYCODE_BACK, activity);
			}
		});


	}


	private void simulateKeyStroke(int keyCode, final Activity parent) {
		// The flag is set before the down event so onKeyDown takes the home-screen branch, and
		// onKeyDown clears it again.
		toKillGame = true;
		final KeyEvent evDown = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
		injectKeyEvent(evDown, parent);
		final KeyEvent evUp = new KeyEvent(KeyEvent.ACTION_UP, keyCode);
		injectKeyEvent(evUp, parent);
	}

	private void injectKeyEvent(final KeyEvent ev, final Activity parent) {
		parent.dispatchKeyEvent(ev);
	}

	public static boolean isTouchEnabled() {
		return isTouchEnabled;
	}

	protected static void setTouchEnabled(boolean isTouchEnabled) {
		XMGBaseActivity.isTouchEnabled = isTouchEnabled;
	}

	public boolean isPaused() {
		return isPaused;
	}

	protected void setIsPaused(boolean paused) {
		isPaused = paused;
	}

	public boolean isScreenLocked() {
		return isScreenLocked;
	}

	public void setScreenLocked(boolean isScreenLocked) {
		this.isScreenLocked = isScreenLocked;
	}

	public boolean isScreenOff() {
		return isScreenOff;
	}

	public void setScreenOff(boolean isScreenOff) {
		this.isScreenOff = isScreenOff;
	}

	public static boolean isTablet() {
		return _isTablet;
	}
}
