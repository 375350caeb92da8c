/* Stand-in for the WeChat SDK's shared message: a title, a description, a thumb and one object. */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject object) {
		mediaObject = object;
	}
}
