/*
 * Read side of the order status request: getters map names to field numbers 2, 5, 7 and 9 and read
 * through ProtoMessage, returning defaults for unset fields; other fields are reachable only
 * through getField.
 */
package cn.jj.valtenex.net.proto;

public final class QueryOrderStatRequest extends ProtoMessage {
  // Use QueryOrderStatRequest.newBuilder() to construct.
  QueryOrderStatRequest(QueryOrderStatRequestBuilder builder) {
    super(builder);
  }
  private QueryOrderStatRequest() {
    super(ProtoDescriptors.QueryOrderStatRequest_descriptor);
  }
  
  /**
   * Empty default instance, shared by getDefaultInstance and getDefaultInstanceForType.
   */
  private static final QueryOrderStatRequest defaultInstance = new QueryOrderStatRequest();
  public static QueryOrderStatRequest getDefaultInstance() {
    return defaultInstance;
  }
  
  public QueryOrderStatRequest getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public String getAccessToken() {
    return getString(2);
  }
  public int getUserId() {
    return getInt(5);
  }
  public String getAppOrder() {
    return getString(7);
  }
  public String getJJOrder() {
    return getString(9);
  }
  
  public static QueryOrderStatRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Bytes go through a new parentless builder; the library parses them, and build cannot fail on
    // missing fields.
    return newBuilder().mergeFrom(data).build();
  }
  
  public static QueryOrderStatRequestBuilder newBuilder() { return new QueryOrderStatRequestBuilder(null); }
  @Override
  protected QueryOrderStatRequestBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new QueryOrderStatRequestBuilder(parent);
  }
}
