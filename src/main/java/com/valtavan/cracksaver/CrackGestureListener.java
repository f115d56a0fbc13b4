/*
 * Toggles the overlay when a press lands on the on/off switch picture that crackView draws. The
 * hit box uses the same coordinates that crackView.onDraw uses to place the picture, and the
 * shared static showOnImage flag is kept in step with the activity's overlay window.
 */
package com.valtavan.cracksaver;

import android.view.GestureDetector;
import android.view.MotionEvent;

class CrackGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final crackView view;
	CrackGestureListener(crackView view)
	{
		this.view=view;
	}
	@Override
	public boolean onDown(MotionEvent e)
	{
		// X must fall within the picture's width centred on the view, e.g. viewWidth 720 and width
		// 200 give 260 < x < 460; Y runs from the picture's top edge (viewHeight/2+offsetY+h/2)
		// down one picture height.
		if(e.getX()>view.viewWidth/2-view.bitmapOff.getWidth()/2&&e.getX()<view.viewWidth/2+view.bitmapOff.getWidth()/2
				&&e.getY() > view.viewHeight/2+view.offsetY+view.bitmapOff.getHeight()/2
				&&e.getY()<view.viewHeight/2+view.offsetY+view.bitmapOff.getHeight()+view.bitmapOff.getHeight()/2)
		{
			// The flag and the overlay's attached state must change together, because
			// setOverlayVisible adds or removes the window view with no check of its own.
			crackView.showOnImage=!crackView.showOnImage;
			view.activity.setOverlayVisible(crackView.showOnImage);
			System.out.println("wobeidianzhongle");
			view.invalidate();
		}
		return super.onDown(e);
	}
}
