package com.telpoo.frame.net;

/**
 * Stand-in for the telpoo framework's network settings, made by its Builder.
 */
public class NetConfig {
	String authorization;
	String contentType = "application/x-www-form-urlencoded";
	int connectTimeout = 10000;
	int numberRetry = 1;

	public static class Builder {
		private final NetConfig config = new NetConfig();

		public Builder authorization(String authorization) {
			config.authorization = authorization;
			return this;
		}

		public Builder contentType(String contentType) {
			config.contentType = contentType;
			return this;
		}

		public Builder connectTimeout(int connectTimeout) {
			config.connectTimeout = connectTimeout;
			return this;
		}

		public Builder numberRetry(int numberRetry) {
			config.numberRetry = numberRetry;
			return this;
		}

		public NetConfig build() {
			return config;
		}
	}
}
