/*
 * Local binder for the platform Service: the constructor registers the stub under DESCRIPTOR, and
 * asInterface finds it again by that descriptor.
 */
package cn.jj.valtenex.service;

import android.os.Binder;
import android.os.IBinder;

/**
 * The binder of the platform Service. The Service runs in its client's own process, so a client
 * gets the local binder back.
 */
public abstract class PlatServiceStub extends Binder implements PlatService {
	static final String DESCRIPTOR = "cn.jj.valtenex.service.PlatService";

	public PlatServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	public static PlatService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		// queryLocalInterface returns only an interface attached in this process; a binder from
		// another process yields null here.
		return (PlatService) binder.queryLocalInterface(DESCRIPTOR);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
