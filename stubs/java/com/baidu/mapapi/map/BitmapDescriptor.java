// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a marker image.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /** Size used for hit tests when the image could not be decoded. */
    private static final int DEFAULT_SIZE = 48;

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    int width() {
        return mBitmap != null && mBitmap.getWidth() > 0 ? mBitmap.getWidth() : DEFAULT_SIZE;
    }

    int height() {
        return mBitmap != null && mBitmap.getHeight() > 0 ? mBitmap.getHeight() : DEFAULT_SIZE;
    }
}
