/*
 * Read access to a PayFinNotifyRequest: getters fetch by number through ProtoMessage, and
 * parseFrom decodes bytes through a PayFinNotifyRequestBuilder. The private constructor creates
 * the default instance from PayFinNotifyRequest_descriptor.
 */
package cn.jj.valtenex.net.proto;

public final class PayFinNotifyRequest extends ProtoMessage {
  // Use PayFinNotifyRequest.newBuilder() to construct.
  PayFinNotifyRequest(PayFinNotifyRequestBuilder builder) {
    super(builder);
  }
  private PayFinNotifyRequest() {
    super(ProtoDescriptors.PayFinNotifyRequest_descriptor);
  }
  
  private static final PayFinNotifyRequest defaultInstance = new PayFinNotifyRequest();
  public static PayFinNotifyRequest getDefaultInstance() {
    return defaultInstance;
  }
  
  public PayFinNotifyRequest getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  /**
   * Fields 2 and 5 come from the shared user-request prefix. appOrder and jjOrder sit at 7 and 8,
   * right after extra at 6, as in JJPayRequest.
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
  
  public static PayFinNotifyRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static PayFinNotifyRequestBuilder newBuilder() { return new PayFinNotifyRequestBuilder(null); }
  @Override
  protected PayFinNotifyRequestBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new PayFinNotifyRequestBuilder(parent);
  }
}
