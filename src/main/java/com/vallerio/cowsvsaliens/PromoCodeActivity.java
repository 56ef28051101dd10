/*
 * Shows a promo code input screen and returns the typed text to the calling activity as the Intent
 * data URI. Submit finishes with RESULT_OK, while cancel and back finish with RESULT_CANCELED but
 * still carry the text. The views looked up in initializeActivity come from the promo_screen
 * layout set in _setContentView.
 */
package com.vallerio.cowsvsaliens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

public class PromoCodeActivity extends XMGBaseActivity
{
	@Override
	protected void initializeActivity() 
	{
		final EditText promoInput = (EditText) findViewById(R.id.promo_input);
		
		ImageButton submitButton = (ImageButton)findViewById(R.id.promo_submit_button);
		
		ImageButton cancelButton = (ImageButton)findViewById(R.id.promo_cancel_button);
      
		submitButton.setOnClickListener(new View.OnClickListener() 
		{ 	
			@Override 
			public void onClick(View v)
			{ 
		
				 Intent data = new Intent();
				
				 	// Return the result back to the calling activity
                 data.setData(Uri.parse(promoInput.getText().toString()));
                 // The caller reads the code back with getData on the result Intent.
                 setResult(RESULT_OK, data);
					
					// Close the activity
					finish();							 
			} 
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener() 
		{ 	
			@Override 
			public void onClick(View v)
			{ 	
				//call the default back press action
				backAction();
			} 
		});
	}
	
	@Override	protected void _setContentView()
	{
		setContentView(R.layout.promo_screen);
	}
	
	@Override
	protected void	backAction()
	{
		
		final EditText promoInput = (EditText) findViewById(R.id.promo_input);
		 Intent data = new Intent();

		 	// Return the result back to the calling activity
         data.setData(Uri.parse(promoInput.getText().toString()));
         // The typed text is returned even on cancel, so the caller must check the result code
         // before using it.
         setResult(RESULT_CANCELED, data);
			
			// Close the activity
			finish();
	}
}
