/*
 * Reply to a gold fetch, carrying a sequence in field 1 and the gold amount in field 2. Both are
 * read as ints through the ProtoMessage base and written by FetchGoldAckBuilder.
 */
package cn.jj.valtenex.net.proto;

public final class FetchGoldAck extends ProtoMessage {
  // Use FetchGoldAck.newBuilder() to construct.
  FetchGoldAck(FetchGoldAckBuilder builder) {
    super(builder);
  }
  private FetchGoldAck() {
    super(ProtoDescriptors.FetchGoldAck_descriptor);
  }
  
  private static final FetchGoldAck defaultInstance = new FetchGoldAck();
  public static FetchGoldAck getDefaultInstance() {
    return defaultInstance;
  }
  
  public FetchGoldAck getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public int getSequence() {
    return getInt(1);
  }
  public int getGold() {
    return getInt(2);
  }
  
  /**
   * Decodes through a fresh builder; bytes that are not a valid message throw
   * InvalidProtocolBufferException.
   */
  public static FetchGoldAck parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static FetchGoldAckBuilder newBuilder() { return new FetchGoldAckBuilder(null); }
  @Override
  protected FetchGoldAckBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new FetchGoldAckBuilder(parent);
  }
}
