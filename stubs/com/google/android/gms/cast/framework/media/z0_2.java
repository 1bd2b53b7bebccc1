package com.google.android.gms.cast.framework.media;

import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for the cast framework's binder interface of a notification actions provider (play-services-cast-framework
 * is not served; the name is the one the code uses): the actions to show and the indices of the compact view.
 */
public interface z0_2 {
    List zzf() throws RemoteException;

    int[] zzg() throws RemoteException;
}
