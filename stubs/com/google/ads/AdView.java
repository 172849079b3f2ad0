package com.google.ads;

/**
 * Stand-in for the ad SDK's banner view: an ad service is not rebuilt here. It holds no ad and
 * has only the member the app calls.
 */
public class AdView {
	public void destroy() {
	}
}
