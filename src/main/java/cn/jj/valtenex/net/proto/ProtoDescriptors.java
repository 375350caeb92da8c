/*
 * Builds one FileDescriptorProto named combplat.proto from the MESSAGES table and validates it
 * with Descriptors.FileDescriptor.buildFrom. The public Descriptor fields are then looked up by
 * name from the result. ProtoHead and cmGetAccountInfo also get FieldAccessorTables bound to their
 * hand-written classes. The static fields depend on textual order: MESSAGES, then descriptor, then
 * the lookups.
 */
package cn.jj.valtenex.net.proto;

import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors;

// The descriptors of the platform messages, built in code from the file descriptor that protoc
// would embed. A field is written "name", "name:int" or "name:MessageName" (string, int32 or a
// message), with "!" after it when required; field numbers follow the order, from 1.
public final class ProtoDescriptors {
  /**
   * Holds only static data and is never instantiated.
   */
  private ProtoDescriptors() {}

  // Fields that every request of a logged-in user carries first.
  private static final String USER_REQUEST =
      "sdkVersion:int accessToken gameId:int appId:int userId:int extra:ExtraInfo ";

  /**
   * Each row is {message name, space-separated field specs}. USER_REQUEST ends with a space so
   * that, once concatenated, its last spec stays apart from the first added one. Continuation
   * strings likewise begin with a space. A double space would create an empty field name, which
   * buildFrom rejects.
   */
  private static final String[][] MESSAGES = {
    {"ProtoHead", "code:int! sequence:int! text! extra:ExtraInfo! extensions:ExtensionSet"},
    {"cmGetAccountInfo", "code:int! sequence:int! name! title! count:int! size:int! token! key!"
        + " summary! extras:ExtensionSet"},
    {"ExtensionSet", "value"},
    {"ExtraInfo", "imei imsi osType macAddr promoteId lobbyVersion lobbyPackage deviceId cachedId"
        + " localIp networkType:int version sign port:int"},
    {"DeviceInfo", "lanIp:int osType:int osVersion devType:int devModel networkType:int devVendor"
        + " devSn imei imsi macAddress extendData"},
    {"SoftInfo", "packageId:int appVersion sdkVersion platId:int promoteId:int siteId:int extendData"},
    {"SsoLoginRequest", USER_REQUEST + "tokenType:int nonce extensions:ExtensionSet"},
    {"CallServFuncRequest", USER_REQUEST + "funcName funcParam extParam extensions:ExtensionSet"},
    {"CallServFuncAck", "sequence:int gameId:int userId:int funcName result extendResult"},
    {"ComRemoteProcRequest", "appId:int appType:int functionCode:int params accessToken userId:int"
        + " deviceInfo:DeviceInfo softInfo:SoftInfo"},
    {"ComRemoteProcAck", "sequence:int functionCode:int result extra:int"},
    {"AskParamRequest", USER_REQUEST + "paramA paramB paramC"},
    {"AskParamAck", "sequence:int result extendResult"},
    {"PlaceOrderRequest", USER_REQUEST + "appOrder orderParam extNickname appExtendData"},
    {"PlaceOrderAck", "sequence:int jjOrder payInfo orderInfo payChannelId:int"},
    {"QueryOrderStatRequest", USER_REQUEST + "appOrder orderInfo jjOrder"},
    {"QueryOrderStatAck", "sequence:int jjOrder orderStatus:int orderInfo"},
    {"PayFinNotifyRequest", USER_REQUEST + "appOrder jjOrder productId transactId transactDate"
        + " receipt relyFlag:int"},
    {"PayFinNotifyAck", "sequence:int"},
    {"JJPayRequest", USER_REQUEST + "appOrder jjOrder payOrderInfo payAuthType:int payAuthContent"
        + " jjOrderSign extData"},
    {"JJPayAck", "sequence:int responseDesc rest:int"},
    {"FetchGoldRequest", USER_REQUEST + "goldType:int"},
    {"FetchGoldAck", "sequence:int gold:int"},
    {"RefreshTokenAck", "sequence:int accessToken refToken userId:int accExpires:int"
        + " refExpires:int dummy"},
  };

  /**
   * This must stay below MESSAGES and above the lookups. Moved lower, find would run against a
   * null descriptor.
   */
  private static final Descriptors.FileDescriptor descriptor = buildFile();

