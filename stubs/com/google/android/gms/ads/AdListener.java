/*
 * Stand-in for the ad service's listener: the ad service is not rebuilt here. Only the callbacks
 * the app overrides; a() is the "ad loaded" callback.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdFailedToLoad(int errorCode) {
	}

	public void a() {
	}
}
