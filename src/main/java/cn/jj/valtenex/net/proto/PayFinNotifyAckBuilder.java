/*
 * Builds PayFinNotifyAck values, storing the sequence under field 1 before newMessage hands the
 * builder to the message constructor.
 */
package cn.jj.valtenex.net.proto;

public final class PayFinNotifyAckBuilder extends ProtoBuilder<PayFinNotifyAck, PayFinNotifyAckBuilder> {
  PayFinNotifyAckBuilder(Object parent) {
    super(PayFinNotifyAck.getDefaultInstance(), parent);
  }
  
  @Override
  protected PayFinNotifyAck newMessage() {
    return new PayFinNotifyAck(this);
  }
  
  public PayFinNotifyAckBuilder setSequence(int value) {
    return set(1, value);
  }
}
