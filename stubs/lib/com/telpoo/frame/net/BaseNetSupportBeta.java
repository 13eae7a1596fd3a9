package com.telpoo.frame.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the telpoo framework's HTTP client: GET and POST over HttpURLConnection with the
 * NetConfig's timeout, retries, authorization and content type. It goes where the URL says (through
 * the JVM proxy setting when one is set) and gives the body on HTTP 200, null when the request
 * fails.
 */
public class BaseNetSupportBeta {
	private static final BaseNetSupportBeta instance = new BaseNetSupportBeta();
	private NetConfig config = new NetConfig();

	public static BaseNetSupportBeta getInstance() {
		return instance;
	}

	public void init(NetConfig config) {
		this.config = config;
	}

	public String method_GET(String url) {
		return request("GET", url, null);
	}

	public String method_POST(String url, String parram) {
		return request("POST", url, parram);
	}

	private String request(String method, String url, String body) {
		for (int i = 0; i < Math.max(1, config.numberRetry); i++) {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod(method);
				conn.setConnectTimeout(config.connectTimeout);
				conn.setReadTimeout(config.connectTimeout);
				if (config.authorization != null)
					conn.setRequestProperty("Authorization", config.authorization);
				conn.setRequestProperty("Content-Type", config.contentType);
				if (body != null) {
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
				}
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					conn.disconnect();
					continue;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream res = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				for (int n; (n = in.read(buf)) > 0;)
					res.write(buf, 0, n);
				in.close();
				return res.toString("UTF-8");
			} catch (IOException e) {
				// tried again below, up to numberRetry times
			}
		}
		return null;
	}
}
