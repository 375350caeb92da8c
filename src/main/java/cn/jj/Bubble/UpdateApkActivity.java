/*
 * A short-lived activity that runs the update dialog flow once. onStart claims PayCenter's
 * payActivity slot, calls updateApk_ and finishes, and onDestroy clears the slot so the next
 * launch can run again.
 */
package cn.jj.Bubble;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

public class UpdateApkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_apk);
	}
	
	@Override
	protected void onDestroy() {
		PayCenter.instance().setPayActivity(null);
		super.onDestroy();
	}
	
	@Override
    protected void onStart() {
        super.onStart();
        if (PayCenter.instance().getPayActivity() == null) {
        	PayCenter.instance().setPayActivity(this);
        	PayCenter.instance().updateApk_();
            finish();
        }
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.pay, menu);
		return true;
	}
}
