/*
 * Read-only view of an ack whose values are looked up by field number through the ProtoMessage
 * base: sequence 1, result 2 and extendResult 3, matching AskParamAckBuilder's setters.
 */
package cn.jj.valtenex.net.proto;

public final class AskParamAck extends ProtoMessage {
  // Use AskParamAck.newBuilder() to construct.
  AskParamAck(AskParamAckBuilder builder) {
    super(builder);
  }
  private AskParamAck() {
    super(ProtoDescriptors.AskParamAck_descriptor);
  }
  
  /**
   * Built from the descriptor alone; every builder is constructed on this instance.
   */
  private static final AskParamAck defaultInstance = new AskParamAck();
  public static AskParamAck getDefaultInstance() {
    return defaultInstance;
  }
  
  public AskParamAck getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public int getSequence() {
    return getInt(1);
  }
  public String getResult() {
    return getString(2);
  }
  public String getExtendResult() {
    return getString(3);
  }
  
  public static AskParamAck parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Decodes through a fresh builder; malformed bytes throw InvalidProtocolBufferException.
    return newBuilder().mergeFrom(data).build();
  }
  
  public static AskParamAckBuilder newBuilder() { return new AskParamAckBuilder(null); }
  @Override
  protected AskParamAckBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new AskParamAckBuilder(parent);
  }
}
