/*
 * Sends requests through MsgAgentProxy to a PlatformServer on loopback and checks the Message it
 * posts back. A 1001 carries a ResponseMessage with the answered header and body. A 1002 carries
 * the Request when the host cannot be reached. exchange builds the proxy, its receiving
 * HandlerThread and one Request, then idles the receiver until a message arrives, so each test
 * sees only the first message posted. Other cases cover a request without a body, a body the
 * server cannot parse, and closing a socket whose shutdown throws.
 */
package cn.jj.valtenex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.jj.util.WorkerThread;
import cn.jj.valtenex.net.proto.CallServFuncAck;
import cn.jj.valtenex.net.proto.CallServFuncRequest;
import cn.jj.valtenex.net.proto.ExtensionSet;
import cn.jj.valtenex.net.proto.ExtraInfo;
import cn.jj.valtenex.net.proto.ProtoBody;
import cn.jj.valtenex.net.proto.SsoLoginRequest;
import cn.jj.valtenex.service.RequestType;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class MsgAgentProxyTest {
	/**
	 * One server shared by every test in the class.
	 */
	static PlatformServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new PlatformServer(0).start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Sends one request as CombPlatMessageCenter.sendRequest does and returns what is posted back. */
	static Message exchange(int port, int requestId, byte[] body) {
		HandlerThread receiver = new HandlerThread("receiver");
		receiver.start();
		final Message[] got = new Message[1];
		// A new proxy for each call, so no queue or handler is shared between tests.
		MsgAgentProxy proxy = new MsgAgentProxy(RuntimeEnvironment.getApplication(), "127.0.0.1", port);
		proxy.setHandler(new Handler(receiver.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				got[0] = Message.obtain(msg);
			}
		});
		proxy.start();
		// The answer's header echoes seqNo unchanged and requestId with its top bit set, as the
		// tests check.
		PacketHeader header = new PacketHeader();
		header.cmd = 1;
		header.seqNo = 5;
		header.requestId = requestId;
		// The pending entry travels with the request and comes back as the response's listener,
		// and its requestType is checked on both answer kinds.
		PendingRequest pending = new PendingRequest();
		pending.requestType = RequestType.CallServFunc;
		proxy.enqueue(new Request(header, body, pending));
		// Up to 500 rounds of 10 ms. On timeout got stays null, and the caller fails on its first
		// read of the message.
		for (int i = 0; i < 500 && got[0] == null; i++) {
			shadowOf(receiver.getLooper()).idle();
			WorkerThread.sleepMillis(10);
		}
		receiver.quit();
		return got[0];
	}

	@Test
	public void carriesARequestToThePlatformAndPostsItsAck() throws Exception {
		CallServFuncRequest request = CallServFuncRequest.newBuilder().setSdkVersion(1).setAccessToken("tok")
				.setGameId(1011).setAppId(1011).setUserId(4321).setFuncName("UsrQueryEntity")
				.setFuncParam("{\"Mobile\":\"13800000000\"}").setExtParam("")
				.setExtra(ExtraInfo.newBuilder().setImei("").setLocalIp("10.0.0.2").build())
				.setExtensions(ExtensionSet.newBuilder().setData("{\"FCU\":1}").build()).build();

		Message msg = exchange(server.getPort(), 225289, request.toByteArray());

		assertEquals(1001, msg.what);
		ResponseMessage response = (ResponseMessage) msg.obj;
		// The reply id is the request id with bit 31 set, which makes it negative as an int.
		assertEquals(225289 | (1 << 31), response.header.requestId);
		assertEquals(5, response.header.seqNo);
		// reserved stays 0 when the server understood the body. The bad-body case shows it
		// nonzero.
		assertEquals(0, response.header.reserved);
		assertEquals(RequestType.CallServFunc, response.listener.requestType);
		CallServFuncAck ack = CallServFuncAck.parseFrom(response.body);
		assertEquals(0, ack.getSequence());
		assertEquals("UsrQueryEntity", ack.getFuncName());
		assertEquals(1011, ack.getGameId());
		assertEquals(4321, ack.getUserId());
		// The result carries FuncParam as an escaped JSON string inside its own JSON.
		assertTrue(ack.getResult(), ack.getResult().contains("\"FuncParam\":\"{\\\"Mobile\\\":\\\"13800000000\\\"}\""));
	}

	@Test
	public void anAckCarriesTheServersReturnCodeAndABadBodyIsFlagged() throws Exception {
		// a login without a token is refused in the ack's return code
		byte[] noToken = SsoLoginRequest.newBuilder().setUserId(77).setAccessToken("").setNonce("n").build()
				.toByteArray();
		ResponseMessage refused = (ResponseMessage) exchange(server.getPort(), 225280, noToken).obj;
		assertEquals(0, refused.header.reserved);
		ProtoBody ack = ProtoBody.parseFrom(refused.body);
		// The refusal shows only in the ack body, as sequence 1 with an empty name. The header's
		// reserved is still 0.
		assertEquals(1, ack.getSequence());
		assertEquals("", ack.getName());

		// a body that is no message of its id
		ResponseMessage bad = (ResponseMessage) exchange(server.getPort(), 225280, new byte[] { 10, 99 }).obj;
		// A body the server cannot parse still gets a reply, with the failure flagged in reserved.
		assertTrue(bad.header.reserved != 0);
	}

	@Test
	public void aRequestWithoutBodyGoesAsItsHeader() throws Exception {
		// A null body still gets a 1001 answer carrying the reply id.
		Message msg = exchange(server.getPort(), 225289, null);
		assertEquals(1001, msg.what);
		assertEquals(225289 | (1 << 31), ((ResponseMessage) msg.obj).header.requestId);
	}

	@Test
	public void aSocketIsClosedWhenItsShutdownFails() throws Exception {
		Socket socket = new Socket(); // not connected, so shutdownInput throws
		// closeSocket still closes the socket after shutdownInput throws.
		MsgAgentProxy.closeSocket(socket);
		assertTrue(socket.isClosed());
	}

	@Test
	public void anUnreachableHostGives1002With1001() throws Exception {
		// Binding port 0 and closing it again leaves a port that nothing listens on, so the
		// connection is refused.
		ServerSocket closed = new ServerSocket(0);
		int port = closed.getLocalPort();
		closed.close();

		Message msg = exchange(port, 225289, new byte[] { 8, 1 });

		// On failure the proxy posts 1002 with the original kind, 1001, in arg1 and the Request
		// itself as obj, so the receiver can tell which request failed.
		assertEquals(1002, msg.what);
		assertEquals(1001, msg.arg1);
		assertSame(RequestType.CallServFunc, ((Request) msg.obj).listener.requestType);
	}
}
