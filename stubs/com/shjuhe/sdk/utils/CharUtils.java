// Replacement for the channel SDK's CharUtils (the SDK is not served by any registry).
package com.shjuhe.sdk.utils;

import java.util.Map;
import java.util.TreeMap;

public class CharUtils {
	
	/**
	 * The key=value pairs in sorted key order, joined with '&'.
	 */
	public static String getSortString(Map<String, Object> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : new TreeMap<>(map).entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return sb.toString();
	}
}
