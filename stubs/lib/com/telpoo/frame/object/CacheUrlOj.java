package com.telpoo.frame.object;

/**
 * Stand-in for the telpoo framework's URL cache entry keys.
 */
public class CacheUrlOj {
	public static final String URL = "url";
	public static final String NET_RESPONSE = "net_response";
	public static final String TIME = "time";
}
