/*
 * Read contract shared with ProtoBodyBuilder: a has and a get accessor for each of the ten
 * cmGetAccountInfo fields, in descriptor order, with ExtensionSet as the only message-typed field.
 */
package cn.jj.valtenex.net.proto;

public interface ProtoBodyOrBuilder
    extends com.google.protobuf.MessageOrBuilder {
  
  boolean hasCode();
  int getCode();
  
  boolean hasSequence();
  int getSequence();
  
  boolean hasName();
  String getName();
  
  boolean hasTitle();
  String getTitle();
  
  boolean hasCount();
  int getCount();
  
  boolean hasSize();
  int getSize();
  
  boolean hasToken();
  String getToken();
  
  boolean hasKey();
  String getKey();
  
  boolean hasSummary();
  String getSummary();
  
  boolean hasExtras();
  ExtensionSet getExtras();
}
