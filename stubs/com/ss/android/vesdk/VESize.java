/* Stand-in for the video engine's size value (com.ss.android.vesdk): width and height, parcelable. */
package com.ss.android.vesdk;

import android.os.Parcel;
import android.os.Parcelable;

public class VESize implements Parcelable {
    public int width;
    public int height;

    public VESize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public static final Creator<VESize> CREATOR = new Creator<VESize>() {
        @Override
        public VESize createFromParcel(Parcel in) {
            return new VESize(in.readInt(), in.readInt());
        }

        @Override
        public VESize[] newArray(int size) {
            return new VESize[size];
        }
    };
}
