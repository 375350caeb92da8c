/*
 * Worker thread that drains a FIFO of Requests. For each request it opens a fresh TCP socket,
 * writes the request, reads one reply and closes the socket. enqueue may be called from other
 * threads: the queue is guarded by its own monitor and timeout is guarded by this. doWork tracks
 * status codes: 1002 when the device has no network, 1001 when there is no socket, 100 after a
 * full send and 200 after a full reply. Every other code is a failure. Outcomes are posted back
 * with code 1001 for a matched reply, or with code 1002 plus the request and the status.
 */
package cn.jj.valtenex.net;

import android.content.Context;

import cn.jj.util.ByteUtils;
import cn.jj.util.CommonUtils;
import cn.jj.util.DeviceUtils;
import cn.jj.util.Logger;
import cn.jj.util.WorkerThread;
import cn.jj.cache.ValueHolder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedList;

public class MsgAgentProxy extends WorkerThread{
	private String host = "";
	private int port;
	/**
	 * Socket read timeout in milliseconds, guarded by this. The constructor sets 60000 directly,
	 * and setTimeout clamps values into 10000..60000.
	 */
	private int timeout;
	/**
	 * Shared with callers of enqueue; every access synchronizes on this list.
	 */
	private LinkedList<Request> requestQueue;
	private Context context;

	
	public MsgAgentProxy(Context context, String host, int port){
		this.context = context;
		this.host = host;
		this.port = port;
		this.timeout = 60000;
		requestQueue = new LinkedList<Request>();
	}
	
	@Override
	protected void doWork() {
		
		// One holder is reused for every request and cleared before each exchange, so a failed
		// receive leaves it null.
		ValueHolder<ResponseMessage> responseHolder = new ValueHolder<ResponseMessage>();
		Logger.info(Logger.tag("MsgAgentProxy"), "msg agent proxy start");
		
		// Loops until the thread is stopped or finished. The condition is tested after each pass,
		// so at least one poll always happens, and idle polls sleep 50 ms.
		do {
			
			// 从队列里取出一个请求
			Request request = pollRequest();
			if(request != null){
				int rc;
				responseHolder.clear();
				
				// 如果网络没连接, 报错; 否则连接远程服务器, 发送请求, 接收响应
				if(!DeviceUtils.isNetworkConnected(context)){
					rc = 1002;
				}else{
					// The timeout is read for each request, so a setTimeout call applies to the
					// next connection.
					final int timeoutMs = getTimeout();
					Socket socket = connect(host, port, timeoutMs);
					if (null == socket) {
						rc = 1001;
					}else{
						rc = sendRequest(socket, request);
						// Only a fully written request (100) leads to a read; any other code goes
						// straight to closing the socket.
						if (rc == 100) {
							WorkerThread.sleep(20);
							rc = receiveReply(socket, responseHolder, request.listener);
						}
						// The socket is closed on every path once it is created, so each request
						// gets its own connection.
						closeSocket(socket);
					}		
				}				

				// 处理响应: 如果成功则校验Reply(请求是否与响应区配), 然后触发PendingRequest的事件
				if (rc == 200) {
					ResponseMessage msg = responseHolder.getValue();
					// The reply id is the request id with the top bit set: request 0x5 expects
					// 0x80000005. A negative request id already has that bit set and expects
					// itself.
					int expectedReplyId = request.header.requestId | (1 << 31);
					
					// On a match, the ResponseMessage, which carries the request's listener, is
					// posted under code 1001.
					if(msg.header.requestId == expectedReplyId){
						Logger.verbose(Logger.tag("MsgAgentProxy"), "ACK=" + msg.toString());
						// 触发PendingRequest响应事件
						super.postMessage(1001, msg);
					}else{
						Logger.warn(Logger.tag("MsgAgentProxy"), new String[]{"recv an unexpected ack"});
						String logStr = CommonUtils.format("unexpected ACK=%s, req type=%x, ack type=%x", 
								msg.toString(), request.header.requestId, msg.header.requestId);
						
						Logger.debug(Logger.tag("MsgAgentProxy"), logStr);
						
						// A mismatched reply is reported through code 1002, the same as a failure,
						// with rc still at 200.
						super.postMessage(1002, request, rc);
					}
				} else {
					Logger.warn(Logger.tag("MsgAgentProxy"), new String[]{"dialogue with remote failed, rc=" + rc});
					Logger.debug(Logger.tag("MsgAgentProxy"), "failed REQ=" + request.toString());					
					
					// 通知请求提交者
					super.postMessage(1002, request, rc);
				}
				
				// 小睡50毫秒
				WorkerThread.sleep(50);
			} else {
				// 小睡50毫秒
				WorkerThread.sleep(50);
			}
		}while (!super.isStopped() ? !super.isFinished() : false);

		Logger.info(Logger.tag("MsgAgentProxy"), "msg agent proxy exit");
	}	
	
	
	// 接收响应
	private int receiveReply(Socket socket, ValueHolder<ResponseMessage> outMessage, PendingRequest listener) {
		
		// Stays 201 when the socket is not connected, its input is shut down, or reading the
		// header or body fails.
		int rc = 201;
		
		if(null == socket){
			rc = 1001;
		}else{
			if(!socket.isConnected() || socket.isInputShutdown()){			
			} else {
	
				// 1. 接收包头
				try{
					BufferedInputStream bis = new BufferedInputStream(socket.getInputStream());
					
					// 读取包头
					byte[] packHeaderBytes = ByteUtils.allocZeroed(PacketHeader.headerSize());
					// The header is exactly PacketHeader.headerSize() bytes; if the stream ends
					// early, readFully returns false and rc stays 201.
					boolean ok = readFully(bis, packHeaderBytes);
						
					if (ok) {
						// 准备存放包体
						byte[] bodyBytes = null;
						// 构造包头Header对象
						PacketHeader header = new PacketHeader(packHeaderBytes);
						// A zero or negative bodyLength means no body is read, and the message
						// gets a null body.
						if (header.bodyLength > 0) {
							// 读取包体
							bodyBytes = readBody(bis, header.bodyLength);
							ok = bodyBytes != null;
						}
			
						if (ok) {
							rc = 200;
							ResponseMessage msg = new ResponseMessage(header, bodyBytes, listener);
							outMessage.setValue(msg);
						}
					}
				} catch(IOException e){
					Logger.error(Logger.tag("MsgAgentProxy"), new String[]{"recv reply failed, exception=" + e.toString()});
				}
			}
		}
		
		return rc;
	}

