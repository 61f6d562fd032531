package com.torlarex.base_lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩与保存
 */
public class BmpUtil {

    /**
     * 清晰度：标清、高清、原图。maxSide 是长边的最大像素，maxKb 是压缩后文件的目标大小(0 不限制)
     */
    public enum DefinationLevel {
        STANDARD(1280, 200, 90),
        HIGH(1920, 500, 90),
        EXTREME(4096, 0, 100);

        final int maxSide;
        final int maxKb;
        final int quality;

        DefinationLevel(int maxSide, int maxKb, int quality) {
            this.maxSide = maxSide;
            this.maxKb = maxKb;
            this.quality = quality;
        }

        /**
         * 0/1/2 -> STANDARD/HIGH/EXTREME; anything else gives STANDARD.
         */
        public static DefinationLevel int2enum(int i) {
            DefinationLevel[] values = values();
            return i >= 0 && i < values.length ? values[i] : STANDARD;
        }
    }

    /**
     * Decodes the file scaled down by a power of two so its long side is near level.maxSide.
     */
    public static Bitmap compressImageFromFile(String path, DefinationLevel level) {
        if (path.startsWith("file://")) {
            path = path.substring(7); // the picker and the camera hand back file:// paths
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longSide / (sample * 2) >= level.maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as a JPEG into the temp directory, lowering the quality until it fits
     * level.maxKb (not below 30), and returns the file path.
     */
    public static String compressBmpToFile(Bitmap bmp, DefinationLevel level) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = level.quality;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (level.maxKb > 0 && out.size() / 1024 > level.maxKb && quality > 30) {
            quality -= 10;
            out.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(PathUtil.getAppTempPath() + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * The view as drawn on screen; null while it has no size.
     */
    public static Bitmap getBitmapOfView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 保存到系统相册
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
        return url != null;
    }
}
