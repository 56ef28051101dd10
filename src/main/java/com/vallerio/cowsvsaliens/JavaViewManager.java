/*
 * Holds web view, edit text and text view fields, but its three methods have empty bodies.
 */
package com.vallerio.cowsvsaliens;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

public class JavaViewManager 
{
	WebView _webView;
	EditText _editText;
	TextView _textView;
	
	public void initJavaViewManager()
	{
		
	}
	
	public void showWebView()
	{
		
	}
	
	public void showPromoView()
	{
		
	}
}
