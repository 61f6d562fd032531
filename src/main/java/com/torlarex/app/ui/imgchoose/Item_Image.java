/*
 * A square grid cell for picking images that shows either a camera tile or a thumbnail with a
 * selection-order badge. The caller passes a selection list that every cell shares, and each click
 * on a thumbnail adds or removes this cell's path in that list. Selection state is not stored
 * separately: a visible order badge means the image is selected. After each change the cell
 * recomputes its own badge and reports the new list size to the listener.
 */
package com.torlarex.app.ui.imgchoose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.utils.ViewUtil;
import com.torlarex.image_lib.ImageDisplayUtil;

import java.util.List;

public class Item_Image extends FrameLayout {
    String imgPath;
    /**
     * The list belongs to the caller, and click handling changes it in place.
     */
    List<String> selectedList;
    private ImageView ivImage;
    private TextView tvOrder;

    public Item_Image(Context context) {
        super(context);
        init();
    }

    public Item_Image(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_imgchoose_image, this);
        ivImage = (ImageView) findViewById(R.id.ivImage);
        tvOrder = (TextView) findViewById(R.id.tvOrder);
    }

    /**
     * A null imgPath marks the camera cell, and any other value is treated as an image path. The
     * cell can be rebound with different arguments each time it is reused.
     */
    public void updateUI(String imgPath, List<String> selectedList,
                         final int maxCount, OnClickListener onCameraClick,
                         final OnPicCountChangeListener onPicCountChangeListener) {
        this.imgPath = imgPath;
        this.selectedList = selectedList;
        if (imgPath == null) {
            ivImage.setImageResource(R.drawable.icon_choosephoto_camera);
            ivImage.setOnClickListener(onCameraClick);
            tvOrder.setVisibility(View.GONE);
        } else {
            updateCheckUI();
            ivImage.setTag(imgPath);
            ImageDisplayUtil.displaySquareSmall(ivImage, imgPath);
            ivImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The badge's visibility is the selection flag: GONE means the image is not
                    // selected yet, so the click selects it.
                    if (tvOrder.getVisibility() == View.GONE) {
                        // With maxCount 9 and 9 paths already chosen, the click only shows a toast
                        // and returns before the count listener is called.
                        if (selectedList.size() >= maxCount) {
                            ViewUtil.showToast(v.getContext(), "你最多只能选择" + maxCount + "张图片");
                            return;
                        } else {
                            selectedList.add(imgPath);
                            ViewUtil.addAnimation(tvOrder);
                            updateCheckUI();
                        }
                    } else {
                        // remove(Object) drops the first entry equal to this path. Only this
                        // cell's badge is recomputed, so other cells keep the positions from their
                        // last updateCheckUI call.
                        selectedList.remove(imgPath);
                        ViewUtil.addAnimation(tvOrder);
                        updateCheckUI();
                    }
                    onPicCountChangeListener.onPicCountChange(selectedList.size());
                }
            });
        }
    }

    /**
     * Shows the badge with the 1-based position of imgPath in selectedList, or hides it when the
     * path is absent. For example, with [a, b, c] and imgPath b, the badge reads "2". If the list
     * holds duplicates, the first match wins.
     */
    void updateCheckUI() {
        tvOrder.setVisibility(View.GONE);
        for (int i = 0; i < selectedList.size(); i++) {
            String item = selectedList.get(i);
            if (item.equals(imgPath)) {
                tvOrder.setVisibility(View.VISIBLE);
                tvOrder.setText("" + (i + 1));
                break;
            }
        }
    }
}
