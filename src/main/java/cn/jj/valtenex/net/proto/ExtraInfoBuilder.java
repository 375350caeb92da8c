/*
 * Chained setters for fields 1 to 13, each returning the builder; newMessage wraps the values as
 * an ExtraInfo. Unlike the other builders, this one can also read back two of the values it holds.
 */
package cn.jj.valtenex.net.proto;

public final class ExtraInfoBuilder extends ProtoBuilder<ExtraInfo, ExtraInfoBuilder> {
  ExtraInfoBuilder(Object parent) {
    super(ExtraInfo.getDefaultInstance(), parent);
  }
  
  @Override
  protected ExtraInfo newMessage() {
    return new ExtraInfo(this);
  }
  
  /**
   * Reads field 8, the field setDeviceId writes, through the builder's getString.
   */
  public String getDeviceId() {
    return getString(8);
  }
  /**
   * Reads field 9, the field setCachedId writes.
   */
  public String getCachedId() {
    return getString(9);
  }
  
  public ExtraInfoBuilder setImei(String value) {
    return set(1, value);
  }
  public ExtraInfoBuilder setImsi(String value) {
    return set(2, value);
  }
  /**
   * osType is a String here, though DeviceInfoBuilder takes it as an int; networkType, field 11,
   * is the only int setter.
   */
  public ExtraInfoBuilder setOsType(String value) {
    return set(3, value);
  }
  public ExtraInfoBuilder setMacAddr(String value) {
    return set(4, value);
  }
  public ExtraInfoBuilder setPromoteId(String value) {
    return set(5, value);
  }
  public ExtraInfoBuilder setLobbyVersion(String value) {
    return set(6, value);
  }
  public ExtraInfoBuilder setLobbyPackage(String value) {
    return set(7, value);
  }
  public ExtraInfoBuilder setDeviceId(String value) {
    return set(8, value);
  }
  public ExtraInfoBuilder setCachedId(String value) {
    return set(9, value);
  }
  public ExtraInfoBuilder setLocalIp(String value) {
    return set(10, value);
  }
  public ExtraInfoBuilder setNetworkType(int value) {
    return set(11, value);
  }
  public ExtraInfoBuilder setVersion(String value) {
    return set(12, value);
  }
  public ExtraInfoBuilder setSign(String value) {
    return set(13, value);
  }
}
