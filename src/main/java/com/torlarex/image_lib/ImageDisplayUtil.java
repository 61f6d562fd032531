/*
 * Every display call goes through getImageLoader, which configures the shared Universal Image
 * Loader singleton on first use, and toUri, which turns absolute file paths into file URIs. Plain
 * displays pick an option set from ImageLoaderOption; the progress variants also feed the loader's
 * download progress into a ProgressImageView2 as a percent. downLoadImage loads synchronously with
 * the transparent options, and matchWidth resizes a view after its container's layout.
 */
package com.torlarex.image_lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads images through Universal Image Loader. Addresses may be http(s) URLs or local file paths
 * (from the picture chooser); a path starting with "/" is loaded as a file.
 */
public class ImageDisplayUtil {

    /**
     * 取图片加载器，第一次使用时按 ImageLibInit.application（没有则用 context 的 Application）配置
     */
    public static ImageLoader getImageLoader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Only the first call configures the loader; later calls reuse that setup, whatever
        // context they pass.
        if (!imageLoader.isInited()) {
            Context appContext = ImageLibInit.application != null ? ImageLibInit.application : context.getApplicationContext();
            // Thread priority 5 - 2 = 3, disk cache 50 * 1024 * 1024 = 52,428,800 bytes, newest
            // requests first, and one decoded size per image kept in memory.
            imageLoader.init(new ImageLoaderConfiguration.Builder(appContext)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheSize(50 * 1024 * 1024)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .build());
        }
        return imageLoader;
    }

    private static String toUri(String path) {
        if (path != null && path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }

    private static void display(ImageView imageView, String url, DisplayImageOptions options) {
        getImageLoader(imageView.getContext()).displayImage(toUri(url), imageView, options);
    }

    public static void displayCircle(ImageView imageView, String url) {
        display(imageView, url, ImageLoaderOption.getDioCircle());
    }

    public static void displayRound(ImageView imageView, String url) {
        display(imageView, url, ImageLoaderOption.getDioRound());
    }

    public static void displaySquareSmall(ImageView imageView, String url) {
        display(imageView, url, ImageLoaderOption.getDioSquareSmall());
    }

    public static void displaySquareProgressTransparent(ProgressImageView2 view, String url) {
        displayProgress(view, url, ImageLoaderOption.getDioSquareTransparent());
    }

    /**
     * 同上，但按原尺寸解码，供可缩放的大图使用
     */
    public static void displaySquareProgress99Transparent(ProgressImageView2 view, String url) {
        displayProgress(view, url, ImageLoaderOption.getDioSquareFullSizeTransparent());
    }

    private static void displayProgress(final ProgressImageView2 view, String url, DisplayImageOptions options) {
        // Resets to 0 so a reused view does not show the previous image's percent.
        view.setProgress(0);
        getImageLoader(view.getContext()).displayImage(toUri(url), view.getImageView(), options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
                        // Every end state, failed, completed or cancelled, sets -1.
                        view.setProgress(-1);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
                        view.setProgress(-1);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View v) {
                        view.setProgress(-1);
                    }
                },
                new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View v, int current, int total) {
                        // A total of 0 or less gives no percent update.
                        if (total > 0) {
                            // Long arithmetic keeps current * 100 from overflowing int for large
                            // files, e.g. 30,000,000 bytes * 100 = 3,000,000,000.
                            view.setProgress((int) (current * 100L / total));
                        }
                    }
                });
    }

    /**
     * 同步下载图片（须在子线程调用），失败返回 null
     */
    public static Bitmap downLoadImage(Context context, String url) {
        return getImageLoader(context).loadImageSync(toUri(url), ImageLoaderOption.getDioSquareTransparent());
    }

    /**
     * 让图片宽高都等于容器的宽度（正方形的二维码铺满容器宽度）
     */
    public static void matchWidth(final ProgressImageView2 view, final RelativeLayout container) {
        // Posted so it runs after the container has been measured; before that its width would be
        // 0.
        container.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // E.g. a 720 px wide container with 16 px padding on each side gives a 688 x 688
                // view; the view must already have layout params.
                int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                lp.width = width;
                lp.height = width;
                view.setLayoutParams(lp);
            }
        });
    }
}
