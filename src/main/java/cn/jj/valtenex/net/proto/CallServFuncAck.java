/*
 * Ack for a server function call that echoes the call's context: sequence 1, gameId 2, userId 3
 * and funcName 4, then result 5 and extendResult 6. The numbering differs from
 * CallServFuncRequest, where gameId is 3, userId 5 and funcName 7, so values cannot be copied
 * between the two by field number.
 */
package cn.jj.valtenex.net.proto;

public final class CallServFuncAck extends ProtoMessage {
  // Use CallServFuncAck.newBuilder() to construct.
  CallServFuncAck(CallServFuncAckBuilder builder) {
    super(builder);
  }
  private CallServFuncAck() {
    super(ProtoDescriptors.CallServFuncAck_descriptor);
  }
  
  private static final CallServFuncAck defaultInstance = new CallServFuncAck();
  public static CallServFuncAck getDefaultInstance() {
    return defaultInstance;
  }
  
  public CallServFuncAck getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public int getSequence() {
    return getInt(1);
  }
  public int getGameId() {
    return getInt(2);
  }
  public int getUserId() {
    return getInt(3);
  }
  public String getFuncName() {
    return getString(4);
  }
  public String getResult() {
    return getString(5);
  }
  public String getExtendResult() {
    return getString(6);
  }
  
  /**
   * Builds from the bytes through a fresh builder; malformed input throws
   * InvalidProtocolBufferException.
   */
  public static CallServFuncAck parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static CallServFuncAckBuilder newBuilder() { return new CallServFuncAckBuilder(null); }
  @Override
  protected CallServFuncAckBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new CallServFuncAckBuilder(parent);
  }
}
