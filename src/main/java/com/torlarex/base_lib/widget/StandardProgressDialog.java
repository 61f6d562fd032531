/*
 * Shows a modal loading dialog whose image runs a frame animation. The constructors inflate the
 * layout and take the animation from the image, show starts it once the window is up, and cancel
 * stops it before closing.
 */
package com.torlarex.base_lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.base_lib.R;

public class StandardProgressDialog extends Dialog {

    TextView textView;
    private ImageView ivLoading;
    private AnimationDrawable animationDrawable;

    public StandardProgressDialog(Context context) {
        super(context, R.style.Common_Dialog);
        setContentView(R.layout.dialog_standard_progress);
        textView = (TextView) findViewById(R.id.textview);
        ivLoading = (ImageView) findViewById(R.id.ivLoading);
        // The image's drawable in the layout must be an AnimationDrawable, or this cast throws
        // ClassCastException during construction.
        animationDrawable = (AnimationDrawable)ivLoading.getDrawable();
    }

    /**
     * This constructor uses the given theme with the same layout and animation.
     */
    public StandardProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_standard_progress);
        textView = (TextView) findViewById(R.id.textview);
        ivLoading = (ImageView) findViewById(R.id.ivLoading);
        animationDrawable = (AnimationDrawable)ivLoading.getDrawable();
    }
     public StandardProgressDialog setMessage(String str){
         return this;
     }
    public void show(){
        super.show();
        animationDrawable.start();
    }
    public void cancel(){
        // Stopping only when the animation is running keeps cancel harmless if it never started.
        if(animationDrawable.isRunning()){
            animationDrawable.stop();
        }
        super.cancel();
    }

}
