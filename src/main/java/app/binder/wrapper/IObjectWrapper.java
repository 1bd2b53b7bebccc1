/*
 * Defines a binder interface for passing opaque object handles. Its Stub's asInterface returns
 * null for a null binder, the same-process IObjectWrapper when one is registered under the decoded
 * descriptor, and otherwise an ObjectWrapperProxy around the remote binder.
 */
package app.binder.wrapper;

import android.os.IBinder;
import android.os.IInterface;

import apkmanager.stringen.v1.StringDecoder;

import com.google.android.gms.internal.common.zzb;

public interface IObjectWrapper
extends IInterface {
    public static abstract class Stub extends zzb implements IObjectWrapper{
        public Stub() {
            super(StringDecoder.decode("").intern());
        }

        public static IObjectWrapper asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(StringDecoder.decode("").intern());
            if (iInterface instanceof IObjectWrapper) {
                return (IObjectWrapper)iInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }
    }

}
