/*
 * Lists the device's images by querying MediaStore on a background thread and sorting by
 * DATE_ADDED, newest first. Results come back to the main thread through runOnUiThread. Each row
 * becomes a Photo with its path, folder name and a time in milliseconds. Photo is Parcelable, and
 * its selected flag travels with it.
 */
package com.obrobex.meitu.util;

import android.app.Activity;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * Reads the device's images from MediaStore, newest first.
 */
public class AlbumUtil {

    public interface LoadCallback {
        void onLoaded(ArrayList<Photo> photos);
    }

    /**
     * The Activity supplies both the content resolver for the query and the main-thread hop for
     * the callback.
     */
    private final Activity activity;

    public AlbumUtil(Activity activity) {
        this.activity = activity;
    }

    /** Scans off the main thread; the callback runs on the main thread. */
    public void loadPhotos(final LoadCallback callback) {
        // Each call starts a new thread with no cancellation, so overlapping calls each deliver
        // their own list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Photo> photos = query();
                // The callback fires even when the scan found nothing; in that case it gets an
                // empty list.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(photos);
                    }
                });
            }
        }).start();
    }

    private ArrayList<Photo> query() {
        ArrayList<Photo> photos = new ArrayList<>();
        // The column order here fixes the indices used below: 0 is the path, 1 is the time taken,
        // and 2 is the time added.
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.DATE_ADDED};
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list rather than an error.
        if (cursor == null) return photos;
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped.
                if (path == null) continue;
                long time = cursor.getLong(1);
                // DATE_TAKEN is in milliseconds, while DATE_ADDED is in seconds, so the fallback
                // scales it. For example, 5 seconds becomes 5000 ms.
                if (time <= 0) time = cursor.getLong(2) * 1000;
                // A path with no parent gives null, which is stored as an empty folder name.
                File folder = new File(path).getParentFile();
                photos.add(new Photo(path, folder == null ? "" : folder.getName(), time));
            }
        } finally {
            // The cursor is closed in finally, so it is released even if a read throws.
            cursor.close();
        }
        return photos;
    }

    /** One image: its file path, folder (album) name, time taken in ms, and selection state. */
    public static class Photo implements Parcelable {
        private String path;
        private String folderName;
        private long time;
        private boolean selected;

        public Photo(String path, String folderName, long time) {
            this.path = path;
            this.folderName = folderName;
            this.time = time;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getFolderName() {
            return folderName;
        }

        public long getTime() {
            return time;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(path);
            dest.writeString(folderName);
            dest.writeLong(time);
            dest.writeByte((byte) (selected ? 1 : 0));
        }

        public static final Creator<Photo> CREATOR = new Creator<Photo>() {
            @Override
            public Photo createFromParcel(Parcel in) {
                // Java evaluates the arguments left to right, so path, folder and time are read in
                // the order writeToParcel wrote them.
                Photo photo = new Photo(in.readString(), in.readString(), in.readLong());
                // selected is not a constructor parameter, so it is read last and set directly,
                // matching the final byte written.
                photo.selected = in.readByte() != 0;
                return photo;
            }

            @Override
            public Photo[] newArray(int size) {
                return new Photo[size];
            }
        };
    }
}
