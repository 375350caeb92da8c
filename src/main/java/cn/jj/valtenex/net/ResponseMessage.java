/*
 * Bundles a received header and body with the PendingRequest they answer; toString formats the
 * header text and the body length, counting a null body as 0.
 */
package cn.jj.valtenex.net;

import cn.jj.util.CommonUtils;

public class ResponseMessage {
	public ResponseMessage(PacketHeader header, byte[] body, PendingRequest listener){
		this.header = header;
		this.body = body;
		this.listener = listener;
	}
	
	public String toString(){
		return CommonUtils.format("%s_%d", header.toString(), body != null ? body.length : 0);
	}
	
	public PacketHeader header;
	public byte[] body;
	public PendingRequest listener;
}
