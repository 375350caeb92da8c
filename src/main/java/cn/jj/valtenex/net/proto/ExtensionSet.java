/*
 * Single-field message nested in CallServFuncRequest field 10. getValue reads string field 1, the
 * one ExtensionSetBuilder.setData writes, so the getter and setter names differ but address the
 * same value.
 */
package cn.jj.valtenex.net.proto;

public final class ExtensionSet extends ProtoMessage {
  // Use ExtensionSet.newBuilder() to construct.
  ExtensionSet(ExtensionSetBuilder builder) {
    super(builder);
  }
  private ExtensionSet() {
    super(ProtoDescriptors.ExtensionSet_descriptor);
  }
  
  private static final ExtensionSet defaultInstance = new ExtensionSet();
  public static ExtensionSet getDefaultInstance() {
    return defaultInstance;
  }
  
  public ExtensionSet getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public String getValue() {
    return getString(1);
  }
  
  /**
   * Decodes through a fresh builder; bytes that fail to parse throw
   * InvalidProtocolBufferException.
   */
  public static ExtensionSet parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static ExtensionSetBuilder newBuilder() { return new ExtensionSetBuilder(null); }
  @Override
  protected ExtensionSetBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new ExtensionSetBuilder(parent);
  }
}
