/*
 * Builder for QueryOrderStatAck: each setter stores its value under a fixed field number through
 * ProtoBuilder.set, and newMessage wraps this builder's state in the message.
 */
package cn.jj.valtenex.net.proto;

public final class QueryOrderStatAckBuilder extends ProtoBuilder<QueryOrderStatAck, QueryOrderStatAckBuilder> {
  QueryOrderStatAckBuilder(Object parent) {
    // Starts from the empty default instance, so nothing is set until a setter runs.
    super(QueryOrderStatAck.getDefaultInstance(), parent);
  }
  
  @Override
  protected QueryOrderStatAck newMessage() {
    return new QueryOrderStatAck(this);
  }
  
  public QueryOrderStatAckBuilder setSequence(int value) {
    return set(1, value);
  }
  public QueryOrderStatAckBuilder setJJOrder(String value) {
    return set(2, value);
  }
  public QueryOrderStatAckBuilder setOrderStatus(int value) {
    return set(3, value);
  }
  public QueryOrderStatAckBuilder setOrderInfo(String value) {
    return set(4, value);
  }
}
