/*
 * Pairs a packet header with an optional body and the listener for its reply. toBytes gives the
 * header bytes followed by the body.
 */
package cn.jj.valtenex.net;

import cn.jj.util.ByteUtils;
import cn.jj.util.CommonUtils;

public class Request {
	public Request(PacketHeader header, byte[] body, PendingRequest listener){
		this.header = header;
		// Overwrites bodyLength on the header that is passed in: a null body gives 0, and a
		// 30-byte body gives 30.
		this.header.bodyLength = body != null ? body.length : 0; 
		this.body = body;
		this.timestamp = String.valueOf(System.currentTimeMillis());
		this.listener = listener;
	}
	
	public byte[] toBytes(){
		if(this.header != null){
			// Returns null only when header is null.
			return this.body != null ? ByteUtils.concat(this.header.toBytes(), this.body) : this.header.toBytes();
		}
		
		return null;
	}
	
	public String toString(){
		return CommonUtils.format("%s_%s", timestamp, header.toString());
	}
	
	public PacketHeader header;
	public byte[] body;
	public transient String timestamp;	// 请求提交时间
	public PendingRequest listener;
}
