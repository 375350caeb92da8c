/*
 * Typed setters for a JJPayRequest, each storing its value under a fixed field number in the
 * inherited field map. newMessage turns the filled builder into the message.
 */
package cn.jj.valtenex.net.proto;

public final class JJPayRequestBuilder extends ProtoBuilder<JJPayRequest, JJPayRequestBuilder> {
  JJPayRequestBuilder(Object parent) {
    super(JJPayRequest.getDefaultInstance(), parent);
  }
  
  @Override
  protected JJPayRequest newMessage() {
    return new JJPayRequest(this);
  }
  
  /**
   * Fields 1 to 6 are the prefix shared by every user request, so these setters use the same
   * numbers as PlaceOrderRequestBuilder and PayFinNotifyRequestBuilder.
   */
  public JJPayRequestBuilder setSdkVersion(int value) {
    return set(1, value);
  }
  public JJPayRequestBuilder setAccessToken(String value) {
    return set(2, value);
  }
  public JJPayRequestBuilder setGameId(int value) {
    return set(3, value);
  }
  public JJPayRequestBuilder setAppId(int value) {
    return set(4, value);
  }
  public JJPayRequestBuilder setUserId(int value) {
    return set(5, value);
  }
  /**
   * The ExtraInfo reference is put into the map as given. A null argument throws
   * NullPointerException in setField, as it does for every setter here.
   */
  public JJPayRequestBuilder setExtra(ExtraInfo value) {
    return set(6, value);
  }
  public JJPayRequestBuilder setAppOrder(String value) {
    return set(7, value);
  }
  public JJPayRequestBuilder setJJOrder(String value) {
    return set(8, value);
  }
  public JJPayRequestBuilder setPayOrderInfo(String value) {
    return set(9, value);
  }
  public JJPayRequestBuilder setPayAuthType(int value) {
    return set(10, value);
  }
  public JJPayRequestBuilder setPayAuthContent(String value) {
    return set(11, value);
  }
  public JJPayRequestBuilder setJJOrderSign(String value) {
    return set(12, value);
  }
  public JJPayRequestBuilder setExtData(String value) {
    return set(13, value);
  }
}
