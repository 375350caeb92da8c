/*
 * Chained setters for the ten CallServFuncRequest fields. Fields 1 to 6 follow the layout shared
 * with AskParamRequestBuilder and FetchGoldRequestBuilder, and newMessage wraps the values as a
 * CallServFuncRequest.
 */
package cn.jj.valtenex.net.proto;

public final class CallServFuncRequestBuilder extends ProtoBuilder<CallServFuncRequest, CallServFuncRequestBuilder> {
  CallServFuncRequestBuilder(Object parent) {
    super(CallServFuncRequest.getDefaultInstance(), parent);
  }
  
  @Override
  protected CallServFuncRequest newMessage() {
    return new CallServFuncRequest(this);
  }
  
  public CallServFuncRequestBuilder setSdkVersion(int value) {
    return set(1, value);
  }
  public CallServFuncRequestBuilder setAccessToken(String value) {
    return set(2, value);
  }
  public CallServFuncRequestBuilder setGameId(int value) {
    return set(3, value);
  }
  public CallServFuncRequestBuilder setAppId(int value) {
    return set(4, value);
  }
  public CallServFuncRequestBuilder setUserId(int value) {
    return set(5, value);
  }
  /**
   * Field 6 takes a nested ExtraInfo message.
   */
  public CallServFuncRequestBuilder setExtra(ExtraInfo value) {
    return set(6, value);
  }
  public CallServFuncRequestBuilder setFuncName(String value) {
    return set(7, value);
  }
  public CallServFuncRequestBuilder setFuncParam(String value) {
    return set(8, value);
  }
  /**
   * Field 9 is a plain string, while field 10 nests an ExtensionSet message whose single field 1
   * is written by setData.
   */
  public CallServFuncRequestBuilder setExtParam(String value) {
    return set(9, value);
  }
  public CallServFuncRequestBuilder setExtensions(ExtensionSet value) {
    return set(10, value);
  }
}
