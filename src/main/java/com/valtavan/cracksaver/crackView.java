/*
 * Shows the switch picture, keeps the dial angle, and runs the countdown. The two-argument
 * constructor, used when the view is inflated inside MainActivity, loads both pictures, wires
 * touches through the gesture detector, and starts the tick thread. CrackTimerHandler changes the
 * angles, ringLevel and secondsLeft and then requests a redraw. onDraw clamps the angle, works out
 * ringLevel from it again, and draws the picture that matches showOnImage. ringLevel, secondsLeft
 * and showOnImage are static, so MainActivity and the other classes read them directly.
 */
package com.valtavan.cracksaver;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;

public class crackView extends View
{
	/**
	 * Static fields are shared by every instance and keep their values for as long as the process
	 * lives.
	 */
	public static int ringLevel=0;
	public static int lastRingLevel=0;
	/**
	 * Starts at 0, so the first tick spends a ringLevel at once, if there is one.
	 */
	public static int secondsLeft;
	public static boolean showOnImage=true;
	int viewWidth;
	int viewHeight;
	/**
	 * It is added to the vertical position both in onDraw and in the gesture hit box; nothing
	 * shown assigns it, so it stays 0.
	 */
	int offsetY;
	float sweepAngle=10;
	float lastSweepAngle=0;
	boolean timerRunning=false;
	Handler tickHandler=new CrackTimerHandler(this);
	private Runnable tickLoop=new TickRunnable(this);
	MainActivity activity;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	Bitmap bitmapOff;
	private Bitmap bitmapOn;
	GestureDetector gestureDetector;
	public crackView(Context context)
	{
		super(context);
	}
	/**
	 * Only this constructor loads the bitmaps, builds the detector and starts the timer. The cast
	 * requires the view to be inflated inside MainActivity.
	 */
	public crackView(Context context,AttributeSet attrs)
	{
		super(context,attrs);
		activity=(MainActivity)context; 
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		layoutParams = new WindowManager.LayoutParams(); 
		bitmapOff=BitmapFactory.decodeResource(this.getResources(),R.drawable.show_on_image_off);
		bitmapOn=BitmapFactory.decodeResource(this.getResources(),R.drawable.show_on_image_on);
		gestureDetector=new GestureDetector(context,new CrackGestureListener(this));
		setLongClickable(true);
		this.setOnTouchListener(new CrackTouchListener(this));
		timerRunning=true;
		new Thread(tickLoop).start();
	}
	public crackView(Context context,AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// The angle is clamped to 10..350 and then snapped to lastSweepAngle when the two differ
		// by more than 50, with no clamp after the snap. For example, after a level change
		// (ringLevel 5, so sweepAngle 60 and lastSweepAngle 354), the angle becomes 354.
		if(sweepAngle>350)
		{
			sweepAngle=350;
		}
		if (sweepAngle<10)
		{
			sweepAngle=10;
		}
		if(lastSweepAngle-sweepAngle>50)
		{
			sweepAngle=lastSweepAngle;
		}
		if(sweepAngle-lastSweepAngle>50)
		{
			sweepAngle=lastSweepAngle;
		}
		lastSweepAngle=sweepAngle;
		System.out.println(sweepAngle+"\uff0a\uff0a\uff0a");
		// The angle is truncated to an int, then divided by 3.4 in double math. 10 gives 0, 350
		// gives 100, and 354 gives (int)102.1 = 102, which overwrites the timer's ringLevel.
		ringLevel=(int)((int)sweepAngle/3.4-2);
		lastRingLevel=ringLevel;
		viewWidth=canvas.getWidth();
		viewHeight=canvas.getHeight();
		Paint paintGrey=new Paint();//灰色
		paintGrey.setColor(0xffcdcdcd);
		paintGrey.setStyle(Style.STROKE);
		paintGrey.setStrokeWidth(3);
		paintGrey.setAntiAlias(true);
		Paint paintMidGrey=new Paint();
		paintMidGrey.setColor(0xffadadad);
		paintMidGrey.setStyle(Style.STROKE);
		paintMidGrey.setStrokeWidth(10);
		paintMidGrey.setAntiAlias(true);
		Paint paintDarkGrey=new Paint();
		paintDarkGrey.setColor(0xff878787);
		paintDarkGrey.setStyle(Style.STROKE);
		paintDarkGrey.setStrokeWidth(15);
		// Integer math on the view size. For example, 1280 by 720 gives (1280-720-20)/2 = 270.
		paintDarkGrey.setTextSize((viewHeight-viewWidth+40-60)/2);
		paintDarkGrey.setTextAlign(Align.CENTER);
		paintDarkGrey.setAntiAlias(true);
		Paint paintBlue=new Paint();//蓝色
		paintBlue.setColor(0xff0000ff);
		paintBlue.setStyle(Style.STROKE);
		paintBlue.setStrokeWidth(10);
		paintBlue.setAntiAlias(true);
		Paint paintBlue2=new Paint();//蓝色
		paintBlue2.setColor(0xff0000ff);
		paintBlue2.setStyle(Style.STROKE);
		paintBlue2.setTextSize(viewWidth/5);
		paintBlue2.setStrokeWidth(10);
		paintBlue2.setTextAlign(Align.CENTER);
		paintBlue2.setAntiAlias(true);
		Paint paintBlueFill=new Paint();//蓝色
		paintBlueFill.setColor(0xff0000ff);
		paintBlueFill.setStyle(Style.FILL);
		paintBlueFill.setAntiAlias(true);
		Paint paintGreyFill=new Paint();
		paintGreyFill.setColor(0xffbdbdbd);
		paintGreyFill.setStyle(Style.FILL);
		paintGreyFill.setAntiAlias(true);
		if (showOnImage)
		{
			// Both pictures are placed with bitmapOff's size. For example, a height of 1280 and a
			// picture height of 100 put the top at 690, the same box that CrackGestureListener
			// tests.
			canvas.drawBitmap(bitmapOn, viewWidth/2-bitmapOff.getWidth()/2,viewHeight/2+offsetY+bitmapOff.getHeight()/2, null);
		}
		else
		{
			canvas.drawBitmap(bitmapOff, viewWidth/2-bitmapOff.getWidth()/2,viewHeight/2+offsetY+bitmapOff.getHeight()/2, null);
		}
		super.onDraw(canvas);
	}	
}
