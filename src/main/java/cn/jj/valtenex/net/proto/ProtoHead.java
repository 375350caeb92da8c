/*
 * Protocol buffer message with a required code (1), sequence (2) and text (3), a required nested
 * ExtraInfo (4) and an optional nested ExtensionSet (5). Presence is tracked by bits 0x1 to 0x10
 * in bitField0. Only present fields are sized and written, in field-number order, followed by
 * unknown fields. text switches lazily between String and ByteString. Validity and encoded size
 * are each computed once and memoized, and instances come from ProtoHeadBuilder.
 */
package cn.jj.valtenex.net.proto;

import java.io.IOException;

public final class ProtoHead extends com.google.protobuf.GeneratedMessage implements
  ProtoHeadOrBuilder {
  // Use ProtoHead.newBuilder() to construct.
  ProtoHead(ProtoHeadBuilder builder) {
    super(builder);
  }
  /**
   * Used only by the static block; fields stay unset until initFields runs.
   */
  private ProtoHead(boolean noInit) {}
  
  private static final ProtoHead defaultInstance;
  public static ProtoHead getDefaultInstance() {
    return defaultInstance;
  }
  
  public ProtoHead getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return ProtoDescriptors.ProtoHead_descriptor;
  }
  
  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ProtoDescriptors.ProtoHead_fieldAccessorTable;
  }
  
  /**
   * Set by the builder; this class only reads it.
   */
  int bitField0;
  int code;
  public boolean hasCode() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  public int getCode() {
    return code;
  }
  
  int sequence;
  public boolean hasSequence() {
    return ((bitField0 & 0x00000002) == 0x00000002);
  }
  public int getSequence() {
    return sequence;
  }
  
  // Holds either a String or its byte form; each getter caches the converted value.
  Object text;
  public boolean hasText() {
    return ((bitField0 & 0x00000004) == 0x00000004);
  }
  public String getText() {
    Object ref = text;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      // The String replaces the bytes only when they are valid UTF-8; otherwise the original bytes
      // are kept and rewritten exactly as received.
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        text = s;
      }
      return s;
    }
  }
  /**
   * Caches the UTF-8 encoding so that sizing and writing share one ByteString.
   */
  private com.google.protobuf.ByteString getTextBytes() {
    Object ref = text;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      text = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  /**
   * Required: isInitialized fails when it is absent or not initialized itself.
   */
  ExtraInfo extra;
  public boolean hasExtra() {
    return ((bitField0 & 0x00000008) == 0x00000008);
  }
  public ExtraInfo getExtra() {
    return extra;
  }
  
  /**
   * Optional; it is checked only when its bit is set.
   */
  ExtensionSet extensions;
  public boolean hasExtensions() {
    return ((bitField0 & 0x00000010) == 0x00000010);
  }
  public ExtensionSet getExtensions() {
    return extensions;
  }
  
  /**
   * Defaults for the default instance: empty text and default nested instances, with no presence
   * bit set.
   */
  private void initFields() {
    code = 0;
    sequence = 0;
    text = "";
    extra = ExtraInfo.getDefaultInstance();
    extensions = ExtensionSet.getDefaultInstance();
  }
  /**
   * -1 means not computed yet, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized != -1) return isInitialized == 1;
    
    if (!hasCode()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasSequence()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasText()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasExtra()) {
      memoizedIsInitialized = 0;
      return false;
    }
    // Reached only when extra is present, so this check runs on the actual nested value.
    if (!getExtra().isInitialized()) {
      memoizedIsInitialized = 0;
      return false;
    }
    // extensions must be initialized only when it is present.
    if (hasExtensions()) {
      if (!getExtensions().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }
  
  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    // Computes and caches sizes before writing, including the nested message sizes that
    // writeMessage writes as length prefixes.
    getSerializedSize();
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.writeInt32(1, code);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, sequence);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      // text is written as length-delimited UTF-8 bytes, taken from the cached ByteString.
      output.writeBytes(3, getTextBytes());
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      // A nested message is written as a tag, a length and its bytes: an ExtraInfo with no fields
      // set still takes two bytes, tag 0x22 and length 0.
      output.writeMessage(4, extra);
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      output.writeMessage(5, extensions);
    }
    // Unknown fields are appended last, so they survive a parse-and-write round trip.
    getUnknownFields().writeTo(output);
  }
  
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // Memoized after the first call, which assumes the fields do not change afterwards.
    if (size != -1) return size;
  
    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      // A present int32 of 0 still costs two bytes: one tag byte and a one-byte varint.
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, code);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, sequence);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(3, getTextBytes());
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, extra);
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(5, extensions);
    }
    // The unknown fields' size is added last, matching the order in which writeTo emits them.
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }
  
  public static ProtoHeadBuilder newBuilder() { return ProtoHeadBuilder.create(); }
  public ProtoHeadBuilder newBuilderForType() { return newBuilder(); }
  /**
   * toBuilder starts a fresh builder and merges this message into it.
   */
  public ProtoHeadBuilder toBuilder() { return newBuilder(this); }
  public static ProtoHeadBuilder newBuilder(ProtoHead prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  /**
   * Creates a builder tied to a parent builder, used when this message is nested inside another
   * message being built.
   */
  protected ProtoHeadBuilder createBuilder(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    ProtoHeadBuilder builder = new ProtoHeadBuilder(parent);
    return builder;
  }
  @Override
  protected com.google.protobuf.Message.Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return createBuilder(parent);
  }
  
  static {
    // bitField0 stays 0, so the default instance reports no field present and isInitialized
    // returns false.
    defaultInstance = new ProtoHead(true);
    defaultInstance.initFields();
  }
}
