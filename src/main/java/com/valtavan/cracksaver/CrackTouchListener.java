/*
 * Hands every touch on crackView to its gesture detector, so CrackGestureListener receives the
 * presses.
 */
package com.valtavan.cracksaver;

import android.view.MotionEvent;
import android.view.View;

class CrackTouchListener implements View.OnTouchListener
{
	final crackView view;
	CrackTouchListener(crackView view)
	{
		this.view=view;
	}
	@Override
	public boolean onTouch(View v,MotionEvent event)
	{
		return view.gestureDetector.onTouchEvent(event);
	}
}
