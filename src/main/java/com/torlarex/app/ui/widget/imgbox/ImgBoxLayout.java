/*
 * Holds a five-column grid of fixed-width cells and shows a picture list in it through
 * ImgBoxAdapter. Both constructors build the grid in init, but it has no adapter until update is
 * called. update keeps the list and attaches a new adapter, with a limit of 9 pictures unless a
 * maximum is given.
 */
package com.torlarex.app.ui.widget.imgbox;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.torlarex.base_lib.utils.DensityUtil;

import java.util.List;

/**
 * 加图控件
 *
 */
public class ImgBoxLayout extends RelativeLayout {
    public ImgBoxLayout(Context context) {
        super(context);
        init();

    }
    public ImgBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    List<String> pathList;
    public static final int CHOOSE_PHOTO=1;
    public static final int PIC_PREVIEW=2;
    public void setPathList(List<String> pathList)
        {
        this.pathList = pathList;
        }

    private GridView gvPicBox;

    private void init() {
        gvPicBox = new GridView(getContext()){
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // With a wrap_content height, the grid is measured with an AT_MOST spec this
                // large, so it reports the full height of all its rows instead of scrolling inside
                // its parent.
                int expandSpec =heightMeasureSpec;
                if(getLayoutParams().height ==ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // Shifting right by 2 keeps the size within the 30 bits that MeasureSpec has
                    // for a size.
                    expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
                }
                super.onMeasure(widthMeasureSpec, expandSpec);

            }
        };

        int mScrnWidth = DensityUtil.getWidth();
        // Uses the same width formula as the adapter's cells, so the five columns fit with no
        // stretching.
        gvPicBox.setColumnWidth((mScrnWidth-DensityUtil.dip2px(80))/5);
        gvPicBox.setHorizontalSpacing(DensityUtil.dip2px(12));
        gvPicBox.setVerticalSpacing(DensityUtil.dip2px(12));
        gvPicBox.setNumColumns(5);
        gvPicBox.setStretchMode(GridView.NO_STRETCH);
        addView(gvPicBox,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void update(@NonNull List<String> list)
    {
        pathList=list;
        // A new adapter on each update makes the grid rebuild every cell for the new list.
        gvPicBox.setAdapter(new ImgBoxAdapter(getContext(),list,9));
    }

    public void update(@NonNull List<String> list,int maxNum)
        {
        pathList=list;
        gvPicBox.setAdapter(new ImgBoxAdapter(getContext(),list,maxNum));
        }



    }
