/*
 * Ack of a remote procedure call: sequence 1, functionCode 2, a result string in field 3 and an
 * int extra in field 4.
 */
package cn.jj.valtenex.net.proto;

public final class ComRemoteProcAck extends ProtoMessage {
  // Use ComRemoteProcAck.newBuilder() to construct.
  ComRemoteProcAck(ComRemoteProcAckBuilder builder) {
    super(builder);
  }
  private ComRemoteProcAck() {
    super(ProtoDescriptors.ComRemoteProcAck_descriptor);
  }
  
  private static final ComRemoteProcAck defaultInstance = new ComRemoteProcAck();
  public static ComRemoteProcAck getDefaultInstance() {
    return defaultInstance;
  }
  
  public ComRemoteProcAck getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  /**
   * Tests field 4, the one getExtra reads, through has. It is the only field here with a presence
   * check, so callers can ask about extra before reading it.
   */
  public boolean hasExtra() {
    return has(4);
  }
  public int getSequence() {
    return getInt(1);
  }
  public int getFunctionCode() {
    return getInt(2);
  }
  public String getResult() {
    return getString(3);
  }
  public int getExtra() {
    return getInt(4);
  }
  
  /**
   * Decodes through a fresh builder; malformed input throws InvalidProtocolBufferException.
   */
  public static ComRemoteProcAck parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static ComRemoteProcAckBuilder newBuilder() { return new ComRemoteProcAckBuilder(null); }
  @Override
  protected ComRemoteProcAckBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new ComRemoteProcAckBuilder(parent);
  }
}
