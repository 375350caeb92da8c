/*
 * Read access to a PlaceOrderAck: getters fetch sequence, jjOrder, payInfo, orderInfo and
 * payChannelId by numbers 1 to 5 through ProtoMessage. parseFrom decodes through a new
 * PlaceOrderAckBuilder and builds.
 */
package cn.jj.valtenex.net.proto;

public final class PlaceOrderAck extends ProtoMessage {
  // Use PlaceOrderAck.newBuilder() to construct.
  PlaceOrderAck(PlaceOrderAckBuilder builder) {
    super(builder);
  }
  private PlaceOrderAck() {
    super(ProtoDescriptors.PlaceOrderAck_descriptor);
  }
  
  private static final PlaceOrderAck defaultInstance = new PlaceOrderAck();
  public static PlaceOrderAck getDefaultInstance() {
    return defaultInstance;
  }
  
  public PlaceOrderAck getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public int getSequence() {
    return getInt(1);
  }
  public String getJJOrder() {
    return getString(2);
  }
  /**
   * payInfo at 3 and orderInfo at 4 are both strings, while payChannelId at 5 is read as an int.
   * Swapping the numbers would cast a value to the wrong type.
   */
  public String getPayInfo() {
    return getString(3);
  }
  public String getOrderInfo() {
    return getString(4);
  }
  public int getPayChannelId() {
    return getInt(5);
  }
  
  public static PlaceOrderAck parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static PlaceOrderAckBuilder newBuilder() { return new PlaceOrderAckBuilder(null); }
  @Override
  protected PlaceOrderAckBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new PlaceOrderAckBuilder(parent);
  }
}
