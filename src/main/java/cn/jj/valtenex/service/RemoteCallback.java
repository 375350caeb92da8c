/*
 * Abstract receiver of a return code and result string; implementations may throw RemoteException.
 */
package cn.jj.valtenex.service;

import android.os.RemoteException;

// The Service's callback for a result string.
public abstract class RemoteCallback {
	public abstract void onResult(int rc, String result) throws RemoteException;
}
