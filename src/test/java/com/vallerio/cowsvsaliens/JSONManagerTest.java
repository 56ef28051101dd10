/*
 * Tests JavaJSONManager's currency requests against a real HTTP server on the loopback address,
 * started before each test and stopped after it. The server records each request as method,
 * Content-Type and body, and answers with the status, body and length the test sets.
 * completeRequest then carries a call through its posted start, its background work and its
 * result. Checks cover the native calls, the toasts, offline behaviour and the account name.
 */
package com.vallerio.cowsvsaliens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.AsyncTask;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class JSONManagerTest extends JobTest
{
	private static final String BAD_RESPONSE = "Bad response from server. Please confirm your connection and try again.";

	private HttpServer server;
	private final List<String> requests = new ArrayList<String>();
	private int status = 200;
	private String answer = "{}";
	private int missingBytes = 0;

	@Before
	public void startServer() throws Exception
	{
		// Port 0 lets the system pick a free port; url reads it back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws java.io.IOException
			{
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				InputStream in = exchange.getRequestBody();
				in.transferTo(body);
				// A GET has no Content-Type and no body, so it is recorded as "GET null " with a
				// trailing space.
				requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
				byte[] out = answer.getBytes("UTF-8");
				// Declaring missingBytes more than is written makes the answer end short, e.g. 10
				// bytes short when missingBytes is 10.
				exchange.sendResponseHeaders(status, out.length + missingBytes);
				OutputStream os = exchange.getResponseBody();
				os.write(out);
				exchange.close();
			}
		});
		server.start();
		startGame();
	}

	@After
	public void stopServer()
	{
		server.stop(0);
	}

	private String url()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/currency";
	}

	/**
	 * Runs the request that the call posted, waits for its background part, then runs its result.
	 */
	private static void completeRequest() throws Exception
	{
		idle();
		FutureTask<Void> behind = new FutureTask<Void>(new Runnable() { public void run() {} }, null);
		// The serial executor runs one task at a time in order, so once this empty task finishes,
		// the request's background part queued before it has finished too.
		AsyncTask.SERIAL_EXECUTOR.execute(behind);
		behind.get(20, TimeUnit.SECONDS);
		// Runs the result that the background part posted back.
		idle();
	}

	private void promo(String code) throws Exception
	{
		// The arguments are online currency, purchased currency, a raw suffix appended after the
		// encoded data, and the address.
		JavaJSONManager.setCurrencyOnServerWithPromoCode(new ArrayList<String>(Arrays.asList("5", "7", code, url())));
		completeRequest();
	}

	@Test
	public void getUpdatesPlayerCurrency() throws Exception
	{
		answer = "{\"OnlineCurrency\":12,\"PurchasedCurrency\":34}";
		JavaJSONManager.getCurrencyFromServer(url());
		completeRequest();
		assertEquals(Arrays.asList("GET null "), requests);
		assertEquals(Arrays.asList("updatePlayerCurrency(12, 34)"), logs("natives"));
	}

	@Test
	public void setPostsCurrencyAsFormData() throws Exception
	{
		JavaJSONManager.setOnlineCurrency(new ArrayList<String>(Arrays.asList("5", "7", url())));
		completeRequest();
		String json = new JSONObject().put("OnlineCurrency", 5).put("PurchasedCurrency", 7).put("PlayerData", 0).toString();
		// Here the JSON follows data= as it is, while the promo request URL-encodes it.
		assertEquals(Arrays.asList("POST application/x-www-form-urlencoded data=" + json), requests);
	}

	@Test
	public void promoAwardsPointsOnlyForStatusOne() throws Exception
	{
		answer = "{\"status\":1,\"points\":50}";
		promo("&promo=COWS42");
		String json = new JSONObject().put("OnlineCurrency", 5).put("PurchasedCurrency", 7).put("PlayerData", 0).toString();
		assertEquals("POST application/x-www-form-urlencoded data=" + URLEncoder.encode(json, "UTF-8") + "&promo=COWS42", requests.get(0));
		assertEquals(Arrays.asList("addToPlayerCurrency(50)"), logs("natives"));
		assertEquals("Success! You have aquired 50 MP!", ShadowToast.getTextOfLatestToast());

		answer = "{\"status\":0}";
		promo("&promo=MOOS");
		assertEquals("Invalid promo code. Please try again.", ShadowToast.getTextOfLatestToast());
		// Status 0 only shows the toast; the single native call is still the one from status 1.
		assertEquals(1, logs("natives").size());
	}

	@Test
	public void badAnswersGiveToastAndReachNothing() throws Exception
	{
		answer = "not json";
		promo("&promo=COWS42");
		assertEquals(BAD_RESPONSE, ShadowToast.getTextOfLatestToast());
		// A 500 fails even with a valid body.
		status = 500;
		answer = "{\"OnlineCurrency\":12,\"PurchasedCurrency\":34}";
		ShadowToast.reset();
		JavaJSONManager.getCurrencyFromServer(url());
		completeRequest();
		assertEquals(BAD_RESPONSE, ShadowToast.getTextOfLatestToast());
		// An answer cut short fails while it is read, off the UI thread.
		status = 200;
		missingBytes = 10;
		ShadowToast.reset();
		promo("&promo=COWS42");
		// Two toasts show for this one cut-short request, the latest being the bad-response text.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(BAD_RESPONSE, ShadowToast.getTextOfLatestToast());
		// None of the bad answers reached the natives.
		assertEquals(0, logs("natives").size());
	}

	@Test
	public void offlineMakesNoRequestAndSaysSo() throws Exception
	{
		goOffline();
		JavaJSONManager.getCurrencyFromServer(url());
		completeRequest();
		assertTrue(requests.isEmpty());
		assertTrue(ShadowToast.showedToast("Unable to connect. Please reconnect and try again."));
	}

	@Test
	public void accountNameIsFirstOfTypeInUpperCase()
	{
		assertNull(JavaJSONManager.getAccountNameByType("com.google"));
		Shadows.shadowOf(AccountManager.get(app)).addAccount(new Account("cow.boy%1@farm.example", "com.google"));
		Shadows.shadowOf(AccountManager.get(app)).addAccount(new Account("alien@ufo.example", "com.google"));
		// The first account of the type wins; it is upper-cased, with each dot, percent sign and
		// at sign turned into an underscore.
		assertEquals("COW_BOY_1_FARM_EXAMPLE", JavaJSONManager.getAccountNameByType("com.google"));
	}
}
