/*
 * Fills SoftInfo fields 1 to 7 by number through ProtoBuilder.set; each setter's parameter type is
 * the Java type stored, so setPackageId stores an int and setAppVersion a String, and newMessage
 * creates the message from this builder's map.
 */
package cn.jj.valtenex.net.proto;

public final class SoftInfoBuilder extends ProtoBuilder<SoftInfo, SoftInfoBuilder> {
  SoftInfoBuilder(Object parent) {
    super(SoftInfo.getDefaultInstance(), parent);
  }
  
  @Override
  protected SoftInfo newMessage() {
    return new SoftInfo(this);
  }
  
  public SoftInfoBuilder setPackageId(int value) {
    return set(1, value);
  }
  public SoftInfoBuilder setAppVersion(String value) {
    return set(2, value);
  }
  public SoftInfoBuilder setSdkVersion(String value) {
    return set(3, value);
  }
  public SoftInfoBuilder setPlatId(int value) {
    return set(4, value);
  }
  public SoftInfoBuilder setPromoteId(int value) {
    return set(5, value);
  }
  public SoftInfoBuilder setSiteId(int value) {
    return set(6, value);
  }
  public SoftInfoBuilder setExtendData(String value) {
    return set(7, value);
  }
}
