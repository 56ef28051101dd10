/*
 * initWeb stores a context, which createWebViewWithUri later uses to build a WebView and load the
 * URI, so initWeb must come first.
 */
package com.vallerio.cowsvsaliens;

import android.content.Context;
import android.webkit.WebView;

public class JavaWebViewManager 
{
	Context _context;
	WebView _webView;
    public native void nativeInitWeb();
	
	public void initWeb(Context con)
	{
		_context = con;
	}
	
	public void createWebViewWithUri(String uri)
	{
		_webView = new WebView(_context);
		_webView.loadUrl(uri);
	}
}
