/*
 * Chained setters for the eight ComRemoteProcRequest fields, each returning the builder;
 * newMessage wraps the values as a ComRemoteProcRequest.
 */
package cn.jj.valtenex.net.proto;

public final class ComRemoteProcRequestBuilder extends ProtoBuilder<ComRemoteProcRequest, ComRemoteProcRequestBuilder> {
  ComRemoteProcRequestBuilder(Object parent) {
    super(ComRemoteProcRequest.getDefaultInstance(), parent);
  }
  
  @Override
  protected ComRemoteProcRequest newMessage() {
    return new ComRemoteProcRequest(this);
  }
  
  public ComRemoteProcRequestBuilder setAppId(int value) {
    return set(1, value);
  }
  public ComRemoteProcRequestBuilder setAppType(int value) {
    return set(2, value);
  }
  public ComRemoteProcRequestBuilder setFunctionCode(int value) {
    return set(3, value);
  }
  public ComRemoteProcRequestBuilder setParams(String value) {
    return set(4, value);
  }
  /**
   * accessToken is field 5 here, not field 2 as in the other request builders.
   */
  public ComRemoteProcRequestBuilder setAccessToken(String value) {
    return set(5, value);
  }
  public ComRemoteProcRequestBuilder setUserId(int value) {
    return set(6, value);
  }
  /**
   * Fields 7 and 8 nest whole messages, a DeviceInfo and a SoftInfo, rather than scalars.
   */
  public ComRemoteProcRequestBuilder setDeviceInfo(DeviceInfo value) {
    return set(7, value);
  }
  public ComRemoteProcRequestBuilder setSoftInfo(SoftInfo value) {
    return set(8, value);
  }
}
