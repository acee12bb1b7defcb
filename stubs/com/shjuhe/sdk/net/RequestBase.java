// Replacement for the channel SDK's request description (the SDK is not served by any registry).
package com.shjuhe.sdk.net;

public class RequestBase<T> {
	boolean reportFailed = true;
	String urlString;
	int timeOut;
	String method = "GET";
	String params;
	
	public void setReportFailed(boolean reportFailed) {
		this.reportFailed = reportFailed;
	}
	
	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}
	
	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}
	
	public void setMethod(String method) {
		this.method = method;
	}
	
	public void setParams(String params) {
		this.params = params;
	}
}
