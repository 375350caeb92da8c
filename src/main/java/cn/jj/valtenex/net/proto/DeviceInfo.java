/*
 * Device description nested in ComRemoteProcRequest field 7. It has no typed getters, so its
 * twelve fields are written only through DeviceInfoBuilder. parseFrom decodes bytes through a
 * fresh builder and throws InvalidProtocolBufferException on malformed input.
 */
package cn.jj.valtenex.net.proto;

public final class DeviceInfo extends ProtoMessage {
  // Use DeviceInfo.newBuilder() to construct.
  DeviceInfo(DeviceInfoBuilder builder) {
    super(builder);
  }
  private DeviceInfo() {
    super(ProtoDescriptors.DeviceInfo_descriptor);
  }
  
  private static final DeviceInfo defaultInstance = new DeviceInfo();
  public static DeviceInfo getDefaultInstance() {
    return defaultInstance;
  }
  
  public DeviceInfo getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public static DeviceInfo parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static DeviceInfoBuilder newBuilder() { return new DeviceInfoBuilder(null); }
  @Override
  protected DeviceInfoBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new DeviceInfoBuilder(parent);
  }
}
