// Replacement for the channel SDK's request manager (the SDK is not served by any registry).
package com.shjuhe.sdk.net;

public class RequestManager {
	private static final RequestManager INSTANCE = new RequestManager();
	
	public static RequestManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Sends the request off the main thread; the response is answered on that thread.
	 */
	public void excute(final HttpClient client, final RequestBase<?> request, final Response response) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				client.send(request, response);
			}
		}, "RequestManager").start();
	}
}
