/*
 * Reacts to interstitial ad events for MainActivity. Load failures are ignored. In a(), b() is
 * called only when the activity's interstitialAd.a() returns true; otherwise a debug line is
 * logged.
 */
package com.valtavan.cracksaver;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * 广告监听器使用通过监听事件作出反应
 * 中间广告的生命周期。
 */
class InterstitialAdListener extends AdListener{

    final MainActivity activity;
    
	InterstitialAdListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
    @Override
    public void a() {
        if (activity.interstitialAd.a()) {
        	activity.interstitialAd.b();
        } else {
            Log.d("aa", "Interstitial ad was not ready to be shown.");
        }
    }
}
