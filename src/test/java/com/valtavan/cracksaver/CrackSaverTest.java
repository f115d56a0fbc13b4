/*
 * Robolectric tests that launch MainActivity, locate its crackView dial and drive it through
 * touches, the back key, direct handler messages, service lifecycle calls and boot broadcasts.
 * Results are checked through crackView's static fields, shared preferences, the next started
 * service, overlay windows counted in the shadow window manager, and messages the ad classes log.
 * Because those static fields outlive a single test, tests that depend on them assign them before
 * the step that reads them.
 */
package com.valtavan.cracksaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class CrackSaverTest {

	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Returns the first direct child of root_layout that is a crackView, or null, in which case
	 * the calling test fails with a NullPointerException.
	 */
	private static crackView dial(MainActivity activity) {
		RelativeLayout root = activity.findViewById(R.id.root_layout);
		for (int i = 0; i < root.getChildCount(); i++)
			if (root.getChildAt(i) instanceof crackView)
				return (crackView) root.getChildAt(i);
		return null;
	}

	/** Overlay windows now on the screen, whoever added them. */
	private static int overlays(Context context) {
		// Only TYPE_SYSTEM_OVERLAY windows are counted, so the activity's own window is ignored
		// while overlays from the activity and the service are both included.
		ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
		int count = 0;
		for (View view : windows.getViews())
			if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY)
				count++;
		return count;
	}

	private static boolean logged(String tag, String message) {
		// A log line counts only when its message matches exactly under the given tag.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
	}

	private static void tap(crackView dial, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, with no ACTION_UP, so each tap acts on the press alone.
		dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void launchShowsDialOverlayAndAds() {
		MainActivity activity = launch();
		assertTrue(dial(activity).isShown());
		assertEquals(1, overlays(activity));
		// Launch is expected to hand four image views to the ad wall, and tapping imageFive is
		// expected to call showMore(false).
		assertTrue(logged("XTAD", "getRootView: 4 ad images"));
		activity.imageFive.performClick();
		assertTrue(logged("XTAD", "showMore(false)"));
	}

	@Test
	public void tapOnButtonTogglesOverlay() {
		crackView.showOnImage = true;
		MainActivity activity = launch();
		crackView dial = dial(activity);
		// The dial is drawn once before its size and offset fields are read to build the tap
		// point.
		dial.draw(new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888)));
		float x = dial.viewWidth / 2f;
		// The tap lands below the centre by offsetY plus the height of the off image; for example,
		// with viewHeight 800, offsetY 100 and an image 60 high, y = 400 + 100 + 60 = 560.
		float y = dial.viewHeight / 2f + dial.offsetY + dial.bitmapOff.getHeight();

		tap(dial, x, y);
		assertFalse(crackView.showOnImage);
		assertEquals(0, overlays(activity));
		tap(dial, x, y);
		assertTrue(crackView.showOnImage);
		assertEquals(1, overlays(activity));
		// A tap at the bare centre misses the button, so both the flag and the single overlay stay
		// as they were.
		tap(dial, x, dial.viewHeight / 2f);
		assertTrue(crackView.showOnImage);
		assertEquals(1, overlays(activity));
	}

	@Test
	public void tickLoopCountsDownOnMainThreadAndStops() throws InterruptedException {
		crackView.ringLevel = 0;
		crackView.secondsLeft = 1;
		crackView dial = dial(launch());
		assertTrue(dial.timerRunning);
		long end = System.currentTimeMillis() + 5000;
		// Polls for up to five seconds of real time, idling the main looper every 50 ms so that
		// ticks posted there run, and stops as soon as the timer reports it has stopped.
		while (dial.timerRunning && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0, crackView.secondsLeft);
		assertFalse(dial.timerRunning);
	}

	@Test
	public void countdownRules() {
		crackView dial = dial(launch());
		crackView.ringLevel = 2;
		crackView.secondsLeft = 1;
		// Calling handleMessage directly runs one tick synchronously, without the looper. With
		// ring 2 and 1 second, the first tick gives 0 s at ring 2, and the second wraps to 59 s at
		// ring 1.
		dial.tickHandler.handleMessage(new Message());
		assertEquals(0, crackView.secondsLeft);
		assertEquals(2, crackView.ringLevel);
		dial.tickHandler.handleMessage(new Message());
		assertEquals(59, crackView.secondsLeft);
		assertEquals(1, crackView.ringLevel);
		assertTrue(dial.timerRunning);

		crackView.ringLevel = 0;
		crackView.secondsLeft = 0;
		// With both the ring level and the seconds at zero, a tick ends the timer.
		dial.tickHandler.handleMessage(new Message());
		assertFalse(dial.timerRunning);
	}

	@Test
	public void backWithOverlayHandsItToService() {
		crackView.showOnImage = true;
		MainActivity activity = launch();
		crackView.ringLevel = 7;
		// With the overlay shown, back is expected to save the ring level as jindunum, remove the
		// overlay, start MyServer and finish the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(7, PreferenceManager.getDefaultSharedPreferences(activity).getInt("jindunum", 0));
		assertEquals(0, overlays(activity));
		assertEquals(MyServer.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backWithOverlayHiddenShowsMore() {
		crackView.showOnImage = false;
		MainActivity activity = launch();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(logged("XTAD", "showMore(true)"));
		assertNull(shadowOf(activity).getNextStartedService());
	}

	@Test
	public void serviceKeepsOneOverlayInForeground() {
		// Start ID 1; the second startCommand below checks that a repeated start still leaves
		// exactly one overlay, and destroy must remove it and clear isRunning.
		ServiceController<MyServer> controller = Robolectric.buildService(MyServer.class).create().startCommand(0, 1);
		MyServer service = controller.get();
		Notification note = shadowOf(service).getLastForegroundNotification();
		assertEquals("ScreenSaver", note.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(MainActivity.class.getName(),
				shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
		assertTrue(MyServer.isRunning);
		assertEquals(1, overlays(service));

		controller.startCommand(0, 2);
		assertEquals(1, overlays(service));

		controller.destroy();
		assertEquals(0, overlays(service));
		assertFalse(MyServer.isRunning);
	}

	@Test
	public void bootStartsServiceOnlyWhenAsked() {
		Application app = RuntimeEnvironment.getApplication();
		// Idling after the broadcast lets the receiver run; with no boot preference set, no
		// service may start.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());

		// commit writes the preference synchronously, so the second broadcast's receiver already
		// sees boot set to true.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("boot", true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MyServer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void interstitialShownOnlyWhenReady() {
		MainActivity activity = launch();
		assertTrue(logged("InterstitialAd", "shown"));

		// A fresh InterstitialAd has never loaded, so invoking the listener's loaded callback
		// directly must take the not-ready branch instead of showing the ad.
		activity.interstitialAd = new InterstitialAd(activity);
		new InterstitialAdListener(activity).a();
		assertTrue(logged("aa", "Interstitial ad was not ready to be shown."));
	}
}
