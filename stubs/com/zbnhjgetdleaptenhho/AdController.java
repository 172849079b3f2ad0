package com.zbnhjgetdleaptenhho;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad network's controller: an ad service is not rebuilt here. It shows no ad
 * and only logs each call under the tag "AdController", with the app id it was given.
 */
public class AdController {
	private final String appId;

	public AdController(Context context, String appId) {
		this.appId = appId;
	}

	public void loadAd() {
		Log.i("AdController", "loadAd " + appId);
	}

	public void destroyAd() {
		Log.i("AdController", "destroyAd " + appId);
	}

	public void loadReEngagement() {
		Log.i("AdController", "loadReEngagement " + appId);
	}
}
