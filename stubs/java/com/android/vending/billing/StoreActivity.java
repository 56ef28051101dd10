/*
 * Stand-in for the app store's in-app billing screen, which can't be had here. It takes no
 * payment: every purchase answers unpaid (RESULT_CANCELED), unless a test's own call to
 * setPaid(true) makes it answer paid.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class StoreActivity extends Activity
{
	public static final String EXTRA_STORE = "store";
	public static final String EXTRA_ITEM = "item";

	private static boolean paid = false;

	public static void setPaid(boolean isPaid)
	{
		paid = isPaid;
	}

	@Override
	protected void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);
		Log.d("StoreActivity", getIntent().getStringExtra(EXTRA_STORE) + " purchase " + getIntent().getStringExtra(EXTRA_ITEM) + (paid ? ": paid" : ": unpaid"));
		setResult(paid ? RESULT_OK : RESULT_CANCELED, getIntent());
		finish();
	}
}
