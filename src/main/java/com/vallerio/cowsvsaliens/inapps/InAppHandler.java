package com.vallerio.cowsvsaliens.inapps;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.android.vending.billing.StoreActivity;
import com.vallerio.cowsvsaliens.CVAActivity;

/**
 * Starts purchases on the store named at creation and reads the store's answer.
 */
public class InAppHandler
{
	/**
	 * activityResult claims only results with this code, so other request codes in the activity
	 * must differ from it.
	 */
	public static final int PURCHASE_REQUEST_CODE = 1441;

	private String mStore;

	private InAppHandler(String store)
	{
		mStore = store;
	}

	public static InAppHandler Create(String store)
	{
		return new InAppHandler(store);
	}

	/**
	 * Starts the purchase of item on the store.
	 * @param item	Item to purchase.
	 */
	public void selectService(String item)
	{
		// The game context must be an Activity so the store can be started for a result.
		Activity activity = (Activity)CVAActivity.getContext();
		Intent purchase = new Intent(activity, StoreActivity.class);
		purchase.putExtra(StoreActivity.EXTRA_STORE, mStore);
		purchase.putExtra(StoreActivity.EXTRA_ITEM, item);
		activity.startActivityForResult(purchase, PURCHASE_REQUEST_CODE);
	}

	/**
	 * @return True if the result was the answer to a purchase started here.
	 */
	public boolean activityResult(int requestCode, int resultCode)
	{
		if (requestCode != PURCHASE_REQUEST_CODE)
		{
			return false;
		}
		// Any result but RESULT_OK, cancel included, shows the failure toast. The result is still
		// claimed as this handler's.
		if (resultCode != Activity.RESULT_OK)
		{
			Toast.makeText(CVAActivity.getContext(), "The purchase did not go through.", Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	public void destroy()
	{
		mStore = null;
	}
}
