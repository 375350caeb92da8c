/*
 * Fills a QueryOrderStatRequest by field number: setters cover fields 1 to 8, each through
 * ProtoBuilder.set, and newMessage hands this builder to the message constructor, which copies its
 * field map.
 */
package cn.jj.valtenex.net.proto;

public final class QueryOrderStatRequestBuilder extends ProtoBuilder<QueryOrderStatRequest, QueryOrderStatRequestBuilder> {
  QueryOrderStatRequestBuilder(Object parent) {
    super(QueryOrderStatRequest.getDefaultInstance(), parent);
  }
  
  @Override
  protected QueryOrderStatRequest newMessage() {
    return new QueryOrderStatRequest(this);
  }
  
  /**
   * Setter numbers must line up with the request's getters; setAccessToken writes field 2, which
   * getAccessToken reads back.
   */
  public QueryOrderStatRequestBuilder setSdkVersion(int value) {
    return set(1, value);
  }
  public QueryOrderStatRequestBuilder setAccessToken(String value) {
    return set(2, value);
  }
  public QueryOrderStatRequestBuilder setGameId(int value) {
    return set(3, value);
  }
  public QueryOrderStatRequestBuilder setAppId(int value) {
    return set(4, value);
  }
  public QueryOrderStatRequestBuilder setUserId(int value) {
    return set(5, value);
  }
  /**
   * Field 6 holds a whole ExtraInfo message rather than a scalar.
   */
  public QueryOrderStatRequestBuilder setExtra(ExtraInfo value) {
    return set(6, value);
  }
  public QueryOrderStatRequestBuilder setAppOrder(String value) {
    return set(7, value);
  }
  public QueryOrderStatRequestBuilder setOrderInfo(String value) {
    return set(8, value);
  }
}
