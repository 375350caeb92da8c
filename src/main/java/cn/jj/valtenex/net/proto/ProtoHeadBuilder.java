/*
 * Assembles a ProtoHead: each setter stores a value and raises its bit in bitField0, buildPartial
 * copies the five values and the mask into a new ProtoHead, and build adds the initialization
 * check. mergeFrom copies only the fields the other head has set, so presence carries across.
 */
package cn.jj.valtenex.net.proto;

public final class ProtoHeadBuilder extends
    com.google.protobuf.GeneratedMessage.Builder<ProtoHeadBuilder>
    implements ProtoHeadOrBuilder {
  /**
   * Reflective reads and writes of this builder go through the shared table in ProtoDescriptors.
   */
  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ProtoDescriptors.ProtoHead_fieldAccessorTable;
  }
  
  // Construct using ProtoHead.newBuilder()
  private ProtoHeadBuilder() {
    initFields();
  }
  
  /**
   * parentOf only casts, so a null parent passes and an object that is not a BuilderParent throws
   * ClassCastException.
   */
  ProtoHeadBuilder(Object parent) {
    super(ProtoMessage.parentOf(parent));
    initFields();
  }
  static ProtoHeadBuilder create() {
    return new ProtoHeadBuilder();
  }
  
  /**
   * Sets defaults without touching bitField0, so every has method stays false while text, extra
   * and extensions are never null.
   */
  private void initFields() {
    code = 0;
    sequence = 0;
    text = "";
    extra = ExtraInfo.getDefaultInstance();
    extensions = ExtensionSet.getDefaultInstance();
  }
  
  public ProtoHead getDefaultInstanceForType() {
    return ProtoHead.getDefaultInstance();
  }
  
  /**
   * Differs from buildPartial only in rejecting a result whose isInitialized is false.
   */
  public ProtoHead build() {
    ProtoHead result = buildPartial();
    if (!result.isInitialized()) {
      throw newUninitializedMessageException(result);
    }
    return result;
  }
  
  public ProtoHead buildPartial() {
    ProtoHead result = new ProtoHead(this);
    result.code = code;
    result.sequence = sequence;
    result.text = text;
    // References are assigned, not copied, so the head shares this builder's ExtraInfo and
    // ExtensionSet objects.
    result.extra = extra;
    result.extensions = extensions;
    // Carries presence: a builder with only code and text set gives the head the mask 0x5.
    result.bitField0 = bitField0;
    onBuilt();
    return result;
  }
  
  public ProtoHeadBuilder mergeFrom(ProtoHead other) {
    // Identity check only; a distinct empty head still runs through every has test.
    if (other == ProtoHead.getDefaultInstance()) return this;
    if (other.hasCode()) {
      setCode(other.getCode());
    }
    if (other.hasSequence()) {
      setSequence(other.getSequence());
    }
    if (other.hasText()) {
      setText(other.getText());
    }
    // Message fields are replaced whole rather than merged field by field, since setExtra just
    // assigns.
    if (other.hasExtra()) {
      setExtra(other.getExtra());
    }
    if (other.hasExtensions()) {
      setExtensions(other.getExtensions());
    }
    this.mergeUnknownFields(other.getUnknownFields());
    return this;
  }
  
  /**
   * Presence bits: 0x1 code, 0x2 sequence, 0x4 text, 0x8 extra, 0x10 extensions.
   */
  private int bitField0;
  
  private int code;
  public boolean hasCode() {
    return ((bitField0 & 0x00000001) == 0x00000001);
  }
  public int getCode() {
    return code;
  }
  public ProtoHeadBuilder setCode(int value) {
    bitField0 |= 0x00000001;
    code = value;
    onChanged();
    return this;
  }
  public ProtoHeadBuilder clearCode() {
    // Clearing the 0x1 bit leaves the other bits as they were; hasCode then returns false.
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
  public ProtoHeadBuilder setSequence(int value) {
    bitField0 |= 0x00000002;
    sequence = value;
    onChanged();
    return this;
  }
  public ProtoHeadBuilder clearSequence() {
    bitField0 = (bitField0 & ~0x00000002);
    sequence = 0;
    onChanged();
    return this;
  }
  
  private String text;
  public boolean hasText() {
    return ((bitField0 & 0x00000004) == 0x00000004);
  }
  public String getText() {
    return text;
  }
  public ProtoHeadBuilder setText(String value) {
    // Null is rejected before the bit is raised, so a failed call leaves text and bitField0
    // unchanged.
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0 |= 0x00000004;
    text = value;
    onChanged();
    return this;
  }
  public ProtoHeadBuilder clearText() {
    bitField0 = (bitField0 & ~0x00000004);
    text = "";
    onChanged();
    return this;
  }
  
  private ExtraInfo extra;
  public boolean hasExtra() {
    return ((bitField0 & 0x00000008) == 0x00000008);
  }
  public ExtraInfo getExtra() {
    return extra;
  }
  public ProtoHeadBuilder setExtra(ExtraInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0 |= 0x00000008;
    extra = value;
    onChanged();
    return this;
  }
  public ProtoHeadBuilder clearExtra() {
    bitField0 = (bitField0 & ~0x00000008);
    extra = ExtraInfo.getDefaultInstance();
    onChanged();
    return this;
  }
  
  private ExtensionSet extensions;
  public boolean hasExtensions() {
    return ((bitField0 & 0x00000010) == 0x00000010);
  }
  public ExtensionSet getExtensions() {
    return extensions;
  }
  public ProtoHeadBuilder setExtensions(ExtensionSet value) {
    if (value == null) {
      throw new NullPointerException();
    }
    bitField0 |= 0x00000010;
    extensions = value;
    onChanged();
    return this;
  }
  public ProtoHeadBuilder clearExtensions() {
    bitField0 = (bitField0 & ~0x00000010);
    extensions = ExtensionSet.getDefaultInstance();
    onChanged();
    return this;
  }
  
  /**
   * These aliases share storage: setUserId and setSequence write the same field and both raise bit
   * 0x2.
   */
  public ProtoHeadBuilder setClientId(int value) {
    return setCode(value);
  }
  public ProtoHeadBuilder setUserId(int value) {
    return setSequence(value);
  }
  public ProtoHeadBuilder setRefreshToken(String value) {
    return setText(value);
  }
}
