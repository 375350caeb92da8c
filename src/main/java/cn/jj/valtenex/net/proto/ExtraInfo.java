/*
 * Client context nested as field 6 of the AskParam, CallServFunc and FetchGold requests. Its
 * getters read fields 9, 10, 11 and 14 by number. getIp reads field 10, which ExtraInfoBuilder
 * writes with setLocalIp, and getSerial reads field 9, which setCachedId writes.
 */
package cn.jj.valtenex.net.proto;

public final class ExtraInfo extends ProtoMessage {
  // Use ExtraInfo.newBuilder() to construct.
  ExtraInfo(ExtraInfoBuilder builder) {
    super(builder);
  }
  private ExtraInfo() {
    super(ProtoDescriptors.ExtraInfo_descriptor);
  }
  
  private static final ExtraInfo defaultInstance = new ExtraInfo();
  public static ExtraInfo getDefaultInstance() {
    return defaultInstance;
  }
  
  public ExtraInfo getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public String getIp() {
    return getString(10);
  }
  public int getPort() {
    return getInt(14);
  }
  public String getSerial() {
    return getString(9);
  }
  public int getNetworkType() {
    return getInt(11);
  }
  
  /**
   * Fills a fresh builder from the bytes and builds; malformed bytes throw
   * InvalidProtocolBufferException.
   */
  public static ExtraInfo parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static ExtraInfoBuilder newBuilder() { return new ExtraInfoBuilder(null); }
  @Override
  protected ExtraInfoBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new ExtraInfoBuilder(parent);
  }
}
