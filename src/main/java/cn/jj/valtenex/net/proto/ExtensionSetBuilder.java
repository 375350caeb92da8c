/*
 * Holds the one string field; setData writes field 1, which ExtensionSet exposes as getValue.
 */
package cn.jj.valtenex.net.proto;

public final class ExtensionSetBuilder extends ProtoBuilder<ExtensionSet, ExtensionSetBuilder> {
  ExtensionSetBuilder(Object parent) {
    super(ExtensionSet.getDefaultInstance(), parent);
  }
  
  @Override
  protected ExtensionSet newMessage() {
    return new ExtensionSet(this);
  }
  
  public ExtensionSetBuilder setData(String value) {
    return set(1, value);
  }
}
