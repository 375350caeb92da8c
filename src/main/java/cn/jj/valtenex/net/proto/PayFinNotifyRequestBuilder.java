/*
 * Typed setters for a PayFinNotifyRequest, each writing one value into the inherited field map
 * under a fixed number. newMessage builds the message from this builder.
 */
package cn.jj.valtenex.net.proto;

public final class PayFinNotifyRequestBuilder extends ProtoBuilder<PayFinNotifyRequest, PayFinNotifyRequestBuilder> {
  PayFinNotifyRequestBuilder(Object parent) {
    super(PayFinNotifyRequest.getDefaultInstance(), parent);
  }
  
  @Override
  protected PayFinNotifyRequest newMessage() {
    return new PayFinNotifyRequest(this);
  }
  
  /**
   * Numbers 1 to 6 mirror the user-request prefix in ProtoDescriptors. Numbers 7 to 13 follow the
   * PayFinNotifyRequest spec order: appOrder, jjOrder, productId, transactId, transactDate,
   * receipt, relyFlag.
   */
  public PayFinNotifyRequestBuilder setSdkVersion(int value) {
    return set(1, value);
  }
  public PayFinNotifyRequestBuilder setAccessToken(String value) {
    return set(2, value);
  }
  public PayFinNotifyRequestBuilder setGameId(int value) {
    return set(3, value);
  }
  public PayFinNotifyRequestBuilder setAppId(int value) {
    return set(4, value);
  }
  public PayFinNotifyRequestBuilder setUserId(int value) {
    return set(5, value);
  }
  public PayFinNotifyRequestBuilder setExtra(ExtraInfo value) {
    return set(6, value);
  }
  public PayFinNotifyRequestBuilder setAppOrder(String value) {
    return set(7, value);
  }
  public PayFinNotifyRequestBuilder setJJOrder(String value) {
    return set(8, value);
  }
  public PayFinNotifyRequestBuilder setProductId(String value) {
    return set(9, value);
  }
  public PayFinNotifyRequestBuilder setTransactId(String value) {
    return set(10, value);
  }
  public PayFinNotifyRequestBuilder setTransactDate(String value) {
    return set(11, value);
  }
  public PayFinNotifyRequestBuilder setReceipt(String value) {
    return set(12, value);
  }
  /**
   * relyFlag is the only int after the prefix. Every other field from 7 to 12 is a string, so
   * passing the wrong boxed type would not match the descriptor.
   */
  public PayFinNotifyRequestBuilder setRelyFlag(int value) {
    return set(13, value);
  }
}
