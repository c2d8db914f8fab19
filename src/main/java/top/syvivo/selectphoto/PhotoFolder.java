/*
 * A parcelable image folder made of a name and a list of image strings, written in that order;
 * PhotoFolderCreator reads them back.
 */
package top.syvivo.selectphoto;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import app.photo.PhotoFolderCreator;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ParcelCreator")
public class PhotoFolder implements Parcelable{
    public String name;
    public List<String> images = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order used by CREATOR.
        dest.writeString(name);
        dest.writeList(images);
    }

    public static final Creator<PhotoFolder> CREATOR = new PhotoFolderCreator();
}
