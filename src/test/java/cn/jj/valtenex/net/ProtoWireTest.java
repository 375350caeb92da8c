package cn.jj.valtenex.net;

import static org.junit.Assert.assertEquals;

import cn.jj.valtenex.net.proto.*;

import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Message;

import org.junit.Test;

public class ProtoWireTest {

	/** Sets every field of the builder: numbers, UTF-8 text and nested messages. */
	static Message.Builder fill(Message.Builder builder) {
		for (FieldDescriptor field : builder.getDescriptorForType().getFields()) {
			switch (field.getJavaType()) {
			case INT:
				builder.setField(field, -field.getNumber() * 100003);
				break;
			case STRING:
				builder.setField(field, field.getName() + " \u4e2d\u6587");
				break;
			default:
				builder.setField(field, fill(builder.newBuilderForField(field)).build());
			}
		}
		return builder;
	}

	@Test
	public void everyMessageSurvivesItsWireForm() throws Exception {
		Message[] messages = { ProtoHead.getDefaultInstance(), ProtoBody.getDefaultInstance(),
				ExtensionSet.getDefaultInstance(), ExtraInfo.getDefaultInstance(), DeviceInfo.getDefaultInstance(),
				SoftInfo.getDefaultInstance(), SsoLoginRequest.getDefaultInstance(),
				CallServFuncRequest.getDefaultInstance(), CallServFuncAck.getDefaultInstance(),
				ComRemoteProcRequest.getDefaultInstance(), ComRemoteProcAck.getDefaultInstance(),
				AskParamRequest.getDefaultInstance(), AskParamAck.getDefaultInstance(),
				PlaceOrderRequest.getDefaultInstance(), PlaceOrderAck.getDefaultInstance(),
				QueryOrderStatRequest.getDefaultInstance(), QueryOrderStatAck.getDefaultInstance(),
				PayFinNotifyRequest.getDefaultInstance(), PayFinNotifyAck.getDefaultInstance(),
				JJPayRequest.getDefaultInstance(), JJPayAck.getDefaultInstance(),
				FetchGoldRequest.getDefaultInstance(), FetchGoldAck.getDefaultInstance(),
				RefreshTokenAck.getDefaultInstance() };
		for (Message type : messages) {
			Message message = fill(type.newBuilderForType()).build();
			byte[] wire = message.toByteArray();
			Message parsed = type.newBuilderForType().mergeFrom(wire).build();
			assertEquals(type.getDescriptorForType().getName(), message, parsed);
			assertEquals(wire.length, parsed.getSerializedSize());
		}

		// typed getters read the parsed fields under the callers' names, nested ones too
		ProtoHead head = ProtoHead.newBuilder().setClientId(7).setUserId(1234).setRefreshToken("rt")
				.setExtra(ExtraInfo.newBuilder().setLocalIp("10.0.0.2").setCachedId("c1").build()).build();
		ProtoHead headBack = ProtoHead.newBuilder().mergeFrom(head.toByteArray()).build();
		assertEquals(1234, headBack.getSequence());
		assertEquals("rt", headBack.getText());
		assertEquals("10.0.0.2", headBack.getExtra().getIp());
		ProtoBody body = ProtoBody.parseFrom(((ProtoBodyBuilder) fill(ProtoBody.newBuilder())).build().toByteArray());
		assertEquals("value \u4e2d\u6587", body.getExtras().getValue());
		SsoLoginRequest sso = SsoLoginRequest.parseFrom(fill(SsoLoginRequest.newBuilder()).build().toByteArray());
		assertEquals(-5 * 100003, sso.getUserId());
	}

	@Test(expected = com.google.protobuf.InvalidProtocolBufferException.class)
	public void aBodyMissingRequiredFieldsIsRefused() throws Exception {
		ProtoBody.parseFrom(ExtensionSet.newBuilder().setData("not a body").build().toByteArray());
	}
}
