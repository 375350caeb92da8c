/*
 * Read side of a server function call request: accessToken 2, gameId 3, appId 4, userId 5,
 * funcName 7 and funcParam 8. Fields 1, 6, 9 and 10 (sdkVersion, extra, extParam and extensions)
 * are set by the builder but have no getter here.
 */
package cn.jj.valtenex.net.proto;

public final class CallServFuncRequest extends ProtoMessage {
  // Use CallServFuncRequest.newBuilder() to construct.
  CallServFuncRequest(CallServFuncRequestBuilder builder) {
    super(builder);
  }
  private CallServFuncRequest() {
    super(ProtoDescriptors.CallServFuncRequest_descriptor);
  }
  
  private static final CallServFuncRequest defaultInstance = new CallServFuncRequest();
  public static CallServFuncRequest getDefaultInstance() {
    return defaultInstance;
  }
  
  public CallServFuncRequest getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public String getAccessToken() {
    return getString(2);
  }
  public int getGameId() {
    return getInt(3);
  }
  public int getAppId() {
    return getInt(4);
  }
  public int getUserId() {
    return getInt(5);
  }
  public String getFuncName() {
    return getString(7);
  }
  public String getFuncParam() {
    return getString(8);
  }
  
  /**
   * Fills a fresh builder with the bytes and builds; bytes that do not decode throw
   * InvalidProtocolBufferException.
   */
  public static CallServFuncRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static CallServFuncRequestBuilder newBuilder() { return new CallServFuncRequestBuilder(null); }
  @Override
  protected CallServFuncRequestBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new CallServFuncRequestBuilder(parent);
  }
}
