/*
 * Setters for the six CallServFuncAck fields, numbered 1 to 6 in the same order the ack's getters
 * read them. Each returns the builder for chaining, and newMessage wraps the collected values as a
 * CallServFuncAck.
 */
package cn.jj.valtenex.net.proto;

public final class CallServFuncAckBuilder extends ProtoBuilder<CallServFuncAck, CallServFuncAckBuilder> {
  CallServFuncAckBuilder(Object parent) {
    super(CallServFuncAck.getDefaultInstance(), parent);
  }
  
  @Override
  protected CallServFuncAck newMessage() {
    return new CallServFuncAck(this);
  }
  
  public CallServFuncAckBuilder setSequence(int value) {
    return set(1, value);
  }
  public CallServFuncAckBuilder setGameId(int value) {
    return set(2, value);
  }
  public CallServFuncAckBuilder setUserId(int value) {
    return set(3, value);
  }
  public CallServFuncAckBuilder setFuncName(String value) {
    return set(4, value);
  }
  public CallServFuncAckBuilder setResult(String value) {
    return set(5, value);
  }
  public CallServFuncAckBuilder setExtendResult(String value) {
    return set(6, value);
  }
}
