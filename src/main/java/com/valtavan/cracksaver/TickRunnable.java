/*
 * Runs on its own thread and posts one message to crackView's tickHandler about every second while
 * timerRunning stays true.
 */
package com.valtavan.cracksaver;

import android.os.Message;

class TickRunnable implements Runnable
{
	final crackView view;
	
	TickRunnable(crackView view)
	{
		this.view=view;
	}
	@Override
	public void run()
	{
		while (view.timerRunning)
		{
			try
			{
				// The flag is checked only between sleeps, so one more message may go out after
				// the handler clears it.
				Thread.sleep(1000);
				Message m = view.tickHandler.obtainMessage();
				view.tickHandler.sendMessage(m);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
}
