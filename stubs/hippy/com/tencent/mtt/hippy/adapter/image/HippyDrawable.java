// Stand-in for the Hippy UI framework's HippyDrawable: holds a fetched image as a bitmap or, for a GIF
// file, as a Movie.
package com.tencent.mtt.hippy.adapter.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class HippyDrawable {
    private Bitmap mBitmap;
    private Movie mGifMovie;

    public void setData(Bitmap bitmap) {
        mBitmap = bitmap;
        mGifMovie = null;
    }

    /** Reads the file: a GIF becomes a Movie, anything else is decoded as a bitmap. */
    public void setData(File file) {
        String path = file.getAbsolutePath();
        if (isGif(file)) {
            mGifMovie = Movie.decodeFile(path);
            mBitmap = null;
        } else {
            mBitmap = BitmapFactory.decodeFile(path);
            mGifMovie = null;
        }
    }

    private static boolean isGif(File file) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) != 4) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Movie getGIF() {
        return mGifMovie;
    }
}
