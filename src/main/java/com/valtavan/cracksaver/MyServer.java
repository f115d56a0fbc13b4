/*
 * Keeps the cracked-screen overlay on screen after MainActivity finishes. onStartCommand puts the
 * service in the foreground with a notification that reopens MainActivity, then adds a full-screen
 * system overlay that does not take touch. The window manager, view and parameters are static, so
 * they outlive any one service instance. Each start first removes an overlay left by an earlier
 * start, so the overlays do not stack. onDestroy removes the current one and clears isRunning,
 * which MainActivity and MyReceiver also write.
 */
package com.valtavan.cracksaver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

public class MyServer extends Service {
	
	private Context serviceContext;
	private static WindowManager overlayWindowManager;
	private static View overlayView;
	private static WindowManager.LayoutParams overlayParams;
	public static boolean isRunning=false;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		System.out.println("onCreate run...");

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy run...");
		// Removal is gated on the window manager, which onStartCommand sets only together with
		// adding a view.
		if (overlayWindowManager!=null)
			overlayWindowManager.removeView(overlayView);
		if (overlayView!=null)
			overlayView=null;
		isRunning=false;
		stopForeground(false);
		
	}
	@Override
	public void onLowMemory() {
		super.onLowMemory();

		System.out.println("onLowMemory run...");
	}

	@SuppressLint("NewApi")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		System.out.println("onStartCommand run...");
		serviceContext=this;
		Intent monitorIntent = new Intent(serviceContext, MainActivity.class);
		// Tapping the notification reopens MainActivity, which stops this service in its onCreate.
		PendingIntent monitorPendingIntent = PendingIntent.getActivity(this, 0, monitorIntent, 0);
		Notification note = new Notification.Builder(serviceContext).setSmallIcon(R.drawable.icon_statusbar).setContentTitle("ScreenSaver").setWhen(System.currentTimeMillis())
				.setContentText("Prank your friends").setContentIntent(monitorPendingIntent).setAutoCancel(false).build();
		// Foreground id 1 with an ongoing notification keeps the service running and the overlay
		// shown while the app is in the background.
		startForeground(1, note);
		isRunning=true;
		overlayWindowManager = (WindowManager) serviceContext.getSystemService(Context.WINDOW_SERVICE); 
		overlayParams = new WindowManager.LayoutParams(); 
		LayoutInflater layoutInflater= LayoutInflater.from(serviceContext);
		// A static overlay that survives from an earlier start is taken off before a new one is
		// inflated.
		if (overlayView!=null)
			overlayWindowManager.removeView(overlayView);
		//获得压面UI对象
		overlayView = layoutInflater.inflate(R.layout.screen_overlay, null);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	preferences.getInt("jindunum", 0);
    	overlayView.setBackgroundResource(R.drawable.overlay_background);
    	int screenWidth = overlayWindowManager.getDefaultDisplay().getWidth();	
    	int screenHeight = overlayWindowManager.getDefaultDisplay().getHeight();
    	//设置其他各各参数
    	overlayParams.width = screenWidth;  
    	overlayParams.height = screenHeight;
    	overlayParams.type=WindowManager.LayoutParams. TYPE_SYSTEM_OVERLAY; 
    	overlayParams.flags=WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
    			WindowManager.LayoutParams. FLAG_NOT_TOUCHABLE|
    			WindowManager.LayoutParams. FLAG_LAYOUT_IN_SCREEN|
    			WindowManager.LayoutParams. FLAG_LAYOUT_NO_LIMITS|
    			WindowManager.LayoutParams. FLAG_FULLSCREEN|
    			WindowManager.LayoutParams. FLAG_LAYOUT_INSET_DECOR; 
    	overlayParams. format=PixelFormat.TRANSLUCENT; 
    	overlayParams.gravity= Gravity.TOP|Gravity.LEFT; 
    	//加载压面UI
    	overlayWindowManager.addView(overlayView, overlayParams);
    	
		// START_STICKY lets the system restart the service after a kill. This method never reads
		// its intent, so a restart with a null intent still rebuilds the overlay.
		return START_STICKY;
	}
}
