/*
 * Shows the gallery pager in a full-screen dialog with a page counter title and a save button.
 * zoomImageFromThumb passes the lists to the pager and keeps the counter in step through the
 * page-change callback, while the exit callback closes the dialog. The save button runs a
 * background task that downloads the current image, writes it to a file and asks the media scanner
 * to index it, with a blocking progress dialog shown meanwhile.
 */
package com.torlarex.base_lib.widget.gallerypager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlarex.base_lib.BaseLibInit;
import com.torlarex.base_lib.R;
import com.torlarex.base_lib.utils.BmpUtil;
import com.torlarex.base_lib.widget.StandardProgressDialog;
import com.torlarex.image_lib.ImageDisplayUtil;

import java.util.List;

public class GalleryPagerDialog extends Dialog {
    private GalleryPager galleryPager;
    private ImageView ivSave;
    private TextView tvTitle;

    public GalleryPagerDialog(Context context) {
        super(context, R.style.Common_Dialog);
        initUI();
    }

    public GalleryPagerDialog(Context context, AttributeSet attrs) {
        super(context, R.style.Common_Dialog);
        initUI();
    }

    private void initUI() {
        setContentView(R.layout.dialog_gallerypager);
        // Stretches the dialog window to the full screen width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        galleryPager = (GalleryPager) findViewById(R.id.galleryPager);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivSave = (ImageView) findViewById(R.id.ivSave);
        // The save button starts hidden; its click handler saves whichever image the pager
        // currently shows.
        ivSave.setVisibility(View.GONE);
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new savePicture(galleryPager.getCurrentUrl(), getContext()).execute();
            }
        });
    }

    public void zoomImageFromThumb(final int position, final List<String> thumbUrlList, final List<String> urlList) {
        // The counter is one-based: position 2 in a list of five reads 3/5.
        tvTitle.setText((position + 1) + "/" + urlList.size());
        galleryPager.zoomImageFromThumb(position, thumbUrlList, urlList, new GalleryPager.GalleryPagerListener() {
            @Override
            public void onExit() {
                dismiss();
            }

            @Override
            public void onPageChanged(int position) {
                GalleryPagerDialog.this.tvTitle.setText((position + 1) + "/" + urlList.size());
            }
        });
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground on a worker
     * thread, so the progress dialog opens before the download and closes after it.
     */
    private class savePicture extends AsyncTask<Void, Void, Boolean> {
        String imageUrl;
        Context context;
        StandardProgressDialog progressDialog;

        public savePicture(String imageUrl, Context context) {
            this.imageUrl = imageUrl;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new StandardProgressDialog(getContext());
            progressDialog.setMessage("极速保存图片中!");
            // Not cancelable, so the user cannot dismiss the progress dialog before the task
            // finishes.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // loadImageSync blocks, which is acceptable because this runs off the main thread;
                // any exception in the load, compression or broadcast becomes a false result.
                Bitmap bm = ImageDisplayUtil.getImageLoader(context).loadImageSync(imageUrl);
                String path = BmpUtil.compressBmpToFile(bm, BmpUtil.DefinationLevel.HIGH);
                // Asks the media scanner to index the new file.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean state) {
            progressDialog.dismiss();
            if (state)
                Toast.makeText(getContext(), "文件已经被保存到SD卡中" + BaseLibInit.appConfig.getApplicationId() + "/save目录下", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getContext(), "保存失败了...", Toast.LENGTH_SHORT).show();
        }
    }
}
