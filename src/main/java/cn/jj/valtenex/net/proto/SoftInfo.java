/*
 * Message wrapper for SoftInfo with no typed getters: its fields are read only through getField or
 * getAllFields, which ProtoMessage answers from the field map.
 */
package cn.jj.valtenex.net.proto;

public final class SoftInfo extends ProtoMessage {
  // Use SoftInfo.newBuilder() to construct.
  SoftInfo(SoftInfoBuilder builder) {
    super(builder);
  }
  private SoftInfo() {
    super(ProtoDescriptors.SoftInfo_descriptor);
  }
  
  /**
   * Descriptor-only instance with no fields, used as the type's default.
   */
  private static final SoftInfo defaultInstance = new SoftInfo();
  public static SoftInfo getDefaultInstance() {
    return defaultInstance;
  }
  
  public SoftInfo getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public static SoftInfo parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Bytes are merged into a parentless builder and built; only malformed input throws.
    return newBuilder().mergeFrom(data).build();
  }
  
  public static SoftInfoBuilder newBuilder() { return new SoftInfoBuilder(null); }
  @Override
  protected SoftInfoBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new SoftInfoBuilder(parent);
  }
}
