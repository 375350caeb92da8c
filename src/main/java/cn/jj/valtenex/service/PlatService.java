/*
 * Contract of the platform Service: each call names the calling package, passes a request string,
 * a reserve or flag string and a sequence id, reports through a callback and also returns an int.
 */
package cn.jj.valtenex.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The calls a client makes on the bound platform Service.
 */
public interface PlatService extends IInterface {
	/**
	 * Only callServFunction takes a request type and a serialId instead of a seqId.
	 */
	int callServFunction(int requestType, String pkgName, String functionName, String pidStr,
			String serialId, ResultCallback resultCallback) throws RemoteException;

	int payFinNotify(String pkgName, String data, String needResponse, String seqId,
			ResultCallback resultCallback) throws RemoteException;

	/**
	 * placeOrder, queryOrderStat, jjPay and fetchGold answer through RemoteCallback; the others
	 * use ResultCallback.
	 */
	int placeOrder(String pkgName, String data, String needResponse, String seqId,
			RemoteCallback remoteCallback) throws RemoteException;

	int ssoLogin(String pkgName, String loginString, String reserve, String seqId,
			ResultCallback resultCallback) throws RemoteException;

	int queryOrderStat(String pkgName, String data, String reserve, String seqId,
			RemoteCallback remoteCallback) throws RemoteException;

	int jjPay(String pkgName, String pidStr, String reserve, String seqId,
			RemoteCallback remoteCallback) throws RemoteException;

	int fetchGold(String pkgName, String data, String reserve, String seqId,
			RemoteCallback remoteCallback) throws RemoteException;
}
