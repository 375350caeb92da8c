package cn.jj.valtenex.net.proto;

import java.io.IOException;

public final class ProtoBody extends
  com.b.a.q implements
  ProtoBodyOrBuilder {
  // Use ProtoBody.newBuilder() to construct.
  private ProtoBody(
      ProtoBodyBuilder builder) {
    super(builder);
  }
  private ProtoBody(boolean noInit) {}
  
  private static final ProtoBody defaultInstance;
  public static ProtoBody getDefaultInstance() {
    return defaultInstance;
  }
  
  public ProtoBody getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public static final com.b.a.l.a
      getDescriptor() {
    return ProtoDescriptors.cmGetAccountInfo_descriptor;
  }
  
  @Override
  protected com.b.a.q.f
      a_() {
    return ProtoDescriptors.cmGetAccountInfo_fieldAccessorTable;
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
      com.b.a.c bs = 
          (com.b.a.c) ref;
      String s = bs.b();
      if (com.b.a.s.a(bs)) {
        name = s;
      }
      return s;
    }
  }
  private com.b.a.c getNameBytes() {
    Object ref = name;
    if (ref instanceof String) {
      com.b.a.c b = 
          com.b.a.c.a((String) ref);
      name = b;
      return b;
    } else {
      return (com.b.a.c) ref;
    }
  }
  
  Object title;
  public boolean hasTitle() {
    return ((bitField0 & 0x00000008) == 0x00000008);
  }
  public String getTitle() {
    Object ref = title;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.b.a.c bs = 
          (com.b.a.c) ref;
      String s = bs.b();
      if (com.b.a.s.a(bs)) {
        title = s;
      }
      return s;
    }
  }
  private com.b.a.c getTitleBytes() {
    Object ref = title;
    if (ref instanceof String) {
      com.b.a.c b = 
          com.b.a.c.a((String) ref);
      title = b;
      return b;
    } else {
      return (com.b.a.c) ref;
    }
  }
  
  int count;
  public boolean hasCount() {
    return ((bitField0 & 0x00000010) == 0x00000010);
  }
  public int getCount() {
    return count;
  }
  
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
      com.b.a.c bs = 
          (com.b.a.c) ref;
      String s = bs.b();
      if (com.b.a.s.a(bs)) {
        token = s;
      }
      return s;
    }
  }
  private com.b.a.c getTokenBytes() {
    Object ref = token;
    if (ref instanceof String) {
      com.b.a.c b = 
          com.b.a.c.a((String) ref);
      token = b;
      return b;
    } else {
      return (com.b.a.c) ref;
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
      com.b.a.c bs = 
          (com.b.a.c) ref;
      String s = bs.b();
      if (com.b.a.s.a(bs)) {
        key = s;
      }
      return s;
    }
  }
  private com.b.a.c getKeyBytes() {
    Object ref = key;
    if (ref instanceof String) {
      com.b.a.c b = 
          com.b.a.c.a((String) ref);
      key = b;
      return b;
    } else {
      return (com.b.a.c) ref;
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
      com.b.a.c bs = 
          (com.b.a.c) ref;
      String s = bs.b();
      if (com.b.a.s.a(bs)) {
        summary = s;
      }
      return s;
    }
  }
  private com.b.a.c getSummaryBytes() {
    Object ref = summary;
    if (ref instanceof String) {
      com.b.a.c b = 
          com.b.a.c.a((String) ref);
      summary = b;
      return b;
    } else {
      return (com.b.a.c) ref;
    }
  }
  
  ExtensionSet extras;
  public boolean hasExtras() {
    return ((bitField0 & 0x00000200) == 0x00000200);
  }
  public ExtensionSet getExtras() {
    return extras;
  }
  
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
    extras = ExtensionSet.a();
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
    if (hasExtras()) {
      if (!getExtras().w()) {
        memoizedIsInitialized = 0;
        return false;
      }
    }
    memoizedIsInitialized = 1;
    return true;
  }
  
  @Override
  public void a(
      com.b.a.e output)
                      throws IOException {
    x();
    if (((bitField0 & 0x00000001) == 0x00000001)) {
      output.a(1, code);
    }
    if (((bitField0 & 0x00000002) == 0x00000002)) {
      output.a(2, sequence);
    }
    if (((bitField0 & 0x00000004) == 0x00000004)) {
      output.a(3, getNameBytes());
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      output.a(4, getTitleBytes());
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      output.a(5, count);
    }
    if (((bitField0 & 0x00000020) == 0x00000020)) {
      output.a(6, size);
    }
    if (((bitField0 & 0x00000040) == 0x00000040)) {
      output.a(7, getTokenBytes());
    }
    if (((bitField0 & 0x00000080) == 0x00000080)) {
      output.a(8, getKeyBytes());
    }
    if (((bitField0 & 0x00000100) == 0x00000100)) {
      output.a(9, getSummaryBytes());
    }
    if (((bitField0 & 0x00000200) == 0x00000200)) {
      output.b(10, extras);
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
        .c(3, getNameBytes());
    }
    if (((bitField0 & 0x00000008) == 0x00000008)) {
      size += com.b.a.e
        .c(4, getTitleBytes());
    }
    if (((bitField0 & 0x00000010) == 0x00000010)) {
      size += com.b.a.e
        .e(5, count);
    }
    if (((bitField0 & 0x00000020) == 0x00000020)) {
      size += com.b.a.e
        .e(6, this.size);
    }
    if (((bitField0 & 0x00000040) == 0x00000040)) {
      size += com.b.a.e
        .c(7, getTokenBytes());
    }
    if (((bitField0 & 0x00000080) == 0x00000080)) {
      size += com.b.a.e
        .c(8, getKeyBytes());
    }
    if (((bitField0 & 0x00000100) == 0x00000100)) {
      size += com.b.a.e
        .c(9, getSummaryBytes());
    }
    if (((bitField0 & 0x00000200) == 0x00000200)) {
      size += com.b.a.e
        .e(10, extras);
    }
    size += d_().x();
    memoizedSerializedSize = size;
    return size;
  }
  
  public static ProtoBody parseFrom(byte[] data)
      throws com.b.a.t {
    return ((ProtoBodyBuilder) newBuilder().a(data)).buildParsed();
  }
  
  public static ProtoBodyBuilder newBuilder() { return ProtoBodyBuilder.create(); }
  public ProtoBodyBuilder newBuilderForType() { return newBuilder(); }
  public ProtoBodyBuilder toBuilder() { return newBuilder(this); }
  public static ProtoBodyBuilder newBuilder(ProtoBody prototype) {
    return newBuilder().mergeFrom(prototype);
  }
  protected ProtoBodyBuilder createBuilder(
      com.b.a.q.b parent) {
    ProtoBodyBuilder builder = new ProtoBodyBuilder(parent);
    return builder;
  }
  @Override
  protected com.b.a.w.a b(com.b.a.q.b parent) {
    return createBuilder(parent);
  }
  
  static {
    defaultInstance = new ProtoBody(true);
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
