/*
 * Shows the picture paths passed in the "bundle" extra as a full-screen pager, starting at the
 * index given by "order", and lets the user delete the visible picture after a confirmation
 * dialog. The list behind getUrlList, the pager's mUrlList, is what the title counts, what
 * deletions shrink and what is sent back. Each page change calls changePage, which updates the
 * title and rebinds the delete button to that page. On back, the remaining paths return as
 * RESULT_OK in the same "bundle"/"pathList" shape that getResultPicList reads on the caller's
 * side.
 */
package com.torlarex.app.ui.choosepicture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.torlarex.base_lib.widget.gallerypager.GalleryPager;
import com.torlarex.widget_lib.dialog.NormalDialog;

import java.util.ArrayList;
import java.util.List;

public class ChoosedPictureActivity extends ParentActivity {
    ActionBarLayout actionbar;
    GalleryPager galleryPager;
    private ArrayList<String> mPathList;
    private ArrayList<String> mRemovePathList;
    private int order;

    /**
     * A missing bundle makes the lookup throw, which is caught and finishes the activity.
     * mPathList then keeps the empty list made first, and because finish only schedules closing,
     * onCreate still runs on with it.
     */
    public void initData() {
        mPathList = new ArrayList<>();
        try {
            Intent intent = getIntent();
            Bundle bundle = intent.getBundleExtra("bundle");
            mPathList = bundle.getStringArrayList("pathList");
            order = getIntent().getIntExtra("order", 0);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        mRemovePathList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.act_choosedpic);
        setStatusbarColor(0xFF000000);
        actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
        galleryPager = (GalleryPager) findViewById(R.id.galleryPager);
        actionbar.setBackgroundResId(R.color.grey1);
        actionbar.addOperateButton(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, true);

        // The delete button gets no listener here; changePage attaches one by taking it as the
        // first right-side operate button.
        actionbar.addOperateButton(R.drawable.delete_seletor, null, false);
        // Page changes go to changePage, so the title and the delete handler follow the visible
        // picture.
        galleryPager.zoomImageFromThumb(order, mPathList, mPathList, new GalleryPager.GalleryPagerListener() {
            @Override
            public void onExit() {
            }

            @Override
            public void onPageChanged(int position) {
                changePage(position);
            }
        });
        // Sets up the starting page. For example, order 2 with five paths gives the title "
        // 3/5".
        changePage(order);
    }

    @Override
    public void onBackPressed() {
        Intent it = new Intent();
        Bundle b = new Bundle();
        // Paths collected in mRemovePathList are dropped from the pager's list before that list
        // becomes the result.
        getUrlList().removeAll(mRemovePathList);
        b.putStringArrayList("pathList", getUrlList());
        it.putExtra("bundle", b);

        // The result is set before finish so the caller receives it.
        setResult(Activity.RESULT_OK, it);
        finish();
        super.onBackPressed();
    }

    /**
     * The listener captures this position, so it is replaced on every page change. Titles are
     * one-based.
     */
    public void changePage(final int position) {
        String tittle = "    " + (position + 1) + "/" + getUrlList().size();
        actionbar.setTittle(tittle);
        ImageButton bt = ((ImageButton) actionbar.getRightOperateButtonList().get(0));
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NormalDialog dialog = new NormalDialog(ChoosedPictureActivity.this);
                dialog
                        .builder()
                        .setTitle("提示")
                        .setMsg("要删除这张照片吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new NormalDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After removal the title is recomputed from the new size. Three
                                // pictures with the last one (position 2) deleted leave size 2
                                // equal to position, giving "2/2". Deleting position 0 of three
                                // gives "1/2". An empty list returns to the caller at once.
                                galleryPager.remove(position);
                                if (getUrlList().size() == 0) {
                                    onBackPressed();
                                } else if (getUrlList().size() == position) {
                                    String tittle = "    " + position + "/" + getUrlList().size();
                                    actionbar.setTittle(tittle);
                                } else {
                                    String tittle = "    " + (position + 1) + "/" + getUrlList().size();
                                    actionbar.setTittle(tittle);
                                }
                            }
                        }).show();
            }
        });
    }


    /**
     * The cast requires the pager to hold its paths in an ArrayList.
     */
    private ArrayList<String> getUrlList() {
        return (ArrayList<String>) galleryPager.mUrlList;
    }

    /**
     * Reads the result intent built in onBackPressed.
     */
    public static List<String> getResultPicList(Intent data) {
        return data.getBundleExtra("bundle").getStringArrayList("pathList");
    }
}
