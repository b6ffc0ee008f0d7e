/*
 * Downscales and re-encodes photos as JPEG files, and saves camera bitmaps to the external cache.
 * compressFile and compressImage share one path, and write is the only place that encodes and
 * closes an output file.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与保存
 */
public class ImageUtils {

    /** 压缩后的最长边, 单位px */
    private static final int MAX_SIDE = 1280;

    /**
     * 按最长边不超过 1280 采样并以 quality 重新编码为 JPEG, 写到 targetPath
     *
     * @return 压缩后的文件; 源图无法解码或写入失败时返回源文件
     */
    public static File compressFile(String srcPath, String targetPath, int quality) {
        return new File(compressImage(srcPath, targetPath, quality));
    }

    /**
     * 同 compressFile, 返回路径
     */
    public static String compressImage(String srcPath, String targetPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        // A first decode reads only the bounds. The sample factor then doubles until the longest
        // side fits. For 4000 x 3000, side is 4000: 4000/1 and 4000/2 = 2000 both exceed 1280, so
        // sample becomes 4 and the result is about 1000 x 750. The result can be up to half of
        // MAX_SIDE.
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An unreadable source also leaves side at -1 and sample at 1, and ends here with the
        // source path.
        if (bitmap == null) {
            L.e("ImageUtils: 无法解码 " + srcPath);
            return srcPath;
        }
        try {
            write(bitmap, new File(targetPath), quality);
            return targetPath;
        } catch (IOException e) {
            L.e("ImageUtils: " + e.getMessage());
            return srcPath;
        } finally {
            // The bitmap is recycled after writing whether or not the write succeeded, so it must
            // not be used afterwards.
            bitmap.recycle();
        }
    }

    /**
     * 保存相机拍到的照片到外部缓存目录的 output_image.jpg(名片识别读取该文件)
     */
    public static void saveBitmap(Bitmap bitmap, Context context) {
        try {
            // Always written at quality 100, overwriting the previous output_image.jpg.
            write(bitmap, new File(context.getExternalCacheDir(), "output_image.jpg"), 100);
        } catch (IOException e) {
            L.e("ImageUtils saveBitmap: " + e.getMessage());
        }
    }

    private static void write(Bitmap bitmap, File file, int quality) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
