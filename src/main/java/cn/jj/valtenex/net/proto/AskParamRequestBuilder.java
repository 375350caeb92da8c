/*
 * Writes AskParamRequest fields by number; each setter returns the builder so calls chain, and
 * newMessage turns the collected values into the message.
 */
package cn.jj.valtenex.net.proto;

public final class AskParamRequestBuilder extends ProtoBuilder<AskParamRequest, AskParamRequestBuilder> {
  AskParamRequestBuilder(Object parent) {
    super(AskParamRequest.getDefaultInstance(), parent);
  }
  
  @Override
  protected AskParamRequest newMessage() {
    return new AskParamRequest(this);
  }
  
  public AskParamRequestBuilder setSdkVersion(int value) {
    return set(1, value);
  }
  public AskParamRequestBuilder setAccessToken(String value) {
    return set(2, value);
  }
  public AskParamRequestBuilder setGameId(int value) {
    return set(3, value);
  }
  public AskParamRequestBuilder setAppId(int value) {
    return set(4, value);
  }
  public AskParamRequestBuilder setUserId(int value) {
    return set(5, value);
  }
  /**
   * Field 6 holds a nested ExtraInfo message, made with ExtraInfo.newBuilder.
   */
  public AskParamRequestBuilder setExtra(ExtraInfo value) {
    return set(6, value);
  }
  /**
   * Fields 7 to 9 are strings specific to this request; fields 1 to 6 follow the layout shared
   * with the other request builders.
   */
  public AskParamRequestBuilder setParamA(String value) {
    return set(7, value);
  }
  public AskParamRequestBuilder setParamB(String value) {
    return set(8, value);
  }
  public AskParamRequestBuilder setParamC(String value) {
    return set(9, value);
  }
}
