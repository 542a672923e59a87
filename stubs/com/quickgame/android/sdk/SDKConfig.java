// Stand-in for the QuickGame SDK's settings: it keeps the two that are set.
package com.quickgame.android.sdk;

public class SDKConfig {
	private final String purchaseEvent;
	private final boolean serverToAppsFlyer;

	private SDKConfig(Builder builder) {
		purchaseEvent = builder.purchaseEvent;
		serverToAppsFlyer = builder.serverToAppsFlyer;
	}

	@Override
	public String toString() {
		return "purchaseEvent=" + purchaseEvent + " serverToAppsFlyer=" + serverToAppsFlyer;
	}

	public static class Builder {
		private String purchaseEvent;
		private boolean serverToAppsFlyer;

		public Builder setMoreAppsFlyerPurchaseEvent(String event) {
			purchaseEvent = event;
			return this;
		}

		public Builder serverToAppsFlyer() {
			serverToAppsFlyer = true;
			return this;
		}

		public SDKConfig build() {
			return new SDKConfig(this);
		}
	}
}
