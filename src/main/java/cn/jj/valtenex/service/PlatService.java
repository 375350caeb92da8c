package cn.jj.valtenex.service;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The calls a client makes on the bound platform Service.
 */
public interface PlatService extends IInterface {
	int callServFunction(int requestType, String pkgName, String functionName, String pidStr,
			String serialId, ResultCallback resultCallback) throws RemoteException;

	int acquireBroadMsg(String pkgName, String data, String needResponse, String seqId,
			ResultCallback resultCallback) throws RemoteException;

	int acquireBroadMsgRemote(String pkgName, String data, String needResponse, String seqId,
			RemoteCallback remoteCallback) throws RemoteException;

	int refreshAccessToken(String pkgName, String loginString, String reserve, String seqId,
			ResultCallback resultCallback) throws RemoteException;

	int refreshAccessTokenRemote(String pkgName, String loginString, String reserve, String seqId,
			RemoteCallback remoteCallback) throws RemoteException;

	int startKeepAlive(String pkgName, String pidStr, String reserve, String seqId,
			RemoteCallback remoteCallback) throws RemoteException;

	int queryUserStat(String pkgName, String data, String reserve, String seqId,
			RemoteCallback remoteCallback) throws RemoteException;
}
