/*
 * Builds JJPayAck values by storing each typed setter's argument under its field number.
 * newMessage then passes the builder itself to the JJPayAck constructor.
 */
package cn.jj.valtenex.net.proto;

public final class JJPayAckBuilder extends ProtoBuilder<JJPayAck, JJPayAckBuilder> {
  JJPayAckBuilder(Object parent) {
    super(JJPayAck.getDefaultInstance(), parent);
  }
  
  @Override
  protected JJPayAck newMessage() {
    return new JJPayAck(this);
  }
  
  public JJPayAckBuilder setSequence(int value) {
    return set(1, value);
  }
  public JJPayAckBuilder setResponseDesc(String value) {
    return set(2, value);
  }
  public JJPayAckBuilder setRest(int value) {
    return set(3, value);
  }
}
