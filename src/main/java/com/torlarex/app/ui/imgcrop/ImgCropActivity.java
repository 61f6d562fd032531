/*
 * A cropping screen that loads a source image at a chosen quality level and lets the user crop it.
 * When fixed is set, the crop frame keeps an X:Y aspect ratio. createIntent packs the settings
 * into extras, and initData unpacks them before the crop view is configured. On confirm, the
 * cropped bitmap is compressed to a file, and its path is returned under the key that
 * getResultPath reads.
 */
package com.torlarex.app.ui.imgcrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.edmodo.cropper.CropImageView;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.base_lib.utils.BmpUtil;
import com.torlarex.base_lib.widget.ActionBarLayout;

public class ImgCropActivity extends ParentActivity {


    private int ratioX = 1;
    private int ratioY = 1;
    /**
     * These defaults stay in effect unless the caller asks for a fixed ratio, because initData
     * reads ratio and quality only when fixed is true.
     */
    private BmpUtil.DefinationLevel defination = BmpUtil.DefinationLevel.STANDARD;
    private boolean fixed = false;
    private static String sourcePath;

    public static Intent createIntent(Context ctx, boolean fixed, BmpUtil.DefinationLevel defination, int ratioX, int ratioY, String sourcePath) {
        Intent it = new Intent(ctx, ImgCropActivity.class);
        it.putExtra("fixed", fixed);
        // The enum is sent as its ordinal, and initData restores it with int2enum, falling back to
        // 0 when the extra is missing.
        it.putExtra("defination", defination.ordinal());
        it.putExtra("ratioX", ratioX);
        it.putExtra("ratioY", ratioY);
        it.putExtra("sourcePath", sourcePath);
        return it;
    }

    /**
     * Reads the path set by the confirm handler. It is meant for the result intent of a RESULT_OK
     * return.
     */
    public static String getResultPath(Intent data) {
        return data.getStringExtra("crop_file");
    }

    protected void initData() {
        fixed = getIntent().getBooleanExtra("fixed", false);
        if (fixed) {
            ratioX = getIntent().getIntExtra("ratioX", 1);
            ratioY = getIntent().getIntExtra("ratioY", 1);
            defination = BmpUtil.DefinationLevel.int2enum(getIntent().getIntExtra("defination", 0));
        }
        // sourcePath is read whether or not fixed is set, and it is passed straight to
        // compressImageFromFile in onCreate.
        sourcePath = getIntent().getStringExtra("sourcePath");
        Log.v("qwerty", "sourcePath==" + sourcePath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the views are configured, so fixed, the ratios and the quality level are
        // ready when the crop view is set up below.
        initData();
        setContentView(R.layout.act_imgcrop);
        actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
        cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        actionbar.setBackgroundColor(0xff000000);
        actionbar.setTittle("裁剪图片");
        actionbar.addBackButton(this);
        actionbar.addOperateButton(R.drawable.icon_actionbar_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If cropping or compression throws, the screen closes without calling setResult,
                // so the caller gets Android's default RESULT_CANCELED and no path.
                try {
                    Bitmap photo = cropImageView.getCroppedImage();
                    String path = BmpUtil.compressBmpToFile(photo, defination);
                    Intent it = new Intent();
                    it.putExtra("crop_file", path);
                    setResult(RESULT_OK, it);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }

            }
        }, false);


        setStatusbarColor(0xff000000);


        // When fixed is false, the 1:1 default ratio is still passed in, but the crop frame is not
        // locked to it.
        cropImageView.setFixedAspectRatio(fixed);
        cropImageView.setAspectRatio(ratioX, ratioY);
        Bitmap photo = BmpUtil.compressImageFromFile(sourcePath, defination);
        cropImageView.setImageBitmap(photo);


    }
    ActionBarLayout actionbar;
    CropImageView cropImageView;


}
