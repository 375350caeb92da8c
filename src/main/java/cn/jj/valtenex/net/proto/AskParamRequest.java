/*
 * Read side of a request whose field layout (1 sdkVersion, 2 accessToken, 3 gameId, 4 appId, 5
 * userId, 6 extra) is shared by CallServFuncRequest and FetchGoldRequest; here fields 7, 8 and 9
 * carry paramA, paramB and paramC.
 */
package cn.jj.valtenex.net.proto;

public final class AskParamRequest extends ProtoMessage {
  // Use AskParamRequest.newBuilder() to construct.
  AskParamRequest(AskParamRequestBuilder builder) {
    super(builder);
  }
  private AskParamRequest() {
    super(ProtoDescriptors.AskParamRequest_descriptor);
  }
  
  private static final AskParamRequest defaultInstance = new AskParamRequest();
  public static AskParamRequest getDefaultInstance() {
    return defaultInstance;
  }
  
  public AskParamRequest getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  /**
   * Only fields 2, 5, 7, 8 and 9 have getters; fields 1, 3, 4 and 6 are set through the builder
   * but are not readable through this class.
   */
  public String getAccessToken() {
    return getString(2);
  }
  public int getUserId() {
    return getInt(5);
  }
  public String getParamA() {
    return getString(7);
  }
  public String getParamB() {
    return getString(8);
  }
  public String getParamC() {
    return getString(9);
  }
  
  public static AskParamRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static AskParamRequestBuilder newBuilder() { return new AskParamRequestBuilder(null); }
  @Override
  protected AskParamRequestBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new AskParamRequestBuilder(parent);
  }
}
