/*
 * Plain holder with public fields and no checks. params starts as an empty HashMap ready to fill,
 * while the type and both callbacks stay null until assigned. ResponseMessage carries one as its
 * listener.
 */
package cn.jj.valtenex.net;

import cn.jj.valtenex.service.RemoteCallback;
import cn.jj.valtenex.service.RequestType;
import cn.jj.valtenex.service.ResultCallback;

import java.util.HashMap;
import java.util.Map;

// What a request's ack is handed back to: its type, the values kept for reading the ack, and
// the callback of the request (a map or a string one).
public class PendingRequest {
	public RequestType requestType;
	public Map<String, String> params = new HashMap<String, String>();
	public ResultCallback resultCallback;
	public RemoteCallback remoteCallback;
}
