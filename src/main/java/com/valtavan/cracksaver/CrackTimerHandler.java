/*
 * Drives the countdown that crackView shows. TickRunnable posts one message per second. Each
 * message lowers secondsLeft, and at zero it spends one ringLevel. Because the handler is built
 * without a looper, it runs on the thread that created the view, so redraws happen there.
 */
package com.valtavan.cracksaver;

import android.os.Handler;
import android.os.Message;

class CrackTimerHandler extends Handler
{
	final crackView view;
	
	CrackTimerHandler(crackView view)
	{
		this.view=view;
	}
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// When secondsLeft and ringLevel both reach zero, clearing timerRunning ends
		// TickRunnable's loop. Otherwise one level is spent and the seconds refill to 59, e.g.
		// ringLevel 3 becomes 2 with a sweep of 24.
		if(crackView.secondsLeft==0)
		{
			if(crackView.ringLevel==0)
			{
				view.timerRunning=false;
			}
			else
			{
				crackView.ringLevel--;
				crackView.secondsLeft=59;
				view.sweepAngle=crackView.ringLevel*12;
				view.lastSweepAngle=354;
			}
		}
		else
		{
			crackView.secondsLeft--;
			view.lastSweepAngle=crackView.secondsLeft*6;
		}
		view.invalidate();
	}
}
