/*
 * Builds a RefreshTokenAck by field number: setters write fields 1 to 6 through ProtoBuilder.set,
 * and newMessage passes this builder to the message constructor, which copies the map.
 */
package cn.jj.valtenex.net.proto;

public final class RefreshTokenAckBuilder extends ProtoBuilder<RefreshTokenAck, RefreshTokenAckBuilder> {
  RefreshTokenAckBuilder(Object parent) {
    // Begins with the default instance, so unset fields read back as defaults.
    super(RefreshTokenAck.getDefaultInstance(), parent);
  }
  
  @Override
  protected RefreshTokenAck newMessage() {
    return new RefreshTokenAck(this);
  }
  
  public RefreshTokenAckBuilder setSequence(int value) {
    return set(1, value);
  }
  public RefreshTokenAckBuilder setAccessToken(String value) {
    return set(2, value);
  }
  public RefreshTokenAckBuilder setRefToken(String value) {
    return set(3, value);
  }
  public RefreshTokenAckBuilder setUserId(int value) {
    return set(4, value);
  }
  public RefreshTokenAckBuilder setAccExpires(int value) {
    return set(5, value);
  }
  public RefreshTokenAckBuilder setRefExpires(int value) {
    return set(6, value);
  }
}
