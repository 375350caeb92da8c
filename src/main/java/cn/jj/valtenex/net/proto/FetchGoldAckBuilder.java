/*
 * Two chained setters writing fields 1 and 2, the ones FetchGoldAck reads; newMessage wraps them
 * as a FetchGoldAck.
 */
package cn.jj.valtenex.net.proto;

public final class FetchGoldAckBuilder extends ProtoBuilder<FetchGoldAck, FetchGoldAckBuilder> {
  FetchGoldAckBuilder(Object parent) {
    super(FetchGoldAck.getDefaultInstance(), parent);
  }
  
  @Override
  protected FetchGoldAck newMessage() {
    return new FetchGoldAck(this);
  }
  
  public FetchGoldAckBuilder setSequence(int value) {
    return set(1, value);
  }
  public FetchGoldAckBuilder setGold(int value) {
    return set(2, value);
  }
}
