/*
 * Four chained setters matching the ack's field numbers 1 to 4; setExtra stores field 4, the field
 * hasExtra checks. newMessage wraps the values in a ComRemoteProcAck.
 */
package cn.jj.valtenex.net.proto;

public final class ComRemoteProcAckBuilder extends ProtoBuilder<ComRemoteProcAck, ComRemoteProcAckBuilder> {
  ComRemoteProcAckBuilder(Object parent) {
    super(ComRemoteProcAck.getDefaultInstance(), parent);
  }
  
  @Override
  protected ComRemoteProcAck newMessage() {
    return new ComRemoteProcAck(this);
  }
  
  public ComRemoteProcAckBuilder setSequence(int value) {
    return set(1, value);
  }
  public ComRemoteProcAckBuilder setFunctionCode(int value) {
    return set(2, value);
  }
  public ComRemoteProcAckBuilder setResult(String value) {
    return set(3, value);
  }
  public ComRemoteProcAckBuilder setExtra(int value) {
    return set(4, value);
  }
}