  private static Descriptors.FileDescriptor buildFile() {
    // The package combplat is what the ".combplat." type names on message fields resolve against.
    FileDescriptorProto.Builder file = FileDescriptorProto.newBuilder()
        .setName("combplat.proto").setPackage("combplat");
    for (String[] message : MESSAGES) {
      DescriptorProto.Builder type = file.addMessageTypeBuilder().setName(message[0]);
      // Field numbers come from the token index, so inserting a spec shifts every later number.
      // For example, adding a field before appOrder in PlaceOrderRequest would move it off 7, away
      // from the getters that read 7.
      String[] fields = message[1].split(" ");
      for (int i = 0; i < fields.length; i++) {
        String spec = fields[i];
        // The "!" is only honored at the end of a spec. Here it is stripped before the name and
        // kind are split.
        boolean required = spec.endsWith("!");
        String[] parts = spec.replace("!", "").split(":");
        // A spec with no colon is a string. For example, "text!" becomes a required string, while
        // "code:int!" splits into ["code", "int"] and becomes a required int32.
        String kind = parts.length > 1 ? parts[1] : "string";
        FieldDescriptorProto.Builder field = type.addFieldBuilder()
            .setName(parts[0]).setNumber(i + 1)
            .setLabel(required ? FieldDescriptorProto.Label.LABEL_REQUIRED
                : FieldDescriptorProto.Label.LABEL_OPTIONAL);
        if (kind.equals("int")) {
          field.setType(FieldDescriptorProto.Type.TYPE_INT32);
        } else if (kind.equals("string")) {
          field.setType(FieldDescriptorProto.Type.TYPE_STRING);
        } else {
          // Any other kind names a message type in the same file, such as ".combplat.ExtraInfo".
          // Because resolution happens over the whole file, a type may be used before its row, as
          // ProtoHead does with ExtraInfo.
          field.setType(FieldDescriptorProto.Type.TYPE_MESSAGE).setTypeName(".combplat." + kind);
        }
      }
    }
    try {
      // The empty dependency array means every referenced type must be defined in MESSAGES itself.
      return Descriptors.FileDescriptor.buildFrom(file.build(), new Descriptors.FileDescriptor[0]);
    } catch (Descriptors.DescriptorValidationException e) {
      // A bad spec becomes a RuntimeException during static initialization, so the first use of
      // this class fails with ExceptionInInitializerError.
      throw new RuntimeException(e);
    }
  }

  private static Descriptors.Descriptor find(String name) {
    // findMessageTypeByName returns null for an unknown name, so a misspelled lookup leaves its
    // field null rather than failing here.
    return descriptor.findMessageTypeByName(name);
  }

  public static final Descriptors.Descriptor ProtoHead_descriptor = find("ProtoHead");
  /**
   * The camel-case names must follow the descriptor's field order. The table finds getText,
   * hasText and similar methods on ProtoHead and ProtoHeadBuilder by these names.
   */
  public static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      ProtoHead_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
          ProtoHead_descriptor,
          new String[] { "Code", "Sequence", "Text", "Extra", "Extensions", },
          ProtoHead.class, ProtoHeadBuilder.class);
  public static final Descriptors.Descriptor cmGetAccountInfo_descriptor = find("cmGetAccountInfo");
  /**
   * Binds the cmGetAccountInfo descriptor to ProtoBody and ProtoBodyBuilder. This is why those
   * classes carry accessors Code through Extras, in this order.
   */
  public static final com.google.protobuf.GeneratedMessage.FieldAccessorTable
      cmGetAccountInfo_fieldAccessorTable = new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
          cmGetAccountInfo_descriptor,
          new String[] { "Code", "Sequence", "Name", "Title", "Count", "Size", "Token", "Key",
              "Summary", "Extras", },
          ProtoBody.class, ProtoBodyBuilder.class);
  // The other messages answer reflection from their descriptors (see ProtoMessage).
  public static final Descriptors.Descriptor ExtensionSet_descriptor = find("ExtensionSet");
  public static final Descriptors.Descriptor ExtraInfo_descriptor = find("ExtraInfo");
  public static final Descriptors.Descriptor DeviceInfo_descriptor = find("DeviceInfo");
  public static final Descriptors.Descriptor SoftInfo_descriptor = find("SoftInfo");
  public static final Descriptors.Descriptor SsoLoginRequest_descriptor = find("SsoLoginRequest");
  public static final Descriptors.Descriptor CallServFuncRequest_descriptor = find("CallServFuncRequest");
  public static final Descriptors.Descriptor CallServFuncAck_descriptor = find("CallServFuncAck");
  public static final Descriptors.Descriptor ComRemoteProcRequest_descriptor = find("ComRemoteProcRequest");
  public static final Descriptors.Descriptor ComRemoteProcAck_descriptor = find("ComRemoteProcAck");
  public static final Descriptors.Descriptor AskParamRequest_descriptor = find("AskParamRequest");
  public static final Descriptors.Descriptor AskParamAck_descriptor = find("AskParamAck");
  public static final Descriptors.Descriptor PlaceOrderRequest_descriptor = find("PlaceOrderRequest");
  public static final Descriptors.Descriptor PlaceOrderAck_descriptor = find("PlaceOrderAck");
  public static final Descriptors.Descriptor QueryOrderStatRequest_descriptor = find("QueryOrderStatRequest");
  public static final Descriptors.Descriptor QueryOrderStatAck_descriptor = find("QueryOrderStatAck");
  public static final Descriptors.Descriptor PayFinNotifyRequest_descriptor = find("PayFinNotifyRequest");
  public static final Descriptors.Descriptor PayFinNotifyAck_descriptor = find("PayFinNotifyAck");
  public static final Descriptors.Descriptor JJPayRequest_descriptor = find("JJPayRequest");
  public static final Descriptors.Descriptor JJPayAck_descriptor = find("JJPayAck");
  public static final Descriptors.Descriptor FetchGoldRequest_descriptor = find("FetchGoldRequest");
  public static final Descriptors.Descriptor FetchGoldAck_descriptor = find("FetchGoldAck");
  /**
   * Each descriptor here is named by its MESSAGES row, so renaming a row also requires changing
   * its find argument.
   */
  public static final Descriptors.Descriptor RefreshTokenAck_descriptor = find("RefreshTokenAck");
}
