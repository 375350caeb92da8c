/*
 * Read access to a JJPayRequest: getters fetch by field number through ProtoMessage, and parseFrom
 * decodes bytes through a JJPayRequestBuilder. The private no-argument constructor makes the
 * shared default instance from the descriptor.
 */
package cn.jj.valtenex.net.proto;

public final class JJPayRequest extends ProtoMessage {
  // Use JJPayRequest.newBuilder() to construct.
  JJPayRequest(JJPayRequestBuilder builder) {
    super(builder);
  }
  private JJPayRequest() {
    super(ProtoDescriptors.JJPayRequest_descriptor);
  }
  
  private static final JJPayRequest defaultInstance = new JJPayRequest();
  public static JJPayRequest getDefaultInstance() {
    return defaultInstance;
  }
  
  public JJPayRequest getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  /**
   * Numbers 2 and 5 fall inside the user-request prefix in ProtoDescriptors. appOrder and jjOrder
   * follow that prefix at 7 and 8.
   */
  public String getAccessToken() {
    return getString(2);
  }
  public int getUserId() {
    return getInt(5);
  }
  public String getAppOrder() {
    return getString(7);
  }
  public String getJJOrder() {
    return getString(8);
  }
  
  public static JJPayRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static JJPayRequestBuilder newBuilder() { return new JJPayRequestBuilder(null); }
  @Override
  protected JJPayRequestBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new JJPayRequestBuilder(parent);
  }
}
