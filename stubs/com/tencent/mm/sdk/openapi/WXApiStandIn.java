/*
 * Stand-in for WeChat itself (a sign-in and share service, not rebuilt): it reports itself installed
 * and supporting moments, keeps the last request it was sent in lastRequest, and answers a sign-in
 * request as denied and a share as sent by opening the app's wxapi.WXEntryActivity, as WeChat does.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXApiStandIn implements IWXAPI {
	/** The last request the app sent, for a run to read. */
	public static volatile BaseReq lastRequest;

	private final Context context;

	WXApiStandIn(Context context) {
		this.context = context;
	}

	public boolean registerApp(String appId) {
		return true;
	}

	public boolean isWXAppInstalled() {
		return true;
	}

	public boolean isWXAppSupportAPI() {
		return true;
	}

	public int getWXAppSupportAPI() {
		return 0x21020001;
	}

	public boolean sendReq(BaseReq req) {
		lastRequest = req;
		if (req instanceof SendAuth.Req || req instanceof SendMessageToWX.Req) {
			Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("type", req.getType()).putExtra("errCode",
							req instanceof SendAuth.Req ? BaseResp.ErrCode.ERR_AUTH_DENIED : BaseResp.ErrCode.ERR_OK);
			context.startActivity(answer);
		}
		return true;
	}

	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		int type = intent.getIntExtra("type", 0);
		if (type != 1 && type != 2) {
			return false;
		}
		BaseResp resp = type == 1 ? new SendAuth.Resp() : new SendMessageToWX.Resp();
		resp.errCode = intent.getIntExtra("errCode", 0);
		handler.onResp(resp);
		return true;
	}
}
