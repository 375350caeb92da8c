/*
 * Read side of a remote procedure request with its own numbering: appId is field 1 and userId
 * field 6, whereas the other requests here use 4 and 5. Getters cover appId, functionCode 3,
 * params 4 and userId 6; appType 2, accessToken 5, deviceInfo 7 and softInfo 8 are only set
 * through the builder.
 */
package cn.jj.valtenex.net.proto;

public final class ComRemoteProcRequest extends ProtoMessage {
  // Use ComRemoteProcRequest.newBuilder() to construct.
  ComRemoteProcRequest(ComRemoteProcRequestBuilder builder) {
    super(builder);
  }
  private ComRemoteProcRequest() {
    super(ProtoDescriptors.ComRemoteProcRequest_descriptor);
  }
  
  private static final ComRemoteProcRequest defaultInstance = new ComRemoteProcRequest();
  public static ComRemoteProcRequest getDefaultInstance() {
    return defaultInstance;
  }
  
  public ComRemoteProcRequest getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public int getAppId() {
    return getInt(1);
  }
  public int getFunctionCode() {
    return getInt(3);
  }
  public String getParams() {
    return getString(4);
  }
  public int getUserId() {
    return getInt(6);
  }
  
  public static ComRemoteProcRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static ComRemoteProcRequestBuilder newBuilder() { return new ComRemoteProcRequestBuilder(null); }
  @Override
  protected ComRemoteProcRequestBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new ComRemoteProcRequestBuilder(parent);
  }
}
