/*
 * Starts MyServer when the broadcast arrives, but only if the "boot" preference is true (false
 * when unset). The isRunning flag is cleared first whatever the preference holds.
 */
package com.valtavan.cracksaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyReceiver extends BroadcastReceiver {

	@Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isBootStarted = preferences.getBoolean("boot", false);
        MyServer.isRunning = false;
        if (isBootStarted){
        	context.startService(new Intent(context, MyServer.class));
        }
    }
}
