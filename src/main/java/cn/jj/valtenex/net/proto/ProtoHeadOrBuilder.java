/*
 * Read access to the five header fields, each a presence check paired with a getter, shared by
 * ProtoHeadBuilder.
 */
package cn.jj.valtenex.net.proto;

public interface ProtoHeadOrBuilder
    extends com.google.protobuf.MessageOrBuilder {
  
  boolean hasCode();
  int getCode();
  
  boolean hasSequence();
  int getSequence();
  
  boolean hasText();
  String getText();
  
  boolean hasExtra();
  ExtraInfo getExtra();
  
  boolean hasExtensions();
  ExtensionSet getExtensions();
}
