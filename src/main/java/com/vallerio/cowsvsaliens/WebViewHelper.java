/*
 * Shows an in-app browser page with home, back, forward and exit controls, built on the base
 * activity's loading flow. A caller stores the start address through the static setURL before the
 * activity is launched. initializeActivity then wires the buttons, sets up the WebView on the UI
 * thread and loads that address. backAction steps back through the page history until the home
 * address is reached.
 */
package com.vallerio.cowsvsaliens;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

// Has four buttons (home, back arrow, forward arrow, exit)
public class WebViewHelper extends XMGBaseActivity {

	private View homeButton;
	private View backButton;
	private View fwButton;
	private View exitButton;
	private WebView mWebView;

	/**
	 * Start address that backAction compares against the current page; being static, it is shared
	 * by every instance and kept between launches.
	 */
	private static String mHomeURL;

	private static String mURL;

	/**
	 * Sets both the home address and the address the home button reloads, so the two start out
	 * equal.
	 */
	public static void setURL(String url) {
		mHomeURL = url;
		mURL = mHomeURL;
	}

	@Override
	protected void _setContentView() {
        getWindow().requestFeature(Window.FEATURE_PROGRESS); 
        getWindow().requestFeature(-1);
        setProgressBarVisibility(true);
		setContentView(R.layout.main);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}	

	@Override
	protected void initializeActivity() {
		homeButton = findViewById(R.id.home_button);
		// The home button reloads mURL, and passes true so loadURL shows the no-internet dialog
		// when offline.
		homeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadURL(mWebView,mURL, true);
			}
		});
		backButton = findViewById(R.id.arrow_left);
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without a network the history is not walked; the user gets the no-internet
				// dialog instead.
				if (isOnline()) {
					mWebView.goBack();
				} else {
					showNoInternetNotification();
				}
			}
		});
		fwButton = findViewById(R.id.arrow_right);
		fwButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isOnline()) {
					mWebView.goForward();
				} else {					
					showNoInternetNotification();
				}
			}
		});
		exitButton = findViewById(R.id.exit_button);
		exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finishXMGActivity();
			}
		});
		// The WebView is looked up here, and set up on the UI thread through uiHandler, before
		// loadURL's post.
		mWebView = (WebView) findViewById(R.id.webview_compontent);
		final Activity helper = this;
		uiHandler.post(new Runnable() {
			public void run() {
				mWebView.getSettings().setJavaScriptEnabled(true);
				mWebView.setWebChromeClient(new WebChromeClient() {
					   public void onProgressChanged(WebView view, int progress) {
						     // Activities and WebViews measure progress with different scales.
						     // The progress meter will automatically disappear when we reach 100%
						     helper.setTitle("Loading...");
						     // The WebView reports 0 to 100 while the window's progress bar
						     // expects 0 to 10000, so 50 becomes 5000.
						     helper.setProgress(progress * 100);
						     if(progress == 100) {
						    	 helper.setTitle(R.string.app_name);
						     }
						   }					
						}
						);
				mWebView.setWebViewClient(new MyWebViewClient());
			}
		});
		// Load the initial URL
		loadURL(mWebView, mURL, true);
	}
	
	@Override
	protected void backAction() {
		// Only the page at mHomeURL ends the activity; a null current URL falls through to goBack,
		// and any exception also finishes.
		try {
			String curURL = mWebView.getUrl();
			if (curURL != null && curURL.equals(mHomeURL)) {
				finishXMGActivity();
			} else {
				mWebView.goBack();
			}
		} catch (Exception e) {
			finishXMGActivity();
		}
	}
}
