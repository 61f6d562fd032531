/*
 * Builds Universal Image Loader display options; every getter starts from base() and returns a new
 * options object on each call. The transparent sets keep alpha with ARGB_8888 and differ only in
 * decode size, the small set trades colour depth and size for memory, and the avatar sets crop to
 * a circle or to rounded corners. ImageDisplayUtil passes these to ImageLoader.
 */
package com.torlarex.image_lib;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Display options of the image library: all cache in memory and on disk and honour EXIF
 * rotation; they differ in placeholder, decode size and shape.
 */
public class ImageLoaderOption {

    /**
     * Grey used for the placeholders of the small and avatar images.
     */
    private static final int PLACEHOLDER_GREY = 0xFFEEEEEE;

    private static DisplayImageOptions.Builder base() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);
    }

    /**
     * 透明占位、保留透明通道（启动图、二维码等大图）
     */
    public static DisplayImageOptions getDioSquareTransparent() {
        // EXACTLY decodes down to the target view size; ARGB_8888 uses 4 bytes per pixel and keeps
        // transparency.
        return base()
                .showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
                .showImageForEmptyUri(new ColorDrawable(Color.TRANSPARENT))
                .showImageOnFail(new ColorDrawable(Color.TRANSPARENT))
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /**
     * 透明占位、按原尺寸解码（可缩放查看的大图）
     */
    static DisplayImageOptions getDioSquareFullSizeTransparent() {
        // NONE_SAFE keeps the original size unless it exceeds what the device can show, so zooming
        // stays sharp.
        return base()
                .showImageOnLoading(new ColorDrawable(Color.TRANSPARENT))
                .showImageForEmptyUri(new ColorDrawable(Color.TRANSPARENT))
                .showImageOnFail(new ColorDrawable(Color.TRANSPARENT))
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();
    }

    /**
     * 灰色占位的小图（缩略图、列表图）
     */
    static DisplayImageOptions getDioSquareSmall() {
        // Power-of-2 subsampling plus RGB_565 at 2 bytes per pixel halves memory per pixel versus
        // ARGB_8888 and drops alpha.
        return base()
                .showImageOnLoading(new ColorDrawable(PLACEHOLDER_GREY))
                .showImageForEmptyUri(new ColorDrawable(PLACEHOLDER_GREY))
                .showImageOnFail(new ColorDrawable(PLACEHOLDER_GREY))
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * 圆形头像
     */
    static DisplayImageOptions getDioCircle() {
        // No loading placeholder is set; only empty addresses and failures show grey.
        return base()
                .showImageForEmptyUri(new ColorDrawable(PLACEHOLDER_GREY))
                .showImageOnFail(new ColorDrawable(PLACEHOLDER_GREY))
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }

    /**
     * 圆角头像，圆角 6dp
     */
    static DisplayImageOptions getDioRound() {
        // Converts 6 dp to pixels with the system density, truncating: at density 3 the radius is
        // 18 px, at 1.5 it is 9.
        int radius = (int) (6 * Resources.getSystem().getDisplayMetrics().density);
        return base()
                .showImageForEmptyUri(new ColorDrawable(PLACEHOLDER_GREY))
                .showImageOnFail(new ColorDrawable(PLACEHOLDER_GREY))
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(radius))
                .build();
    }
}
