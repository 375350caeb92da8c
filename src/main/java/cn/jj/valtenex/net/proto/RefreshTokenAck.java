/*
 * Read side of the refresh-token ack: getters read field numbers 1 to 7 through ProtoMessage, so
 * an unset field yields its schema default instead of null.
 */
package cn.jj.valtenex.net.proto;

public final class RefreshTokenAck extends ProtoMessage {
  // Use RefreshTokenAck.newBuilder() to construct.
  RefreshTokenAck(RefreshTokenAckBuilder builder) {
    super(builder);
  }
  private RefreshTokenAck() {
    super(ProtoDescriptors.RefreshTokenAck_descriptor);
  }
  
  /**
   * Empty default instance; parseFrom and newBuilder both start from it through the builder.
   */
  private static final RefreshTokenAck defaultInstance = new RefreshTokenAck();
  public static RefreshTokenAck getDefaultInstance() {
    return defaultInstance;
  }
  
  public RefreshTokenAck getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public int getSequence() {
    return getInt(1);
  }
  public String getAccessToken() {
    return getString(2);
  }
  public String getRefToken() {
    return getString(3);
  }
  public int getUserId() {
    return getInt(4);
  }
  /**
   * getAccExpires and getRefExpires return the raw ints of fields 5 and 6; no unit or conversion
   * is applied here.
   */
  public int getAccExpires() {
    return getInt(5);
  }
  public int getRefExpires() {
    return getInt(6);
  }
  public String getDummy() {
    return getString(7);
  }
  
  public static RefreshTokenAck parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Malformed bytes throw InvalidProtocolBufferException; missing fields never do.
    return newBuilder().mergeFrom(data).build();
  }
  
  public static RefreshTokenAckBuilder newBuilder() { return new RefreshTokenAckBuilder(null); }
  @Override
  protected RefreshTokenAckBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new RefreshTokenAckBuilder(parent);
  }
}
