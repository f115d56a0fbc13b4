/*
 * Stand-in for the ad service's banner view: a plain, empty view that shows no ad and goes to no
 * network; it logs what it is asked to do.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private static final String TAG = "AdView";

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		Log.i(TAG, "ad unit " + adUnitId);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest request) {
		Log.i(TAG, "loadAd: no ad is fetched");
	}
}
