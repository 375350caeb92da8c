/*
 * Read access to a JJPayAck reply: each getter fetches a value by field number through
 * ProtoMessage (sequence 1, responseDesc 2, rest 3). parseFrom decodes the bytes into a fresh
 * JJPayAckBuilder and then builds.
 */
package cn.jj.valtenex.net.proto;

public final class JJPayAck extends ProtoMessage {
  // Use JJPayAck.newBuilder() to construct.
  JJPayAck(JJPayAckBuilder builder) {
    super(builder);
  }
  private JJPayAck() {
    super(ProtoDescriptors.JJPayAck_descriptor);
  }
  
  private static final JJPayAck defaultInstance = new JJPayAck();
  public static JJPayAck getDefaultInstance() {
    return defaultInstance;
  }
  
  public JJPayAck getDefaultInstanceForType() {
    return defaultInstance;
  }
  
  /**
   * These numbers must match the JJPayAck entry in ProtoDescriptors, where fields are numbered by
   * position from 1.
   */
  public int getSequence() {
    return getInt(1);
  }
  public String getResponseDesc() {
    return getString(2);
  }
  public int getRest() {
    return getInt(3);
  }
  
  public static JJPayAck parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return newBuilder().mergeFrom(data).build();
  }
  
  public static JJPayAckBuilder newBuilder() { return new JJPayAckBuilder(null); }
  @Override
  protected JJPayAckBuilder newBuilderForType(
      com.google.protobuf.GeneratedMessage.BuilderParent parent) {
    return new JJPayAckBuilder(parent);
  }
}
