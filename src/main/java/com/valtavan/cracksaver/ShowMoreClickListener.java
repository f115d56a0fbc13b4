/*
 * Opens XTAD's "more" view, passing false, when the fifth image in MainActivity is tapped.
 */
package com.valtavan.cracksaver;

import android.view.View;

class ShowMoreClickListener implements View.OnClickListener
{
	final MainActivity activity;
	ShowMoreClickListener(MainActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.adManager.showMore(false);
	}

}
