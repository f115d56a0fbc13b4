/*
 * Stand-in for the XT ad wall service: it fetches nothing from its three addresses and fills no
 * image; each call is logged.
 */
package com.xt.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

public class XTAD {
	private static final String TAG = "XTAD";

	public XTAD(Context context, String url1, String url2, String url3) {
		Log.i(TAG, "created for " + url1 + ", " + url2 + ", " + url3);
	}

	public void getRootView(Activity activity, ImageView... images) {
		int slots = 0;
		for (ImageView image : images)
			if (image != null)
				slots++;
		Log.i(TAG, "getRootView: " + slots + " ad images");
	}

	public void addJFQ() {
		Log.i(TAG, "addJFQ");
	}

	public void showMore(boolean fromBack) {
		Log.i(TAG, "showMore(" + fromBack + ")");
	}
}
