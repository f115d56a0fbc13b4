/*
 * Stand-in for the analytics service: nothing is sent; each session event is logged.
 */
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

public class SessionTracker {
	private static final String TAG = "SessionTracker";

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}
}
