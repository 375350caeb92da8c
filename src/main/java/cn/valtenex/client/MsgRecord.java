/*
 * One message row with three uses: the Parcel constructor restores it, getName and getArgs give an
 * insert statement and its bound values, and compareTo orders records by type.
 */
package cn.valtenex.client;

import android.os.Parcel;

import cn.jj.callback.NamedArgs;

/**
 * One platform message, a row of MsgRecordStore's msg_record table.
 */
public class MsgRecord implements NamedArgs, Comparable<MsgRecord> {
	public int type;
	public String code;
	public String data;
	public int source;
	public int flag;
	public int ownerId;
	public int channel;

	public MsgRecord() {
	}

	/**
	 * Reads in the fixed order type, code, data, source, flag, ownerId, channel; whatever wrote
	 * the Parcel must use the same order.
	 */
	MsgRecord(Parcel in) {
		type = in.readInt();
		code = in.readString();
		data = in.readString();
		source = in.readInt();
		flag = in.readInt();
		ownerId = in.readInt();
		channel = in.readInt();
	}

	@Override
	public String getName() {
		return "insert into msg_record(msg_type, cc, cd, msg_kind, is_read, user_id, reserve1)"
				+ " values (?,?,?,?,?,?,?) ;";
	}

	@Override
	public Object[] getArgs() {
		// Values follow the column list in getName; channel goes into reserve1 as a string.
		return new Object[] { type, code, data, source, flag, ownerId, String.valueOf(channel) };
	}

	@Override
	public int compareTo(MsgRecord other) {
		// Ties on type compare equal; types 2 and 5 give -3, so 2 sorts first.
		return type - other.type;
	}
}
