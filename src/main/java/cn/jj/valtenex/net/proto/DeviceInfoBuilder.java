/*
 * Twelve chained setters numbered 1 to 12, each returning the builder; newMessage wraps the values
 * as a DeviceInfo.
 */
package cn.jj.valtenex.net.proto;

public final class DeviceInfoBuilder extends ProtoBuilder<DeviceInfo, DeviceInfoBuilder> {
  DeviceInfoBuilder(Object parent) {
    super(DeviceInfo.getDefaultInstance(), parent);
  }
  
  @Override
  protected DeviceInfo newMessage() {
    return new DeviceInfo(this);
  }
  
  /**
   * lanIp, osType, devType and networkType are declared int; the other eight fields, from
   * osVersion to extendData, are strings.
   */
  public DeviceInfoBuilder setLanIp(int value) {
    return set(1, value);
  }
  /**
   * osType is an int here but a String in ExtraInfoBuilder, so the two cannot share a value
   * without conversion.
   */
  public DeviceInfoBuilder setOsType(int value) {
    return set(2, value);
  }
  public DeviceInfoBuilder setOsVersion(String value) {
    return set(3, value);
  }
  public DeviceInfoBuilder setDevType(int value) {
    return set(4, value);
  }
  public DeviceInfoBuilder setDevModel(String value) {
    return set(5, value);
  }
  public DeviceInfoBuilder setNetworkType(int value) {
    return set(6, value);
  }
  public DeviceInfoBuilder setDevVendor(String value) {
    return set(7, value);
  }
  public DeviceInfoBuilder setDevSn(String value) {
    return set(8, value);
  }
  public DeviceInfoBuilder setImei(String value) {
    return set(9, value);
  }
  public DeviceInfoBuilder setImsi(String value) {
    return set(10, value);
  }
  public DeviceInfoBuilder setMacAddress(String value) {
    return set(11, value);
  }
  public DeviceInfoBuilder setExtendData(String value) {
    return set(12, value);
  }
}
