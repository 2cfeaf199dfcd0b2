/*
 * Holds image and cache-path helpers. displayLocalImage reads the file's size in a bounds-only
 * pass, picks a power-of-two sample size, decodes again at that size, and falls back to a drawable
 * resource. getDiskCacheDir prefers the external cache directory and falls back to the internal
 * one.
 */
package com.rensaro.baschi.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

public class UIHelper {

    //显示本地图片，按宽高缩小解码；路径为空或无法读取时显示默认图片
    public static void displayLocalImage(ImageView imageView, String path, int defaultResId, int width, int height) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode fills only outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sampleSize = 1;
            // Doubles the sample size while halving once more still leaves both sides at or above
            // the target. Example: a 4000 by 3000 file with target 500 by 700 gives 2, then 4
            // (1000 by 750), then stops because 3000/8 is 375, below 700, so it decodes at 1000 by
            // 750.
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            // Returns null when the file can't be decoded, which leads to the default resource
            // below.
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(defaultResId);
        }
    }

    //应用缓存目录，以分隔符结尾
    public static String getDiskCacheDir(Context context) {
        // Null when external storage is unavailable.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getPath() + File.separator;
    }
}
