/*
 * Read side of the order status ack: each getter names a field number from 1 to 4 and reads it
 * through ProtoMessage, so an unset field returns its default, never null.
 */
package cn.jj.valtenex.net.proto;

public final class QueryOrderStatAck extends ProtoMessage {
  // Use QueryOrderStatAck.newBuilder() to construct.
  QueryOrderStatAck(QueryOrderStatAckBuilder builder) {
    super(builder);
  }
  private QueryOrderStatAck() {
    super(ProtoDescriptors.QueryOrderStatAck_descriptor);
  }
  
  /**
   * Built from the descriptor alone with no fields, it serves as the default instance for this
   * type.
   */
  private static final QueryOrderStatAck defaultInstance = new QueryOrderStatAck();
  public static QueryOrderStatAck getDefaultInstance() {
    return defaultInstance;
  }
  
  public QueryOrderStatAck getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public int getSequence() {
    return getInt(1);
  }
  public String getJJOrder() {
    return getString(2);
  }
  public int getOrderStatus() {
    return getInt(3);
  }
  public String getOrderInfo() {
    return getString(4);
  }
  
  public static QueryOrderStatAck parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // The bytes are merged into a fresh builder; malformed input throws
    // InvalidProtocolBufferException, while absent fields are accepted because isInitialized is
    // always true.
    return newBuilder().mergeFrom(data).build();
  }
  
  public static QueryOrderStatAckBuilder newBuilder() { return new QueryOrderStatAckBuilder(null); }
  @Override
  protected QueryOrderStatAckBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new QueryOrderStatAckBuilder(parent);
  }
}
