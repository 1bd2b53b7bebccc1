/*
 * Declares the two remote calls shared by the proxy and the stub: setting an enabled flag and
 * reading a name.
 */
package app.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

public interface ServiceApi extends IInterface {
    boolean setEnabled(final boolean enabled) throws RemoteException;

    @NonNull
    String getName() throws RemoteException;
}
