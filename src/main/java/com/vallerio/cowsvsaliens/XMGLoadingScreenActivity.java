/*
 * Opening screen: a web page, or a transparent view when offline, with a continue button that
 * starts the game activity for a result. The whole process ends once that result arrives. Below
 * Honeycomb it reads the screen size itself before setting its own layout.
 */
package com.vallerio.cowsvsaliens;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;

public class XMGLoadingScreenActivity extends XMGBaseActivity {

	private View continueButton;
	/**
	 * Passed to startActivityForResult; onActivityResult never checks it.
	 */
	private static final int GAME_REQUEST_CODE = 2003;
	private WebView mWebView;

	@Override
	protected void _setContentView()
	{

        View newView = getLayoutInflater().inflate(R.layout.loading_screen, null);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			newView.addOnLayoutChangeListener(new TabletLayoutListener());
		}
		else
		{
			Display display = getWindowManager().getDefaultDisplay();			
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
		
		setContentView(newView);
	}

	@Override
	protected void initializeActivity()
	{

		continueButton = findViewById(R.id.continue_button);
		final Activity activity = this;
		continueButton.setOnClickListener(new View.OnClickListener() 
		{	
			public void onClick(View v) 
			{
				Intent myIntent = new Intent(activity, CVAActivity.class);
				activity.startActivityForResult(myIntent, GAME_REQUEST_CODE);
			}
		});

		mWebView = (WebView) findViewById(R.id.webview_loading);
		mWebView.getSettings().setJavaScriptEnabled(true);                                                                              

		mWebView.setWebViewClient(new MyWebViewClient());

		boolean isConnected;
		String url = "http://studio.example/com.vallerio.cowsvsaliens.android/loading.html";

		// Load the page if we are online
		isConnected = loadURL(mWebView, url, false);
		// When offline, the WebView is made transparent on the UI thread instead of showing an
		// empty page.
		if (!isConnected) {
			// Make the mWebView transparent if we are NOT online
			getHandler().post(new Runnable() {
				public void run() {
					mWebView.setBackgroundColor(Color.TRANSPARENT);
				}});
		}
	}

	@Override
	protected void backAction()
	{
		// Back sends the whole task to the background rather than finishing this screen.
		moveTaskToBack(true);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result from the game, whatever its code, ends the process here, so returning from
		// the game closes the app.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);

	}

}
