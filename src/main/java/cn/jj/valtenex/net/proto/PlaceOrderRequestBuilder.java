/*
 * Typed setters for a PlaceOrderRequest plus two getters that read the builder's own field map.
 * This lets a caller check appOrder and userId before building.
 */
package cn.jj.valtenex.net.proto;

public final class PlaceOrderRequestBuilder extends ProtoBuilder<PlaceOrderRequest, PlaceOrderRequestBuilder> {
  PlaceOrderRequestBuilder(Object parent) {
    super(PlaceOrderRequest.getDefaultInstance(), parent);
  }
  
  @Override
  protected PlaceOrderRequest newMessage() {
    return new PlaceOrderRequest(this);
  }
  
  /**
   * Reads the builder's current value for field 7, resolving the number against
   * PlaceOrderRequest's descriptor through ProtoBuilder.getString.
   */
  public String getAppOrder() {
    return getString(7);
  }
  public int getUserId() {
    return getInt(5);
  }
  
  public PlaceOrderRequestBuilder setSdkVersion(int value) {
    return set(1, value);
  }
  public PlaceOrderRequestBuilder setAccessToken(String value) {
    return set(2, value);
  }
  public PlaceOrderRequestBuilder setGameId(int value) {
    return set(3, value);
  }
  public PlaceOrderRequestBuilder setAppId(int value) {
    return set(4, value);
  }
  public PlaceOrderRequestBuilder setUserId(int value) {
    return set(5, value);
  }
  public PlaceOrderRequestBuilder setExtra(ExtraInfo value) {
    return set(6, value);
  }
  public PlaceOrderRequestBuilder setAppOrder(String value) {
    return set(7, value);
  }
  public PlaceOrderRequestBuilder setOrderParam(String value) {
    return set(8, value);
  }
  /**
   * extNickname and appExtendData at 9 and 10 have setters but no getters on the message class.
   */
  public PlaceOrderRequestBuilder setExtNickname(String value) {
    return set(9, value);
  }
  public PlaceOrderRequestBuilder setAppExtendData(String value) {
    return set(10, value);
  }
}
