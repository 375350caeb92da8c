/*
 * Read side of a gold fetch request that shares the request layout 1 to 6 with AskParamRequest and
 * CallServFuncRequest, plus goldType in field 7. Only accessToken 2 and userId 5 have getters; the
 * other fields are written through FetchGoldRequestBuilder but are not readable here.
 */
package cn.jj.valtenex.net.proto;

public final class FetchGoldRequest extends ProtoMessage {
  // Use FetchGoldRequest.newBuilder() to construct.
  FetchGoldRequest(FetchGoldRequestBuilder builder) {
    super(builder);
  }
  private FetchGoldRequest() {
    super(ProtoDescriptors.FetchGoldRequest_descriptor);
  }
  
  private static final FetchGoldRequest defaultInstance = new FetchGoldRequest();
  public static FetchGoldRequest getDefaultInstance() {
    return defaultInstance;
  }
  
  public FetchGoldRequest getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  public String getAccessToken() {
    return getString(2);
  }
  public int getUserId() {
    return getInt(5);
  }
  
  /**
   * Decodes through a fresh builder; malformed bytes throw InvalidProtocolBufferException.
   */
  public static FetchGoldRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static FetchGoldRequestBuilder newBuilder() { return new FetchGoldRequestBuilder(null); }
  @Override
  protected FetchGoldRequestBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new FetchGoldRequestBuilder(parent);
  }
}
