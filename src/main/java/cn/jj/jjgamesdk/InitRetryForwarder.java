package cn.jj.jjgamesdk;

import java.util.Map;

class InitRetryForwarder implements cn.jj.valtenex.client.listener.MapResultListener {

	final InitForwarder parent;

	InitRetryForwarder(final InitForwarder _parent) {
		parent = _parent;
	}

	@Override
	public void onResult(int resCode, Map resMap) {
		// The follow-up login's result code is passed on as it is.
		parent.owner.listener.onModifyNickNameFinished(resCode);
	}
}
