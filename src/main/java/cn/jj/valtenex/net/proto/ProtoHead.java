package cn.jj.valtenex.net.proto;

import java.io.IOException;

public final class ProtoHead extends com.b.a.q implements
  ProtoHeadOrBuilder {
  // Use ProtoHead.newBuilder() to construct.
  private ProtoHead(ProtoHeadBuilder builder) {
    super(builder);
  }
  private ProtoHead(boolean noInit) {}
  
  private static final ProtoHead defaultInstance;
  public static ProtoHead getDefaultInstance() {
    return defaultInstance;
  }
  
  public ProtoHead getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public static final com.b.a.l.a
      getDescriptor() {
    return ProtoDescriptors.ProtoHead_descriptor;
  }
  
  @Override
  protected com.b.a.q.f
      a_() {
    return ProtoDescriptors.ProtoHead_fieldAccessorTable;
  }
  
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
      com.b.a.c bs = 
          (com.b.a.c) ref;
      String s = bs.b();
      if (com.b.a.s.a(bs)) {
        text = s;
      }
      return s;
    }
  }
  private com.b.a.c getTextBytes() {
    Object ref = text;
    if (ref instanceof String) {
      com.b.a.c b = 
          com.b.a.c.a((String) ref);
      text = b;
      return b;
    } else {
      return (com.b.a.c) ref;
    }
  }
  
  ExtraInfo extra;
  public boolean hasExtra() {
    return ((bitField0 & 0x00000008) == 0x00000008);
  }
  public ExtraInfo getExtra() {
    return extra;
  }
  
  ExtensionSet extensions;
  public boolean hasExtensions() {
    return ((bitField0 & 0x00000010) == 0x00000010);
  }
  public ExtensionSet getExtensions() {
    return extensions;
  }
  
  private void initFields() {
    code = 0;
    sequence = 0;
    text = "";
    extra = ExtraInfo.a();
    extensions = ExtensionSet.a();
  }
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean w() {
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
    if (!getExtra().w()) {
      memoizedIsInitialized = 0;
      return false;
    }
    if (hasExtensions()) {
      if (!getExtensions().w()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }
  
  @Override
  public void a(com.b.a.e output)
                      throws IOException {
    x();
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.a(1, code);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.a(2, sequence);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      output.a(3, getTextBytes());
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      output.b(4, extra);
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      output.b(5, extensions);
    }
    d_().a(output);
  }
  
  private int memoizedSerializedSize = -1;
  @Override
  public int x() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;
  
    size = 0;
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      size += com.b.a.e
        .e(1, code);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      size += com.b.a.e
        .e(2, sequence);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      size += com.b.a.e
        .c(3, getTextBytes());
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      size += com.b.a.e
        .e(4, extra);
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      size += com.b.a.e
        .e(5, extensions);
    }
    size += d_().x();
    memoizedSerializedSize = size;
    return size;
  }
  
  public static ProtoHeadBuilder newBuilder() { return ProtoHeadBuilder.create(); }
  public ProtoHeadBuilder newBuilderForType() { return newBuilder(); }
  public ProtoHeadBuilder toBuilder() { return newBuilder(this); }
  public static ProtoHeadBuilder newBuilder(ProtoHead prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  protected ProtoHeadBuilder createBuilder(
      com.b.a.q.b parent) {
    ProtoHeadBuilder builder = new ProtoHeadBuilder(parent);
    return builder;
  }
  @Override
  protected com.b.a.w.a b(com.b.a.q.b parent) {
    return createBuilder(parent);
  }
  
  static {
    defaultInstance = new ProtoHead(true);
    defaultInstance.initFields();
  }
  
  @Override
  public com.b.a.x.a B() {
    return toBuilder();
  }
  @Override
  public com.b.a.w C() {
    return getDefaultInstanceForType();
  }
  @Override
  public com.b.a.w.a D() {
    return newBuilderForType();
  }
}
