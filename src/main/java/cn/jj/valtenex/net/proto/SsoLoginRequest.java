/*
 * Read side of the SSO login request: getters read fields 2, 3, 4, 5, 7 and 8 by number through
 * ProtoMessage, and an unset field yields its default.
 */
package cn.jj.valtenex.net.proto;

public final class SsoLoginRequest extends ProtoMessage {
  // Use SsoLoginRequest.newBuilder() to construct.
  SsoLoginRequest(SsoLoginRequestBuilder builder) {
    super(builder);
  }
  private SsoLoginRequest() {
    super(ProtoDescriptors.SsoLoginRequest_descriptor);
  }
  
  /**
   * Fieldless default instance built from the descriptor alone.
   */
  private static final SsoLoginRequest defaultInstance = new SsoLoginRequest();
  public static SsoLoginRequest getDefaultInstance() {
    return defaultInstance;
  }
  
  public SsoLoginRequest getDefaultInstanceForType() {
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
  /**
   * Reads field 7, the same number the builder's getTokenType and setTokenType use.
   */
  public int getTokenType() {
    return getInt(7);
  }
  public String getNonce() {
    return getString(8);
  }
  
  public static SsoLoginRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Parsing goes through a parentless builder; only malformed bytes throw.
    return newBuilder().mergeFrom(data).build();
  }
  
  public static SsoLoginRequestBuilder newBuilder() { return new SsoLoginRequestBuilder(null); }
  @Override
  protected SsoLoginRequestBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new SsoLoginRequestBuilder(parent);
  }
}
