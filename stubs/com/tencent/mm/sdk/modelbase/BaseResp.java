/* Stand-in for the WeChat SDK's response base (the WeChat sign-in and share service is not rebuilt). */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;

	public abstract int getType();
}
