package com.vallerio.cowsvsaliens.tapjoy;

import android.widget.Toast;

import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.vallerio.cowsvsaliens.JavaJSONManager;
import com.vallerio.cowsvsaliens.XMGBaseActivity;

/**
 * Credits the points earned on Tapjoy offers to the player.
 */
public class TapJoyOffers implements TapjoyEarnedPointsNotifier
{
	public void earnedTapPoints(final int amount)
	{
		// Tapjoy calls this off the UI thread.
		XMGBaseActivity.getHandler().post(new Runnable()
		{
			// The toast and the credit use the same amount, in this order, on the UI thread.
			public void run()
			{
				Toast.makeText(XMGBaseActivity.getContext(), "Success! You have aquired " + amount + " MP!", Toast.LENGTH_SHORT).show();
				JavaJSONManager.addToPlayerCurrency(amount);
			}
		});
	}
}
