/*
 * Assembles an SsoLoginRequest by field number, with setters for fields 1 to 9 and one getter so a
 * caller can check the token type already stored before building.
 */
package cn.jj.valtenex.net.proto;

public final class SsoLoginRequestBuilder extends ProtoBuilder<SsoLoginRequest, SsoLoginRequestBuilder> {
  SsoLoginRequestBuilder(Object parent) {
    super(SsoLoginRequest.getDefaultInstance(), parent);
  }
  
  @Override
  protected SsoLoginRequest newMessage() {
    return new SsoLoginRequest(this);
  }
  
  /**
   * Reads through ProtoBuilder's getInt, so an unset token type gives field 7's default.
   */
  public int getTokenType() {
    return getInt(7);
  }
  
  public SsoLoginRequestBuilder setSdkVersion(int value) {
    return set(1, value);
  }
  public SsoLoginRequestBuilder setAccessToken(String value) {
    return set(2, value);
  }
  public SsoLoginRequestBuilder setGameId(int value) {
    return set(3, value);
  }
  public SsoLoginRequestBuilder setAppId(int value) {
    return set(4, value);
  }
  public SsoLoginRequestBuilder setUserId(int value) {
    return set(5, value);
  }
  public SsoLoginRequestBuilder setExtra(ExtraInfo value) {
    return set(6, value);
  }
  public SsoLoginRequestBuilder setTokenType(int value) {
    return set(7, value);
  }
  public SsoLoginRequestBuilder setNonce(String value) {
    return set(8, value);
  }
  /**
   * Field 9 carries an ExtensionSet message, as field 6 carries an ExtraInfo.
   */
  public SsoLoginRequestBuilder setExtensions(ExtensionSet value) {
    return set(9, value);
  }
}