	// 发送请求
	private int sendRequest(Socket socket, Request request){
		// Stays 101 when the socket is not connected, its output is shut down, or the write
		// throws.
		int rc = 101;

		if (null == socket) {
			rc = 1001;
		} else {
			// 如果连接不可用, 直接返回错误
			if(!socket.isConnected() || socket.isOutputShutdown()){
				
			}else{
				Logger.verbose(Logger.tag("MsgAgentProxy"), "REQ=" + request.toString());
				
				try{
					BufferedOutputStream bos = new BufferedOutputStream(socket.getOutputStream());
					// Header and body go out in one write, and flush pushes the buffered bytes to
					// the socket before the reply is read.
					bos.write(request.toBytes());
					bos.flush();
					rc = 100;
				}catch(IOException e){
					final String exceptionMsg = e.toString();
					Logger.error(Logger.tag("MsgAgentProxy"), new String[]{"send request failed, exception=" + exceptionMsg});
					Logger.debug(Logger.tag("MsgAgentProxy"), "failed request=" + request.toString());
				}
			}
		}
		
		return rc;
	}
	
	/**
	 * Reads exactly length bytes in chunks of at most 8192: 20000 bytes takes reads of up to 8192,
	 * 8192 and 3616. Returns null on end of stream or IOException, so a partial body is never
	 * returned. The caller passes only a positive length.
	 */
	private byte[] readBody(BufferedInputStream bis, int length){
		final int chunkSize = Math.min(length, 8192);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int remaining = length;
		
		while(remaining > 0){
			int n;
			try{
				n = bis.read(chunk, 0, Math.min(chunk.length, remaining));
			}catch(IOException e){
				Logger.error(Logger.tag("MsgAgentProxy"), new String[]{"read buffer failed, exception=" + e.toString()});
				Logger.debug(Logger.tag("MsgAgentProxy"), "buffer size=" + length);
				return null;
			}
			if(n == -1){
				return null;
			}
			out.write(chunk, 0, n);
			remaining -= n;
		}
		
		return out.toByteArray();
	}
	
