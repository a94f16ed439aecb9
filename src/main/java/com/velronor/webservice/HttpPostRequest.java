/*
 * Performs one HTTP POST with caller-supplied headers and body, on its own thread through
 * execute() or on the caller's thread through executeSync(). Factories fill in the headers and an
 * entity before execution. performRequest then copies every header onto the request and sends the
 * explicit entity if one was set, or else the builder's multipart body. It stores the body text,
 * minus the XML string wrapper, in response. Success calls onResponse, and protocol or I/O errors
 * call onFailure with errorMessage.
 */
package com.velronor.webservice;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpPostRequest extends WebServiceThread {
    /**
     * Maps header name to value; keys are iterated as Strings and each value is cast to String, so
     * both must be Strings. The map must be non-null, since performRequest reads its key set.
     */
    private HashMap headers;
	private MultipartEntityBuilder multipartBuilder = MultipartEntityBuilder.create();
	private HttpEntity entity;

	HttpPostRequest(String url, ResponseListener listener,ServiceType serviceType) {
		super(url, listener, serviceType);
		// Browser-compatible mode sets the multipart layout that is used when no explicit entity
		// is set.
		multipartBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		headers = new HashMap();
	}
	
	public void executeSync() {
		active = false;
		performRequest();
	}

	@Override
	public synchronized void execute() {
		active = true;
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
		// Set here as well so that isRunning() reports true during executeSync(), which never goes
		// through execute().
		running = true;
		try {
			Log.d(TAG, url);
			
			httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
			httpClient = new DefaultHttpClient(httpParams);

			HttpPost httpPost = new HttpPost(url);
            Set headersKey = headers.keySet();
            Iterator<String> it1 = headersKey.iterator();
            for (;it1.hasNext();) {
                String key = it1.next();
                httpPost.addHeader(key, (String)headers.get(key));
            }
			
			
			// An entity from setEntity() wins; without one, the builder's body is sent, and this
			// class adds no parts to it.
			if (this.entity == null && multipartBuilder != null) {
				httpPost.setEntity(multipartBuilder.build());
            } else if (this.entity != null){
				httpPost.setEntity(this.entity);
			}
			
			httpResponse = httpClient.execute(httpPost);
			httpEntity = httpResponse.getEntity();
			
			// Same wrapper stripping as the GET request, so both request types hand back only the
			// inner text.
			response = EntityUtils.toString(httpEntity);
			response = response.replace("<string xmlns=\"http://schemas.microsoft.com/2003/10/Serialization/\">", "");
			response = response.replace("</string>", "");
			Log.d(TAG, response);
			
			if (listener != null) {
				listener.onResponse(this);
			}
		} catch (ClientProtocolException cpe) {
			cpe.printStackTrace();
			errorMessage = cpe.getMessage() == null ? "no message" : cpe.getMessage();
			if (listener != null) {
				listener.onFailure(this, errorMessage);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			errorMessage = ioe.getMessage() == null ? "no message" : ioe.getMessage();
			if (listener != null) {
				listener.onFailure(this, errorMessage);
			}
		} finally {
			// Cleared on success and on handled failure alike, so isRunning() turns false once the
			// callbacks return.
			running = false;
		}
	}

	/**
	 * Replaces the default map rather than merging into it; pass an empty map to send no extra
	 * headers.
	 */
	public void setHeaders (HashMap headers) {
		this.headers = headers;
	}

	/**
	 * An entity set here overrides the multipart body, and passing null brings the multipart body
	 * back.
	 */
	public void setEntity(HttpEntity entity) {
		this.entity = entity;
	}
}
