// Stand-in for the channel SDK's OAID bridge: the device's OAID service is not here.
package com.shjuhe.sdk.mdidbridge;

public class MdidHandler {
	
	public static String getOaid() {
		return "";
	}
}