	/**
	 * Fills the whole buffer by looping over partial reads. Returns true only when every byte
	 * arrived, and false on end of stream or IOException. A read that exceeds the socket timeout
	 * throws SocketTimeoutException, which is an IOException.
	 */
	private boolean readFully(BufferedInputStream bis, byte[] buffer){
		int lengthToRead = buffer.length;
		boolean ok = false;
		int lengthRead = 0;
		
		do{
			int length = 0;
			try{
				length = bis.read(buffer, lengthRead, lengthToRead - lengthRead);
			}catch(IOException e){
				Logger.error(Logger.tag("MsgAgentProxy"), new String[]{"read buffer failed, exception=" + e.toString()});
				Logger.debug(Logger.tag("MsgAgentProxy"), "buffer size=" + buffer.length);
				break;
			}
			
			if(length == -1){
				break;
			}
			
			lengthRead += length;
			if(lengthRead == lengthToRead){
				ok = true;
				break;
			}
		}while(true);
		
		return ok;
	}
	/**
	 * Does not block: returns null when the queue is empty, and doWork then sleeps.
	 */
	private final Request pollRequest() {
		Request request = null;
		synchronized (requestQueue) {
			if (!requestQueue.isEmpty()) {
				request = requestQueue.poll();
			}
		}

		return request;
	}	
	public int getTimeout(){
		synchronized (this) {
			return timeout;
		}
	}
	
	public void setTimeout(int timeout){
		// Out-of-range values are clamped: 5000 becomes 10000 and 90000 becomes 60000.
		final int maxTimeout = 60000;
		final int minTimeout = 10000;
		
		if(timeout > maxTimeout){
			timeout = maxTimeout;
		}else if(timeout < minTimeout){
			timeout = minTimeout;
		}
		
		synchronized (this) {
			this.timeout = timeout;
		}
	}
	
	public static Socket connect(String host, int port, int soTimeout) {
		Socket socket = null;
		
		do{ 
			try {
				socket = new Socket();
				InetSocketAddress endpoint = new InetSocketAddress(host, port);
				// The connect wait is fixed at 10000 ms; soTimeout bounds only the later reads.
				// Any exception, including an unresolved host, is logged and yields null.
				socket.connect(endpoint, 10000);
				socket.setTcpNoDelay(true);
				socket.setKeepAlive(true);
				socket.setSoTimeout(soTimeout);
			} catch (Exception e) {
				socket = null;
				Logger.error(Logger.tag("MsgAgentProxy"), new String[]{"create socket failed, exception="		+ e.getClass().getName()});
				Logger.debug(Logger.tag("MsgAgentProxy"), "remote addr=" + host + ", port=" + port	+ ", detail=" + e.toString());
				break;
			}
		}while(false);
		
		return socket;
	}
	
	// 收集请求, 并在合适的时候被发送到服务器
	public void enqueue(Request request){
		synchronized (requestQueue) {
			requestQueue.offer(request);
		}
	}
	
	// 切换目标地址
	public void setHost(String host){
		// The new host takes effect on the next request, because doWork calls connect once per
		// request.
		if(!this.host.equals(host)){
			this.host = host;
		}
	}
	
	public static void closeSocket(Socket socket) {

		if (socket != null) {
			// Shutdown and close failures are ignored independently, so close still runs when a
			// shutdown call throws.
			try {
				socket.shutdownInput();
				socket.shutdownOutput();
			} catch (Exception e) {
			}
			try {
				socket.close();
			} catch (Exception e) {
			}
		}
	}
}
