/*
 * Converts a bitmap to PNG bytes in memory and can recycle the bitmap afterwards.
 */
package com.torlarex.app.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Util {

    /**
     * 位图转 PNG 字节数组（微信分享的缩略图），needRecycle 为 true 时转完回收位图
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The compressed bytes are already in the stream when the bitmap is recycled, so the
        // caller must not draw that bitmap afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
