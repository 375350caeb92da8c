/*
 * Protocol buffer message with nine required fields, numbered 1 to 9, and an optional nested
 * ExtensionSet numbered 10. Each field's presence is one bit in bitField0, bit n-1 for field n.
 * writeTo and getSerializedSize handle only fields whose bit is set, in field-number order, and
 * then append unknown fields. String fields keep whichever form was last needed, String or
 * ByteString, and convert lazily. Instances come from ProtoBodyBuilder or parseFrom, and validity
 * and encoded size are each computed once and memoized.
 */
package cn.jj.valtenex.net.proto;

import java.io.IOException;

public final class ProtoBody extends
  com.google.protobuf.GeneratedMessage implements
  ProtoBodyOrBuilder {
  // Use ProtoBody.newBuilder() to construct.
  ProtoBody(
      ProtoBodyBuilder builder) {
    super(builder);
  }
  /**
   * Used only by the static block for the default instance; every field stays unset until
   * initFields runs.
   */
  private ProtoBody(boolean noInit) {}
  
  /**
   * Shared empty instance returned by both default-instance getters and created in the static
   * block.
   */
  private static final ProtoBody defaultInstance;
  public static ProtoBody getDefaultInstance() {
    return defaultInstance;
  }
  
  public ProtoBody getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return ProtoDescriptors.cmGetAccountInfo_descriptor;
  }
  
  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ProtoDescriptors.cmGetAccountInfo_fieldAccessorTable;
  }
  
  /**
   * Presence bits run from 0x1 for code to 0x200 for extras. They are set by the builder, and this
   * class only reads them.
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
  
  // String fields hold either a String or its byte form; each getter caches the converted value.
  Object name;
  public boolean hasName() {
    return ((bitField0 & 0x00000004) == 0x00000004);
  }
  public String getName() {
    Object ref = name;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      // The String replaces the bytes only when the bytes are valid UTF-8; otherwise the original
      // bytes are kept and re-serialized exactly as received.
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        name = s;
      }
      return s;
    }
  }
  /**
   * Caches the UTF-8 encoding so that later size and write calls reuse the same ByteString.
   */
  private com.google.protobuf.ByteString getNameBytes() {
    Object ref = name;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      name = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  /**
   * title, token, key and summary use the same lazy String and ByteString caching as name.
   */
  Object title;
  public boolean hasTitle() {
    return ((bitField0 & 0x00000008) == 0x00000008);
  }
  public String getTitle() {
    Object ref = title;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        title = s;
      }
      return s;
    }
  }
  private com.google.protobuf.ByteString getTitleBytes() {
    Object ref = title;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      title = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  int count;
  public boolean hasCount() {
    return ((bitField0 & 0x00000010) == 0x00000010);
  }
  public int getCount() {
    return count;
  }
  
  /**
   * The local variable in getSerializedSize shadows this field, so that method reads the field as
   * this.size.
   */
  int size;
  public boolean hasSize() {
    return ((bitField0 & 0x00000020) == 0x00000020);
  }
  public int getSize() {
    return size;
  }
  
  Object token;
  public boolean hasToken() {
    return ((bitField0 & 0x00000040) == 0x00000040);
  }
  public String getToken() {
    Object ref = token;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        token = s;
      }
      return s;
    }
  }
  private com.google.protobuf.ByteString getTokenBytes() {
    Object ref = token;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      token = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  Object key;
  public boolean hasKey() {
    return ((bitField0 & 0x00000080) == 0x00000080);
  }
  public String getKey() {
    Object ref = key;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        key = s;
      }
      return s;
    }
  }
  private com.google.protobuf.ByteString getKeyBytes() {
    Object ref = key;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      key = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  Object summary;
  public boolean hasSummary() {
    return ((bitField0 & 0x00000100) == 0x00000100);
  }
  public String getSummary() {
    Object ref = summary;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      if (com.google.protobuf.Internal.isValidUtf8(bs)) {
        summary = s;
      }
      return s;
    }
  }
  private com.google.protobuf.ByteString getSummaryBytes() {
    Object ref = summary;
    if (ref instanceof String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8((String) ref);
      summary = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }
  
  /**
   * Unlike fields 1 to 9, this nested message is optional in isInitialized.
   */
  ExtensionSet extras;
  public boolean hasExtras() {
    return ((bitField0 & 0x00000200) == 0x00000200);
  }
  public ExtensionSet getExtras() {
    return extras;
  }
  
  /**
   * Defaults for the default instance: strings start as String, and extras starts as the
   * ExtensionSet default. No presence bit is set.
   */
  private void initFields() {
    code = 0;
    sequence = 0;
    name = "";
    title = "";
    count = 0;
    size = 0;
    token = "";
    key = "";
    summary = "";
    extras = ExtensionSet.getDefaultInstance();
  }
  /**
   * -1 means not computed yet, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    // The memo assumes no field changes after the first check.
    if (isInitialized != -1) return isInitialized == 1;
    
    // Every field from 1 to 9 is required: a message missing only summary fails at the last
    // required check and is cached as 0.
    if (!hasCode()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasSequence()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasName()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasTitle()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasCount()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasSize()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasToken()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasKey()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (!hasSummary()) {
      memoizedIsInitialized = 0;
      return false;
    }
    // extras is checked only when present, and it must then be initialized itself.
    if (hasExtras()) {
      if (!getExtras().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }
  
  @Override
  public void writeTo(
      com.google.protobuf.CodedOutputStream output)
                      throws IOException {
    // Sizes are computed and memoized first, which also converts present string fields to
    // ByteString for the writes below.
    getSerializedSize();
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      // int32 values are varints: code 150 takes a one-byte tag plus two bytes, while any negative
      // value takes ten bytes.
      output.writeInt32(1, code);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.writeInt32(2, sequence);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      // Strings are written as length-delimited bytes: name "abc" becomes the tag, the length 3
      // and three bytes, five bytes in all.
      output.writeBytes(3, getNameBytes());
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      output.writeBytes(4, getTitleBytes());
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      output.writeInt32(5, count);
    }
    if (((bitField0 & 0x00000020) == 0x00000020)) {
      output.writeInt32(6, size);
    }
    if (((bitField0 & 0x00000040) == 0x00000040)) {
      output.writeBytes(7, getTokenBytes());
    }
    if (((bitField0 & 0x00000080) == 0x00000080)) {
      output.writeBytes(8, getKeyBytes());
    }
    if (((bitField0 & 0x00000100) == 0x00000100)) {
      output.writeBytes(9, getSummaryBytes());
    }
    if (((bitField0 & 0x00000200) == 0x00000200)) {
      // The nested message is written as a tag, its own serialized size and then its bytes.
      output.writeMessage(10, extras);
    }
    // Unknown fields kept from parsing are appended, so they survive a round trip.
    getUnknownFields().writeTo(output);
  }
  
  private int memoizedSerializedSize = -1;
  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // Computed once; if fields changed after this call, the cached total would no longer match
    // what writeTo emits.
    if (size != -1) return size;
  
    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, code);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(2, sequence);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(3, getNameBytes());
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(4, getTitleBytes());
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(5, count);
    }
    if (((bitField0 & 0x00000020) == 0x00000020)) {
      // this.size is field 6, while plain size here is the running total.
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(6, this.size);
    }
    if (((bitField0 & 0x00000040) == 0x00000040)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(7, getTokenBytes());
    }
    if (((bitField0 & 0x00000080) == 0x00000080)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(8, getKeyBytes());
    }
    if (((bitField0 & 0x00000100) == 0x00000100)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(9, getSummaryBytes());
    }
    if (((bitField0 & 0x00000200) == 0x00000200)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(10, extras);
    }
    // The unknown fields' size is added last, matching the order in which writeTo emits them.
    size += getUnknownFields().getSerializedSize();
    memoizedSerializedSize = size;
    return size;
  }
  
  public static ProtoBody parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Merges the bytes into a fresh builder and returns the message that buildParsed gives.
    // Malformed input raises InvalidProtocolBufferException.
    return ((ProtoBodyBuilder) newBuilder().mergeFrom(data)).buildParsed();
  }
  
  public static ProtoBodyBuilder newBuilder() { return ProtoBodyBuilder.create(); }
  public ProtoBodyBuilder newBuilderForType() { return newBuilder(); }
  /**
   * toBuilder copies this message's fields into a new builder through mergeFrom.
   */
  public ProtoBodyBuilder toBuilder() { return newBuilder(this); }
  public static ProtoBodyBuilder newBuilder(ProtoBody prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  /**
   * Creates a builder tied to a parent builder, used when this message is nested inside another
   * message being built.
   */
  protected ProtoBodyBuilder createBuilder(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    ProtoBodyBuilder builder = new ProtoBodyBuilder(parent);
    return builder;
  }
  @Override
  protected com.google.protobuf.Message.Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return createBuilder(parent);
  }
  
  static {
    // Built with the no-init constructor and then filled by initFields. bitField0 stays 0, so the
    // default instance reports no field present and isInitialized returns false.
    defaultInstance = new ProtoBody(true);
    defaultInstance.initFields();
  }
}
