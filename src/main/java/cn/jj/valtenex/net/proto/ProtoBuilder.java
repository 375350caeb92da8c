/*
 * Fields live in one map keyed by FieldDescriptor. Typed setters and getters in subclasses reach
 * it through set, getInt and getString, which look the number up in the descriptor of the default
 * instance passed to the constructor. build never validates, and newMessage, supplied by each
 * subclass, receives the filled builder.
 */
package cn.jj.valtenex.net.proto;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;

import java.util.TreeMap;

// Builder of a ProtoMessage: keeps the set fields by descriptor, so protobuf's reflection-driven
// code merges and parses into it; a subclass only adds its typed setters.
public abstract class ProtoBuilder<MessageType extends ProtoMessage,
    BuilderType extends ProtoBuilder<MessageType, BuilderType>>
    extends com.google.protobuf.GeneratedMessage.Builder<BuilderType> {
  private final MessageType defaultInstance;
  /**
   * FieldDescriptor compares by field number, so the TreeMap keeps entries ordered by number.
   * Setting a field again replaces its earlier value.
   */
  final TreeMap<FieldDescriptor, Object> fields = new TreeMap<FieldDescriptor, Object>();

  protected ProtoBuilder(MessageType defaultInstance, Object parent) {
    super(ProtoMessage.parentOf(parent));
    this.defaultInstance = defaultInstance;
  }

  protected abstract MessageType newMessage();

  public MessageType getDefaultInstanceForType() {
    return defaultInstance;
  }

  @Override
  public Descriptor getDescriptorForType() {
    return defaultInstance.getDescriptorForType();
  }

  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // No accessor table exists for these messages, which is why getField and setField are
    // overridden below instead of using the table-driven defaults.
    throw new UnsupportedOperationException("fields are read from the descriptor");
  }

  /**
   * Always true, so build and parsing never reject a message for missing required fields.
   */
  @Override
  public boolean isInitialized() {
    return true;
  }

  public MessageType build() {
    return buildPartial();
  }

  public MessageType buildPartial() {
    MessageType result = newMessage();
    onBuilt();
    return result;
  }

  @Override
  public Object getField(FieldDescriptor field) {
    return ProtoMessage.valueOf(fields, field);
  }

  @Override
  @SuppressWarnings("unchecked")
  public BuilderType setField(FieldDescriptor field, Object value) {
    if (value == null) {
      throw new NullPointerException();
    }
    // Stores the value without checking that its type fits the descriptor. The typed subclass
    // setters are what keep ints and strings on the right numbers.
    fields.put(field, value);
    onChanged();
    return (BuilderType) this;
  }

  @Override
  public com.google.protobuf.Message.Builder newBuilderForField(FieldDescriptor field) {
    // A message-typed field such as extra gets a DynamicMessage builder of that field's type, not
    // a typed builder class.
    return com.google.protobuf.DynamicMessage.newBuilder(field.getMessageType());
  }

  /**
   * The number must exist in this type's descriptor. For example, set(7, "A1") on a
   * PlaceOrderRequestBuilder resolves to appOrder.
   */
  BuilderType set(int number, Object value) {
    return setField(getDescriptorForType().findFieldByNumber(number), value);
  }

  /**
   * Unboxes the stored value, so the field must hold an Integer.
   */
  int getInt(int number) {
    return (Integer) getField(getDescriptorForType().findFieldByNumber(number));
  }

  String getString(int number) {
    return (String) getField(getDescriptorForType().findFieldByNumber(number));
  }
}
