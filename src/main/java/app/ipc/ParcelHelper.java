package app.ipc;

import android.os.Parcel;

/** Writes and reads the booleans of ServiceApi's calls as ints, as AIDL does. */
final class ParcelHelper {
    private ParcelHelper() {}

    static void writeBool(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    static boolean readBool(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
