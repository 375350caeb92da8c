/*
 * Parcelable creator for MsgRecord. The untyped interface methods delegate to typed helpers that
 * either build a record from a Parcel or allocate an array of the requested length.
 */
package cn.valtenex.client;

import android.os.Parcel;
import android.os.Parcelable;

class MsgRecordCreator implements Parcelable.Creator {
    public MsgRecord createRecord(Parcel parcel) {
        return new MsgRecord(parcel);
    }

    public MsgRecord[] createRecordArray(int i) {
        return new MsgRecord[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createRecord(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createRecordArray(i);
    }
}
