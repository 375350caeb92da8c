package cn.jj.Bubble;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class ExitApkActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit_apk);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pay, menu);
		return true;
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		//尚未登记当前Activity时，登记自身并退出游戏
		if (PayCenter.instance().getPayActivity() == null)
		{
			PayCenter.instance().setPayActivity(this);
			PayCenter.instance().quitGame_();
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Clearing the registration lets the next activity that starts register itself with
		// PayCenter.
		PayCenter.instance().setPayActivity(null);
		super.onDestroy();
	}
}
