package com.valtavan.cracksaver;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener
{
	final MainActivity activity;
	ShowMoreClickListener(MainActivity mainactivity)
	{
		activity=mainactivity;
	}
	
	@Override
	public void onClick(View arg0)
	{
		// Passes false, while the Back key in MainActivity passes true.
		activity.adManager.showMore(false);
	}

}
