/*
 * Rebuilds a PhotoFolder from a Parcel by reading its name and then its images list, so whatever
 * writes the parcel must put those two values in that order.
 */
package app.photo;

import android.os.Parcel;
import android.os.Parcelable;

import top.syvivo.selectphoto.PhotoFolder;

public final class PhotoFolderCreator implements Parcelable.Creator<PhotoFolder>{

    @Override
    public PhotoFolder createFromParcel(Parcel source) {
        PhotoFolder photoFolder = new PhotoFolder();
        photoFolder.name = source.readString();
        photoFolder.images = source.readArrayList(PhotoFolder.class.getClassLoader());
        return photoFolder;
    }

    @Override
    public PhotoFolder[] newArray(int size) {
        return new PhotoFolder[size];
    }
}
