/*
 * Performs one HTTP GET for a WebServiceThread, either on its own thread through execute() or on
 * the caller's thread through executeSync(). performRequest sends the URL with an optional
 * Authorization header and reads the whole body into response after stripping an XML string
 * wrapper. It then reports to the listener, while errors set errorMessage and call onFailure
 * instead. The running flag is set by execute() and cleared when performRequest ends.
 */
package com.velronor.webservice;

import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpGetRequest extends WebServiceThread {
	
	HttpGetRequest(String url, ResponseListener listener,ServiceType serviceType) {
		super(url, listener, serviceType);
	}
	
	public void executeSync() {
		// Runs on the calling thread and blocks until the response or failure callback has
		// returned.
		active = false;
		performRequest();
	}

	@Override
	public synchronized void execute() {
		active = true;
		// A Thread may be started only once, so a call after the first run has finished throws
		// IllegalThreadStateException; the empty catch swallows it, and the request object runs
		// asynchronously just once.
		if (!running) {
			running = true;
			try {
				this.start();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void run() {
		performRequest();
	}
	
	private void performRequest() {
		BasicHttpParams httpParams;
		DefaultHttpClient httpClient;
		
		HttpResponse httpResponse;
		HttpEntity httpEntity = null;
		
		try {
			// mask API keys carried in the query string
			Log.d(TAG, "URL: " + url.replaceAll("key=[^&]*", "key=***"));
			
			httpParams = new BasicHttpParams();
			// Only the connection timeout is set here, at 60,000 ms (60 s).
			HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
			httpClient = new DefaultHttpClient(httpParams);

			HttpGet httpGet = new HttpGet(url);

			if (authorization != null) {
				httpGet.setHeader("Authorization", authorization);
			}
			
			httpResponse = httpClient.execute(httpGet);
			httpEntity = httpResponse.getEntity();

			response = EntityUtils.toString(httpEntity);
			// Strips the opening string element with the serialization namespace and its closing
			// tag, so <string ...>{...}</string> leaves just the inner {...}.
			response = response.replace("<string xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/\">", "");
			response = response.replace("</string>", "");
			Log.d(TAG, response);
			
			if (listener != null) {
				listener.onResponse(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// errorMessage falls back to "no message" when the exception carries none, but
			// onFailure receives e.getMessage() directly and so may receive null.
			errorMessage = e.getMessage() == null ? "no message" : e.getMessage();
			if (listener != null) {
				listener.onFailure(this, e.getMessage());
			}
		} finally {
			running = false;
		}
	}

}
