/*
 * Message whose only value is the int sequence at field 1, read through ProtoMessage. parseFrom
 * decodes bytes into a new PayFinNotifyAckBuilder and builds the result.
 */
package cn.jj.valtenex.net.proto;

public final class PayFinNotifyAck extends ProtoMessage {
  // Use PayFinNotifyAck.newBuilder() to construct.
  PayFinNotifyAck(PayFinNotifyAckBuilder builder) {
    super(builder);
  }
  private PayFinNotifyAck() {
    super(ProtoDescriptors.PayFinNotifyAck_descriptor);
  }
  
  private static final PayFinNotifyAck defaultInstance = new PayFinNotifyAck();
  public static PayFinNotifyAck getDefaultInstance() {
    return defaultInstance;
  }
  
  public PayFinNotifyAck getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public int getSequence() {
    return getInt(1);
  }
  
  /**
   * An empty array reads no tags, so the builder's field map stays empty and build still returns a
   * message.
   */
  public static PayFinNotifyAck parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static PayFinNotifyAckBuilder newBuilder() { return new PayFinNotifyAckBuilder(null); }
  @Override
  protected PayFinNotifyAckBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new PayFinNotifyAckBuilder(parent);
  }
}
