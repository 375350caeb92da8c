/*
 * Activity that receives the SDK's callback intents, lets the shared IWXAPI dispatch each one to
 * onReq or onResp, and closes itself afterwards. Responses are not processed here. onResp wraps
 * each response in a task and queues it on the app activity's GL surface view, so the WXJavaAPI
 * calls run from that view's event queue.
 */
package cn.jj.Bubble.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jj.Bubble.AppActivity;
import cn.jj.Bubble.WXJavaAPI;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// Uses the shared static WXJavaAPI.api; if it is still null, the next call throws.
		api = WXJavaAPI.api;
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so later getIntent calls see the new one, then dispatches it
		// the same way onCreate does.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
		// Requests are not acted on; the activity closes whatever the request type.
		this.finish();
	}
    
    @Override
    public void onStop() {
    	super.onStop();
    }
	
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    }

	@Override
	public void onResp(BaseResp resp) {
		int type = resp.getType();
		int errCode	= resp.errCode;
		
		if ( type == 1 ) {   //如果是auth
			// The cast relies on type 1 always carrying a SendAuth.Resp.
			SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp; 
			String code = sendAuthResp.code;
			// A null or empty code becomes the literal string "null", so the receiver always gets
			// a non-empty string; errStr below gets the same treatment.
			if ( code == null ||
					code == "" ||
					code.equals("") ) {
				code = "null";
			}

			SendAuthTask task = new SendAuthTask(this, errCode, code);
			AppActivity.instance.getGLSurfaceView().queueEvent(task);
		} else {
			String errStr = resp.errStr;
			if ( errStr == null ||
					errStr == "" ||
					errStr.equals("") ) {
				errStr = "null";
			}
			
			// Only ERR_OK yields a success task, which reports 200 instead of errCode; every other
			// code goes to the error task with the original errCode.
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					{
						SuccessRespTask task = new SuccessRespTask(this, type, errStr);
						AppActivity.instance.getGLSurfaceView().queueEvent(task);
					}
					break;
				default:
					{
						ErrorRespTask task = new ErrorRespTask(this, type, errCode, errStr);
						AppActivity.instance.getGLSurfaceView().queueEvent(task);
					}
					break;
			}	
		}
		
		// Closes the activity once the task is queued, for every response type and result.
		finish();
	}	
}
