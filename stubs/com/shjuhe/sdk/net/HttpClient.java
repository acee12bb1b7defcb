// Replacement for the channel SDK's HTTP client (the SDK is not served by any registry).
package com.shjuhe.sdk.net;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {
	
	/**
	 * Sends the request on the calling thread and answers the response. A GET carries the
	 * params after '?'.
	 */
	void send(RequestBase<?> request, Response response) {
		HttpURLConnection connection = null;
		try {
			String url = request.urlString;
			if ("GET".equals(request.method) && request.params != null) {
				url += "?" + request.params;
			}
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(request.method);
			connection.setConnectTimeout(request.timeOut);
			connection.setReadTimeout(request.timeOut);
			int code = connection.getResponseCode();
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; ) {
					body.write(buffer, 0, n);
				}
				in.close();
			}
			if (code < 400) {
				response.onSuccess(code, connection.getHeaderFields().toString(), body.toString("UTF-8"));
			} else {
				response.onFailure(code, body.toString("UTF-8"));
			}
		} catch (IOException e) {
			if (request.reportFailed) {
				Log.w("HttpClient", "request failed: " + request.urlString, e);
			}
			response.onFailure(-1, e.toString());
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
