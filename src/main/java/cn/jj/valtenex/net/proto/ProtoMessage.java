/*
 * Base for the platform messages: construction copies the builder's field map, reflection answers
 * from that map, and valueOf supplies descriptor defaults for unset fields; subclasses read by
 * field number through has, getInt and getString.
 */
package cn.jj.valtenex.net.proto;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

// Base of the platform messages other than ProtoHead and ProtoBody. A message keeps its set fields
// by descriptor and answers protobuf's reflection from them, so the library's own code writes,
// sizes and parses the wire form; a subclass only names its descriptor and its typed getters.
// All of these fields are optional.
public abstract class ProtoMessage extends com.google.protobuf.GeneratedMessage {
  private final Descriptor descriptor;
  // Set fields in field number order (a parsed message field holds the library's generic message).
  final TreeMap<FieldDescriptor, Object> fields;

  /**
   * The message owns a separate map, so setting fields on the builder after build leaves it
   * unchanged.
   */
  protected ProtoMessage(ProtoBuilder<?, ?> builder) {
    super(builder);
    descriptor = builder.getDescriptorForType();
    fields = new TreeMap<FieldDescriptor, Object>(builder.fields);
  }
  /**
   * For default instances: the map is empty, so every getter yields its default.
   */
  protected ProtoMessage(Descriptor descriptor) {
    this.descriptor = descriptor;
    fields = new TreeMap<FieldDescriptor, Object>();
  }

  @Override
  public Descriptor getDescriptorForType() {
    return descriptor;
  }

  /**
   * Any path that asks for the accessor table fails; field access goes through getField and
   * getAllFields instead.
   */
  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    throw new UnsupportedOperationException("fields are read from the descriptor");
  }

  /**
   * Always true, so build never throws over unset fields.
   */
  @Override
  public boolean isInitialized() {
    return true;
  }

  @Override
  public Map<FieldDescriptor, Object> getAllFields() {
    return Collections.unmodifiableMap(fields);
  }

  @Override
  public Object getField(FieldDescriptor field) {
    return valueOf(fields, field);
  }

  /**
   * A stored value wins; otherwise a message field gives its type's default DynamicMessage and any
   * other field its descriptor default.
   */
  static Object valueOf(Map<FieldDescriptor, Object> fields, FieldDescriptor field) {
    Object value = fields.get(field);
    if (value != null) {
      return value;
    }
    return field.getJavaType() == FieldDescriptor.JavaType.MESSAGE
        ? com.google.protobuf.DynamicMessage.getDefaultInstance(field.getMessageType())
        : field.getDefaultValue();
  }

  /**
   * A number absent from the descriptor gives a null key, which TreeMap rejects with
   * NullPointerException.
   */
  boolean has(int number) {
    return fields.containsKey(descriptor.findFieldByNumber(number));
  }

  /**
   * The value is cast to Integer, so calling getInt on a string field throws ClassCastException.
   */
  int getInt(int number) {
    return (Integer) getField(descriptor.findFieldByNumber(number));
  }

  String getString(int number) {
    return (String) getField(descriptor.findFieldByNumber(number));
  }

  // A builder is not nested in its message and cannot name the parent's type itself.
  static com.google.protobuf.GeneratedMessage.BuilderParent parentOf(Object parent) {
    return (com.google.protobuf.GeneratedMessage.BuilderParent) parent;
  }

  @Override
  public com.google.protobuf.Message.Builder newBuilderForType() {
    return newBuilderForType((com.google.protobuf.GeneratedMessage.BuilderParent) null);
  }

  @Override
  public com.google.protobuf.Message.Builder toBuilder() {
    return newBuilderForType().mergeFrom(this);
  }
}
