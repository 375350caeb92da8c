/*
 * Chained setters, each storing a value under the same field number AskParamAck reads and
 * returning the builder; newMessage wraps the builder's state into an AskParamAck.
 */
package cn.jj.valtenex.net.proto;

public final class AskParamAckBuilder extends ProtoBuilder<AskParamAck, AskParamAckBuilder> {
  AskParamAckBuilder(Object parent) {
    super(AskParamAck.getDefaultInstance(), parent);
  }
  
  @Override
  protected AskParamAck newMessage() {
    return new AskParamAck(this);
  }
  
  public AskParamAckBuilder setSequence(int value) {
    return set(1, value);
  }
  public AskParamAckBuilder setResult(String value) {
    return set(2, value);
  }
  public AskParamAckBuilder setExtendResult(String value) {
    return set(3, value);
  }
}
