/*
 * A Parcelable that carries no data: writeToParcel writes nothing, and CREATOR returns a new empty
 * item without reading the parcel, so every parcelled item comes back the same.
 */
package com.mivorio.dev706158.app774394;

import android.os.Parcel;
import android.os.Parcelable;

/** The item an audio service reports with its playback state. */
public final class AudioItem implements Parcelable {
    /**
     * Reading and writing stay matched only because neither touches the parcel; a field added
     * later has to be written and read in the same order.
     */
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
