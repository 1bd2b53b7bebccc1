/*
 * Client-side proxy for a remote IObjectWrapper, handing the binder and the decoded interface
 * descriptor to its superclass.
 */
package app.binder.wrapper;

import android.os.IBinder;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.internal.common.zza;

public final class ObjectWrapperProxy
extends zza
implements IObjectWrapper {
    ObjectWrapperProxy(IBinder iBinder) {
        super(iBinder, StringDecoder.decode("").intern());
    }
}
