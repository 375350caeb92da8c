/*
 * Seven chained setters, each returning the builder. Fields 1 to 6 match the other request
 * builders and field 7 takes goldType; newMessage wraps the values as a FetchGoldRequest.
 */
package cn.jj.valtenex.net.proto;

public final class FetchGoldRequestBuilder extends ProtoBuilder<FetchGoldRequest, FetchGoldRequestBuilder> {
  FetchGoldRequestBuilder(Object parent) {
    super(FetchGoldRequest.getDefaultInstance(), parent);
  }
  
  @Override
  protected FetchGoldRequest newMessage() {
    return new FetchGoldRequest(this);
  }
  
  public FetchGoldRequestBuilder setSdkVersion(int value) {
    return set(1, value);
  }
  public FetchGoldRequestBuilder setAccessToken(String value) {
    return set(2, value);
  }
  public FetchGoldRequestBuilder setGameId(int value) {
    return set(3, value);
  }
  public FetchGoldRequestBuilder setAppId(int value) {
    return set(4, value);
  }
  public FetchGoldRequestBuilder setUserId(int value) {
    return set(5, value);
  }
  /**
   * Field 6 nests an ExtraInfo message made with its own builder.
   */
  public FetchGoldRequestBuilder setExtra(ExtraInfo value) {
    return set(6, value);
  }
  public FetchGoldRequestBuilder setGoldType(int value) {
    return set(7, value);
  }
}
