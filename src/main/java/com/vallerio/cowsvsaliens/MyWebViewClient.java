package com.vallerio.cowsvsaliens;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient 
{
	/**
	 * Always returns true, so the WebView never loads a URL by itself. Store links are opened as a
	 * market search, and every other link is loaded here.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Check if the user has an active network connection
		if(XMGBaseActivity.isOnline())
		{
			    if (url.contains("market.android.com"))
			    {
			        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=xmg"));
			        XMGBaseActivity.getContext().startActivity(i);       
			    }
			    else
			    {
					view.loadUrl(url);
			    }
		}
		else // if there is no active network connection, notify the user
		{
			XMGBaseActivity.showNoInternetNotification();
		}
		
		return true;
	}
}
