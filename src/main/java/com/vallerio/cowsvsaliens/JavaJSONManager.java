/*
 * Exchanges player currency data with a web server and hands the replies to native game code. The
 * static entry points build the request, then post to the XMGBaseActivity handler, where an
 * AsyncWebRequest is created on the singleton and executed. Its doInBackground performs an HTTP
 * GET or POST and records the command in the task's queue. Its onPostExecute then parses the JSON
 * reply and calls the native currency methods or shows a toast. A static Context, set by
 * initWithContext, is used by the account lookup and by every toast, so it must be set before they
 * run.
 */
package com.vallerio.cowsvsaliens;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JavaJSONManager 
{
	/**
	 * Static even though it is set through an instance method, so one context serves every caller;
	 * it stays null until initWithContext has run.
	 */
	private static Context mContext;
	public void initWithContext(Context context){
		mContext = context;
	}
	
	private static JavaJSONManager _sharedManager = null;
	
	private JavaJSONManager(){}
	
	public static JavaJSONManager getInstance()
	{
		// Created lazily on first call; the request methods use _sharedManager directly to create
		// each inner AsyncWebRequest, so this must have been called before any of them.
		if (_sharedManager == null)
		{
			_sharedManager = new JavaJSONManager();
		}
		return _sharedManager;
	}
	
	
	public static String getAccountNameByType(String accountType){
		String accountName;
		
	    AccountManager accountManager = AccountManager.get(mContext);
	    Account[] accounts=accountManager.getAccountsByType(accountType);
	    
	    if(accounts.length > 0){
	    	accountName=accounts[0].name;
	    	accountName= accountName.replaceAll("[@.%]", "_");
	    	accountName= accountName.toUpperCase();
	    }
	    else
	    	accountName = null;

	    
	    
		return accountName;
	}
	
	////////////////////////////////////////////////////////////////////
	/////////////////////////GET data from server///////////////////////
	////////////////////////////////////////////////////////////////////
	
	public static void getCurrencyFromServer(final String userUrl){
		try
		{
			 // The task is built and started inside the runnable, so it runs on the handler's
			 // thread; the command "get" makes doInBackground use userUrl as the GET target.
			 XMGBaseActivity.getHandler().post(new Runnable() {
				 public void run() {
					 JavaJSONManager._sharedManager.new AsyncWebRequest().execute("get", userUrl);
				 }
			 }); 
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	////////////////////////////////////////////////////////////////////
	/////////////////////////HTTP data To server///////////////////////
	////////////////////////////////////////////////////////////////////
	public static void setCurrencyOnServerWithPromoCode(ArrayList<String> parameters){
		try
		{
			 // The parameters must be, in order: the online currency and the purchased currency as
			 // decimal integers, then a promo string and the URL. A non-number or a short list
			 // throws and is caught below, so no request is sent.
			 int onlineCur =   Integer.parseInt(parameters.get(0));
			 int purchasedCur = Integer.parseInt(parameters.get(1));
			 String dataStringWithPromo = parameters.get(2);
			 final String userUrl = parameters.get(3);
			 
			 JSONObject obj = new JSONObject();
			 obj.put("OnlineCurrency", onlineCur);
			 obj.put("PurchasedCurrency", purchasedCur);
			 obj.put("PlayerData", 0);
		  
				// Only the JSON is URL-encoded, e.g. {"a":1} becomes %7B%22a%22%3A1%7D. The promo
				// string is appended unchanged after it, and doInBackground puts "data=" in front
				// of the whole string.
				final String jsonString = URLEncoder.encode(obj.toString(), "UTF-8") + dataStringWithPromo;
				
				// Use Handler in Main Thread To Update UI
				XMGBaseActivity.getHandler().post(new Runnable() {
					 public void run() {  
					
				 	        // The "promo" command makes onPostExecute read "status" and "points"
				 	        // from the reply.
				 	        JavaJSONManager._sharedManager.new AsyncWebRequest().execute("promo", jsonString, userUrl);
						}
					 }
				); 
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void setOnlineCurrency(ArrayList<String> parameters){
		try
		{
			 // Same layout as the promo variant but without the promo string, so parameters are
			 // the online currency, the purchased currency and the URL. Here the JSON is sent
			 // without URL encoding.
			 int onlineCur = Integer.parseInt(parameters.get(0));
			 int purchasedCur = Integer.parseInt(parameters.get(1));
			 final String userUrl = parameters.get(2);
			 
			 JSONObject obj = new JSONObject();
			 obj.put("OnlineCurrency", onlineCur);
			 obj.put("PurchasedCurrency", purchasedCur);
			 obj.put("PlayerData", 0);
			 
			 		final String jsonString = obj.toString();
					// Use Handler in Main Thread To Update UI
			 		XMGBaseActivity.getHandler().post(new Runnable() {
						 public void run() {    
					 	         
					 	        // "set" has no branch of its own in onPostExecute, so the reply is
					 	        // only checked for being a JSON object and then dropped.
					 	        JavaJSONManager._sharedManager.new AsyncWebRequest().execute("set", jsonString, userUrl); 
							}
						 }
					); 
					
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * params[0] selects the request. "set" and "promo" POST params[1] to the URL in params[2],
	 * while "get" fetches the URL in params[1]. Any other command sends nothing, and
	 * doInBackground returns null. Being an inner class, each instance is bound to a
	 * JavaJSONManager instance.
	 */
	public class AsyncWebRequest extends AsyncTask<String, Integer, String>
	{	
		/**
		 * Carries the command from doInBackground to onPostExecute. An AsyncTask instance executes
		 * once, so this holds at most one entry, and it stays empty when no request was recorded.
		 */
		protected Queue<String> requestQueue = new LinkedList<String>();
		
		    // Create a response handler
			private BasicResponseHandler setResponse = new BasicResponseHandler() {
		        // For status 200, returns the body lines joined without line breaks. For any other
		        // status, or after a read error, it returns an empty string, which onPostExecute
		        // then fails to parse as a JSON object. Errors use showToast because this runs on
		        // the background thread.
		        @Override
		        public String handleResponse(
		                final HttpResponse response) {

		            // Initialize a String builder
		            StringBuilder dataBuf = new StringBuilder();
		            try {
						// First get the HTTP_Status code and
		                // use the extract the HTTP Response Body of a valid status
						StatusLine statusLine = response.getStatusLine();
						int statusCode = statusLine.getStatusCode();
						if (statusCode == HttpStatus.SC_OK) {
							HttpEntity httpEntity = response.getEntity();
						    BufferedReader reader =
						              new BufferedReader(
						                    new InputStreamReader(
						                          httpEntity.getContent()));
						  
						    String line;
						    while ((line = reader.readLine()) != null) {
						        // Read data 
						    	dataBuf.append(line);
						    }
						} else{
						    Log.e(AsyncWebRequest.class.toString(), "Failed to download file");
						}		                				
				           
					} catch (ClientProtocolException e) {
                      showToast("Bad response from server. Please confirm your connection and try again.");
		            } catch (IOException e) {
                      showToast("Bad response from server. Please confirm your connection and try again.");
		            }
		          
		            
		            return dataBuf.toString();
		            
		        }
		    
		    };

	
		@Override
		protected void onPostExecute(String result) {		
			// Runs on the UI thread. A parse failure, a reply that is not a JSON object, or a null
			// result leaves httpResp null, and cmd is left null when the queue is empty or parsing
			// threw first. Either case leads to the error toast at the end.
			JSONObject httpResp = null;

			String cmd = null;
			try
			{
				JSONTokener tokenizer = new JSONTokener(result);
				httpResp = (JSONObject)tokenizer.nextValue();
				cmd = requestQueue.peek();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			//Check to make sure that we got a response, other wise an error has occured.
			if(cmd != null && httpResp != null){
				// Check what request was made.
					if(cmd.equals("get")){
						try {
                            // Both fields are required, and a missing one throws JSONException.
                            // The values go to native code with the online value first, then the
                            // purchased value.
                            int purchaseValue = httpResp.getInt("PurchasedCurrency");
                            int onlineValue   = httpResp.getInt("OnlineCurrency");
						
							// Update player values accordingly
                            JavaJSONManager.updatePlayerCurrency(onlineValue, purchaseValue);	
						} catch (JSONException e) {
                            Toast alert = Toast.makeText(mContext, "Invalid response from server. Please confirm your connection and try again.", Toast.LENGTH_SHORT);
                            alert.show();
							Log.d("cocos2d-x debug info", "Failed to get http repsonse", e);
							
						}	    		
					} 
					else if(cmd.equals("promo")){

						try {
                            // Status 1 awards points, 2 shows nothing, and any other value is
                            // reported as an invalid code. For example, {"status":1,"points":50}
                            // shows the success toast with 50 and adds 50 to the player's
                            // currency.
                            int statusValue = httpResp.getInt("status");
                            if(statusValue == 1){
                            	int pointAward = httpResp.getInt("points");
                            	Toast alert = Toast.makeText(mContext, "Success! You have aquired " + pointAward + " MP!", Toast.LENGTH_SHORT);
                            	alert.show();
                            	
                            	addToPlayerCurrency(pointAward);
                            }
                            else if(statusValue == 2)
                            {
                            	//No message for this status
                            }
                            else{
                            	Toast alert = Toast.makeText(mContext, "Invalid promo code. Please try again.", Toast.LENGTH_SHORT);
                            	alert.show();
                            }

		            
							
						} catch (JSONException e) {
                            Toast alert = Toast.makeText(mContext, "Invalid response from server. Please confirm your connection and try again.", Toast.LENGTH_SHORT);
                            alert.show();
							Log.d("cocos2d-x debug info", "Failed to get http repsonse", e);
							
						}	 		
					}
					// Reached for every recorded command, including "set", and removes the task's
					// single queue entry.
					requestQueue.remove();		    			    				
			}	
			else
			{
                Toast alert = Toast.makeText(mContext, "Bad response from server. Please confirm your connection and try again.", Toast.LENGTH_SHORT);
                alert.show();
				Log.e(AsyncWebRequest.class.toString(), "INVALID HTTP RESPONSE");	
			}
			
            
	        

	        
		}


		@Override
		protected String doInBackground(String... params) {
			//Check if the user has an internet connection, if not then skip this processing.
			//and do nothing, the user will be notified at completion of the method.
			String response = null;

			// When offline, only this toast is shown. Nothing is queued and response stays null,
			// so onPostExecute shows its bad-response toast as well.
			if(CVAActivity.isOnline() != true){
                showToast("Unable to connect. Please reconnect and try again.");
			}
			else
			{
				if (params[0].equals("set") || params[0].equals("promo")) {		
					HttpClient httpclient = new DefaultHttpClient();
					
					//Create Post
					HttpPost httpost = new HttpPost(params[2]);
					// The payload becomes the single form field "data", e.g. a "set" payload of
					// {"a":1} is sent as data={"a":1}.
					String dataAsString = "data=" + params[1];
					
					ByteArrayEntity se;
					try {
						se = new ByteArrayEntity(dataAsString.getBytes("UTF-8"));
					
                    	//setting requests params
                    	httpost.setEntity(se);
                    	httpost.setHeader("Content-Type","application/x-www-form-urlencoded");
                    	httpost.setHeader("User-Agent", "Mozilla/4.0");
         
					}
					catch (UnsupportedEncodingException e) {
						
						Log.d("cocos2d-x debug info", "FAILED SETTING HTTP PARAMS", e);
					}

					// Queued before execute, so the command is recorded whether or not the request
					// succeeds.
					requestQueue.add(params[0]);
					try {
						response = httpclient.execute(httpost, setResponse);
					} catch (ClientProtocolException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// A new client is created for every request; shutting down its connection
					// manager afterwards releases its connections.
					httpclient.getConnectionManager().shutdown();
	      			     
                    Log.e("cocos2d-x debug info", "HTTP RESPONSE IS: " + response);

				}
				else if (params[0].equals("get")) {
					String responseUrl = params[1];
					// Create a new HttpClient and GET request
			    	   StringBuilder builder = new StringBuilder();
			    	   HttpClient httpClient = new DefaultHttpClient();
			    	   HttpGet httpGet = new HttpGet(responseUrl);
			    	   try {
			    	     HttpResponse httpRes = httpClient.execute(httpGet);
			    	     // Queued only after execute returns, so a network exception leaves the
			    	     // queue empty and onPostExecute takes its error branch.
			    	     requestQueue.add(params[0]);
                  		  StatusLine statusLine = httpRes.getStatusLine();
                   	    int statusCode = statusLine.getStatusCode();
                   	    // Any status other than 200 leaves the builder empty, so the task returns
                   	    // "" and parsing fails in onPostExecute.
                   	    if (statusCode == HttpStatus.SC_OK) {
                   	    	HttpEntity httpEnt = httpRes.getEntity();
                   		    BufferedReader reader =
                   		              new BufferedReader(
                   		                    new InputStreamReader(
                   		                    		httpEnt.getContent()));
                   		  
                   		    String line;
                   		    while ((line = reader.readLine()) != null) {
                   		        // Read data 
                   		    	builder.append(line);
                   		    }
                   		    reader.close();
                   		} else{
                   		    Log.e(AsyncWebRequest.class.toString(), "Failed to download file");
                   		}
			    	   } 
			    	   catch (ClientProtocolException e) {
			    	     e.printStackTrace();
					}
			      	   catch (IOException e) {
                  		 e.printStackTrace();
					}
			    	   httpClient.getConnectionManager().shutdown();
			    	   response = builder.toString();
			    	   

				 }
			}
				
			
			
			return response;
		}
		

		
	}

	
	// Runs off the UI thread, so the toast is posted to it.
	private static void showToast(final String text)
	{
		XMGBaseActivity.getHandler().post(new Runnable()
		{
			public void run()
			{
				Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Implemented in native code; onPostExecute passes the online value first and the purchased
	 * value second.
	 */
	private native static void updatePlayerCurrency(int currentPoints, int purchasePoints);
	/**
	 * Implemented in native code; called with the points from a promo reply whose status is 1.
	 */
	public native static void addToPlayerCurrency(int points);
}
