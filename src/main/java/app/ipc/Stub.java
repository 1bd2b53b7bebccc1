/*
 * Turns a raw IBinder into a ServiceApi: null gives null, a binder that has a local ServiceApi
 * registered in the same process returns that object directly, and any other binder is wrapped in
 * a new ServiceProxy.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.Nullable;

import apkmanager.stringen.v1.StringDecoder;

public abstract class Stub extends BinderBase implements ServiceApi {
    @Nullable
    public static ServiceApi asInterface(@Nullable final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface localInterface = binder.queryLocalInterface(StringDecoder.decode("").intern());
        if (localInterface instanceof ServiceApi) {
            return (ServiceApi) localInterface;
        }
        return new ServiceProxy(binder);
    }
}
