package com.torlarex.base_lib.widget.gallerypager;

import android.content.Context;
import android.widget.ImageView;

import com.torlarex.image_lib.ProgressImageView2;

/**
 * The gallery's full-size picture: a ProgressImageView2 (loading percentage in the middle) whose
 * image can be pinched, dragged and double-tapped to zoom.
 */
public class ScaleProgressImageview extends ProgressImageView2 {

    private PhotoViewAttacher attacher;

    public ScaleProgressImageview(Context context) {
        super(context);
        getImageView().setAdjustViewBounds(false);
        attacher = new PhotoViewAttacher(getImageView());
    }

    /**
     * How the picture is fitted before any zoom.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        attacher.setScaleType(scaleType);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }
}
