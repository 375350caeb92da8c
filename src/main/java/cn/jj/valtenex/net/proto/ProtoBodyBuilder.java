/*
 * Builder for ProtoBody, whose shape is the cmGetAccountInfo descriptor. Unlike the map-based
 * builders, it keeps ten typed fields plus a presence bitmask. Each setX stores the value, sets
 * one bit and calls onChanged; clearX restores the default and drops the bit. buildPartial copies
 * the values and bits into a new ProtoBody. build and buildParsed add an isInitialized check that
 * throws different exceptions.
 */
package cn.jj.valtenex.net.proto;

public final class ProtoBodyBuilder extends
    com.google.protobuf.GeneratedMessage.Builder<ProtoBodyBuilder>
    implements ProtoBodyOrBuilder {
  /**
   * Reflection over ProtoBody goes through this table, which maps the descriptor's fields to the
   * Code to Extras accessors of ProtoBody and this builder.
   */
  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ProtoDescriptors.cmGetAccountInfo_fieldAccessorTable;
  }
  
  // Construct using ProtoBody.newBuilder()
  private ProtoBodyBuilder() {
    initFields();
  }
  
  /**
   * This constructor is used for a builder nested under a parent; create has none.
   */
  ProtoBodyBuilder(Object parent) {
    super(ProtoMessage.parentOf(parent));
    initFields();
  }
  static ProtoBodyBuilder create() {
    return new ProtoBodyBuilder();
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
    extras = ExtensionSet.getDefaultInstance();
  }
  
  public ProtoBody getDefaultInstanceForType() {
    return ProtoBody.getDefaultInstance();
  }
  
  /**
   * An uninitialized result throws UninitializedMessageException, the error for callers building
   * by hand.
   */
  public ProtoBody build() {
    ProtoBody result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }
  
  /**
   * Parsing paths use this variant so the same failure surfaces as InvalidProtocolBufferException,
   * which parse callers already declare.
   */
  ProtoBody buildParsed()
      throws com.google.protobuf.InvalidProtocolBufferException {
    ProtoBody result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(
        result).asInvalidProtocolBufferException();
    }
    return result;
  }
  
  /**
   * Copies every value and bitField0 into a new ProtoBody, so the message reports the same has
   * flags. extras is passed by reference, not copied.
   */
  public ProtoBody buildPartial() {
    ProtoBody result = new ProtoBody(this);
    result.code = code;
    result.sequence = sequence;
    result.name = name;
    result.title = title;
    result.count = count;
    result.size = size;
    result.token = token;
    result.key = key;
    result.summary = summary;
    result.extras = extras;
    result.bitField0 = bitField0;
    onBuilt();
    return result;
  }
  
  public ProtoBodyBuilder mergeFrom(ProtoBody other) {
    // Merging the default instance is an identity shortcut, because it has no fields set.
    if (other == ProtoBody.getDefaultInstance()) return this;
    // Only fields whose has flag is set in other overwrite this builder, so unset fields there
    // never clobber values here. extras is replaced whole through setExtras, not merged.
    if (other.hasCode()) {
      setCode(other.getCode());
    }
    if (other.hasSequence()) {
      setSequence(other.getSequence());
    }
    if (other.hasName()) {
      setName(other.getName());
    }
    if (other.hasTitle()) {
      setTitle(other.getTitle());
    }
    if (other.hasCount()) {
      setCount(other.getCount());
    }
    if (other.hasSize()) {
      setSize(other.getSize());
    }
    if (other.hasToken()) {
      setToken(other.getToken());
    }
    if (other.hasKey()) {
      setKey(other.getKey());
    }
    if (other.hasSummary()) {
      setSummary(other.getSummary());
    }
    if (other.hasExtras()) {
      setExtras(other.getExtras());
    }
    // Unknown fields from other are merged after the known ones, so nothing parsed into other is
    // dropped.
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }
  
  /**
   * Holds one presence bit per field, from 0x001 for code to 0x200 for extras. For example, after
   * setName and setCount it equals 0x04 | 0x10 = 0x14.
   */
  private int bitField0;
  
  private int code;
  public boolean hasCode() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  public int getCode() {
    return code;
  }
  /**
   * Int setters accept any value, including 0. The has bit still turns on, so an explicit 0 stays
   * distinguishable from unset.
   */
  public ProtoBodyBuilder setCode(int value) {
    bitField0 |= 0x00000001;
    code = value;
    onChanged();
    return this;
  }
  /**
   * Clearing both resets the value to 0 and masks the bit out; for example, 0x03 & ~0x01 = 0x02
   * leaves only sequence marked.
   */
  public ProtoBodyBuilder clearCode() {
    bitField0 = (bitField0 & ~0x00000001);
    code = 0;
    onChanged();
    return this;
  }
  
  private int sequence;
  public boolean hasSequence() {
    return ((bitField0 & 0x00000002) == 0x00000002);
  }
  public int getSequence() {
    return sequence;
  }
  public ProtoBodyBuilder setSequence(int value) {
    bitField0 |= 0x00000002;
    sequence = value;
    onChanged();
    return this;
  }
  public ProtoBodyBuilder clearSequence() {
    bitField0 = (bitField0 & ~0x00000002);
    sequence = 0;
    onChanged();
    return this;
  }
  
  private String name;
  public boolean hasName() {
    return ((bitField0 & 0x00000004) == 0x00000004);
  }
  public String getName() {
    return name;
  }
  /**
   * String and message setters throw NullPointerException on null before touching bitField0, so a
   * failed call leaves the builder unchanged.
   */
  public ProtoBodyBuilder setName(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0 |= 0x00000004;
    name = value;
    onChanged();
    return this;
  }
  public ProtoBodyBuilder clearName() {
    bitField0 = (bitField0 & ~0x00000004);
    name = "";
    onChanged();
    return this;
  }
  
  private String title;
  public boolean hasTitle() {
    return ((bitField0 & 0x00000008) == 0x00000008);
  }
  public String getTitle() {
    return title;
  }
  public ProtoBodyBuilder setTitle(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0 |= 0x00000008;
    title = value;
    onChanged();
    return this;
  }
  public ProtoBodyBuilder clearTitle() {
    bitField0 = (bitField0 & ~0x00000008);
    title = "";
    onChanged();
    return this;
  }
  
  private int count;
  public boolean hasCount() {
    return ((bitField0 & 0x00000010) == 0x00000010);
  }
  public int getCount() {
    return count;
  }
  public ProtoBodyBuilder setCount(int value) {
    bitField0 |= 0x00000010;
    count = value;
    onChanged();
    return this;
  }
  public ProtoBodyBuilder clearCount() {
    bitField0 = (bitField0 & ~0x00000010);
    count = 0;
    onChanged();
    return this;
  }
  
  private int size;
  public boolean hasSize() {
    return ((bitField0 & 0x00000020) == 0x00000020);
  }
  public int getSize() {
    return size;
  }
  public ProtoBodyBuilder setSize(int value) {
    bitField0 |= 0x00000020;
    size = value;
    onChanged();
    return this;
  }
  public ProtoBodyBuilder clearSize() {
    bitField0 = (bitField0 & ~0x00000020);
    size = 0;
    onChanged();
    return this;
  }
  
  private String token;
  public boolean hasToken() {
    return ((bitField0 & 0x00000040) == 0x00000040);
  }
  public String getToken() {
    return token;
  }
  public ProtoBodyBuilder setToken(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0 |= 0x00000040;
    token = value;
    onChanged();
    return this;
  }
  public ProtoBodyBuilder clearToken() {
    bitField0 = (bitField0 & ~0x00000040);
    token = "";
    onChanged();
    return this;
  }
  
  private String key;
  public boolean hasKey() {
    return ((bitField0 & 0x00000080) == 0x00000080);
  }
  public String getKey() {
    return key;
  }
  public ProtoBodyBuilder setKey(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0 |= 0x00000080;
    key = value;
    onChanged();
    return this;
  }
  public ProtoBodyBuilder clearKey() {
    bitField0 = (bitField0 & ~0x00000080);
    key = "";
    onChanged();
    return this;
  }
  
  private String summary;
  public boolean hasSummary() {
    return ((bitField0 & 0x00000100) == 0x00000100);
  }
  public String getSummary() {
    return summary;
  }
  public ProtoBodyBuilder setSummary(String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0 |= 0x00000100;
    summary = value;
    onChanged();
    return this;
  }
  public ProtoBodyBuilder clearSummary() {
    bitField0 = (bitField0 & ~0x00000100);
    summary = "";
    onChanged();
    return this;
  }
  
  /**
   * Message-typed field at bit 0x200. Its cleared state is ExtensionSet's default instance rather
   * than null, so getExtras always returns an object.
   */
  private ExtensionSet extras;
  public boolean hasExtras() {
    return ((bitField0 & 0x00000200) == 0x00000200);
  }
  public ExtensionSet getExtras() {
    return extras;
  }
  public ProtoBodyBuilder setExtras(ExtensionSet value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0 |= 0x00000200;
    extras = value;
    onChanged();
    return this;
  }
  public ProtoBodyBuilder clearExtras() {
    bitField0 = (bitField0 & ~0x00000200);
    extras = ExtensionSet.getDefaultInstance();
    onChanged();
    return this;
  }
}
