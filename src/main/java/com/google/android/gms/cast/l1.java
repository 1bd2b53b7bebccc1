/*
 * Parcelable creator that rebuilds k_2 objects: it walks the parcel one field header at a time,
 * keeps fields 2 to 5, and builds a k_2 from two flags, a string and a nested j_2.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class l1 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.A(parcel);
        String text = null;
        boolean secondFlag = false;
        boolean firstFlag = false;
        j_2 nested = null;
        // The loop runs until the parcel position reaches end; if an id repeats, its last value
        // wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.s(parcel);
            int fieldId = SafeParcelReader.l(header);
            if (fieldId == 2) {
                firstFlag = SafeParcelReader.m(parcel, header);
            } else if (fieldId == 3) {
                text = SafeParcelReader.f(parcel, header);
            } else if (fieldId != 4) {
                if (fieldId != 5) {
                    // Any field id other than 2, 3, 4 or 5 is handed to SafeParcelReader.z instead
                    // of being stored.
                    SafeParcelReader.z(parcel, header);
                } else {
                    nested = (j_2) SafeParcelReader.e(parcel, header, j_2.CREATOR);
                }
            } else {
                secondFlag = SafeParcelReader.m(parcel, header);
            }
        }
        SafeParcelReader.k(parcel, end);
        // Absent fields keep their defaults: both flags false and text and nested null.
        return new k_2(firstFlag, text, secondFlag, nested);
    }

    @Override
    public final Object[] newArray(int size) {
        return new k_2[size];
    }
}
