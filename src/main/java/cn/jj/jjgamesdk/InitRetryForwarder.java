package cn.jj.jjgamesdk;

import java.util.Map;

class InitRetryForwarder implements cn.jj.valtenex.client.listener.MapResultListener {

	final CheckThenModifyNickForwarder parent;

	InitRetryForwarder(final CheckThenModifyNickForwarder _parent) {
		parent = _parent;
	}

	@Override
	public void onResult(int resCode, Map resMap) {
		// The nickname change's result code is passed on as it is.
		parent.owner.listener.onModifyNickNameFinished(resCode);
	}
}
