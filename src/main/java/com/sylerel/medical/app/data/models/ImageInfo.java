/*
 * Carries an image's url, source and description between Android components as a Parcelable.
 */
package com.sylerel.medical.app.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfo implements Parcelable {
    /**
     * Reads the three strings in the order writeToParcel writes them, url, source, then
     * description; changing one order without the other would swap fields on the receiving side.
     */
    public static final Creator<ImageInfo> CREATOR = new Creator() {
        @Override // android.os.Parcelable.Creator
        public final ImageInfo createFromParcel(Parcel parcel) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.url = parcel.readString();
            imageInfo.source = parcel.readString();
            imageInfo.description = parcel.readString();
            return imageInfo;
        }

        @Override // android.os.Parcelable.Creator
        public final ImageInfo[] newArray(int i) {
            return new ImageInfo[i];
        }
    };
    public String description;
    public String source;
    public String url;

    @Override // android.os.Parcelable
    public final int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.url);
        parcel.writeString(this.source);
        parcel.writeString(this.description);
    }
}
