/*
 * An image record (url, description, source) that can be passed between components as a
 * Parcelable. writeToParcel writes the three strings in that order, and CREATOR reads them back in
 * the same order. The two orders must stay in step, or the fields come back swapped.
 */
package com.sylerel.medical.app.data.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfo implements Parcelable {

    public final String url;
    public final String description;
    public final String source;

    public ImageInfo(String url, String description, String source) {
        this.url = url;
        this.description = description;
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(description);
        dest.writeString(source);
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads match the write order
            // url, description, source.
            return new ImageInfo(in.readString(), in.readString(), in.readString());
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
