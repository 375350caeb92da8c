/*
 * Read access to a PlaceOrderRequest: getters fetch by field number through ProtoMessage, and
 * parseFrom fills a fresh PlaceOrderRequestBuilder and builds it. The no-argument constructor
 * supplies the shared default instance.
 */
package cn.jj.valtenex.net.proto;

public final class PlaceOrderRequest extends ProtoMessage {
  // Use PlaceOrderRequest.newBuilder() to construct.
  PlaceOrderRequest(PlaceOrderRequestBuilder builder) {
    super(builder);
  }
  private PlaceOrderRequest() {
    super(ProtoDescriptors.PlaceOrderRequest_descriptor);
  }
  
  private static final PlaceOrderRequest defaultInstance = new PlaceOrderRequest();
  public static PlaceOrderRequest getDefaultInstance() {
    return defaultInstance;
  }
  
  public PlaceOrderRequest getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public String getAccessToken() {
    return getString(2);
  }
  public int getUserId() {
    return getInt(5);
  }
  public String getAppOrder() {
    return getString(7);
  }
  /**
   * orderParam is field 8 because the six-field user-request prefix and appOrder at 7 come first
   * in the spec.
   */
  public String getOrderParam() {
    return getString(8);
  }
  
  public static PlaceOrderRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static PlaceOrderRequestBuilder newBuilder() { return new PlaceOrderRequestBuilder(null); }
  @Override
  protected PlaceOrderRequestBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new PlaceOrderRequestBuilder(parent);
  }
}
