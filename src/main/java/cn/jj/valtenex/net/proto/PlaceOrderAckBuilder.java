/*
 * Builds PlaceOrderAck values: each setter stores its argument under the number its getter reads.
 * newMessage passes the builder to the PlaceOrderAck constructor.
 */
package cn.jj.valtenex.net.proto;

public final class PlaceOrderAckBuilder extends ProtoBuilder<PlaceOrderAck, PlaceOrderAckBuilder> {
  PlaceOrderAckBuilder(Object parent) {
    super(PlaceOrderAck.getDefaultInstance(), parent);
  }
  
  @Override
  protected PlaceOrderAck newMessage() {
    return new PlaceOrderAck(this);
  }
  
  public PlaceOrderAckBuilder setSequence(int value) {
    return set(1, value);
  }
  /**
   * jjOrder is field 2 here but field 8 in the request messages, because ack numbering has no
   * user-request prefix.
   */
  public PlaceOrderAckBuilder setJJOrder(String value) {
    return set(2, value);
  }
  public PlaceOrderAckBuilder setPayInfo(String value) {
    return set(3, value);
  }
  public PlaceOrderAckBuilder setOrderInfo(String value) {
    return set(4, value);
  }
  public PlaceOrderAckBuilder setPayChannelId(int value) {
    return set(5, value);
  }
}
