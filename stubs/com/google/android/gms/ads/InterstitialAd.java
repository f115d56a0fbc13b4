/*
 * Stand-in for the ad service's full-screen ad: nothing is fetched or shown. loadAd reports a
 * load at once through the listener's a(); a() tells whether an ad has loaded, b() logs the show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		Log.i(TAG, "ad unit " + adUnitId);
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "loadAd");
		loaded = true;
		// Synchronous here; the real ad calls later.
		if (listener != null)
			listener.a();
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		Log.i(TAG, "shown");
	}
}
