/*
 * Fixed 24-byte packet header that is decoded from and encoded to bytes through ByteCodec. Both
 * directions use the same offsets: ints at 0, 4, 12, 16 and 20, and shorts at 8 and 10.
 */
package cn.jj.valtenex.net;

import cn.jj.common.util.ByteCodec;
import cn.jj.util.CommonUtils;

public class PacketHeader {
	public PacketHeader()
	{
		cmd = 0;
		seqNo = 0;
		version = 0;
		flags = 0;
		requestId = 0;
		reserved = 0;
		bodyLength = 0;
	}
	
	/**
	 * Expects at least 24 bytes. bodyLength tells MsgAgentProxy how many body bytes follow the
	 * header on the stream.
	 */
	public PacketHeader(byte[] headerBytes){
		
		cmd = ByteCodec.getInt(headerBytes, 0);
		seqNo = ByteCodec.getInt(headerBytes, 4);
		version = ByteCodec.getShort(headerBytes, 8);
		flags = ByteCodec.getShort(headerBytes, 10);
		requestId = ByteCodec.getInt(headerBytes, 12);
		reserved = ByteCodec.getInt(headerBytes, 16);
		bodyLength = ByteCodec.getInt(headerBytes, 20);
	}
	
	public static int headerSize() {
		return 24;
	}
	
	public byte[] toBytes(){	
		
		byte[] result = new byte[headerSize()];
		
		ByteCodec.put(result, 0, cmd);
		ByteCodec.put(result, 4, seqNo);
		ByteCodec.put(result, 8, version);
		ByteCodec.put(result, 10, flags);
		ByteCodec.put(result, 12, requestId);
		ByteCodec.put(result, 16, reserved);
		ByteCodec.put(result, 20, bodyLength);
		
		return result;
	}
	
	/**
	 * flags is left out of the text form.
	 */
	public String toString() {	
		return CommonUtils.format("{%x-%x-%x-%x-%x-%x}", cmd, seqNo, version, requestId, reserved, bodyLength);
	}
	
	public int cmd;
	public int seqNo;
	public short version;
	public short flags;
	public int requestId;
	public int reserved;
	public int bodyLength;
};
