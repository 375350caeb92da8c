package cn.jj.valtenex.service;

import android.os.RemoteException;

import java.util.Map;

// The Service's callback for a result map.
public abstract class ResultCallback {
	public abstract void onResult(int rc, Map result) throws RemoteException;
}
