/*
 * Supplies the cells of a picture grid: one thumbnail per path and, while the list holds fewer
 * than maxCount paths, one trailing add-photo cell. Tapping a thumbnail starts
 * ChoosedPictureActivity for request 1012 with the whole list and the tapped index. Tapping the
 * add cell starts ImgChooseActivity for request 1005 with maxCount and the list. Both taps cast
 * the context to Activity and the list to ArrayList, so callers must pass those types.
 */
package com.torlarex.app.ui.widget.imgbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlarex.app.R;
import com.torlarex.app.ui.choosepicture.ChoosedPictureActivity;
import com.torlarex.app.ui.imgchoose.ImgChooseActivity;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.image_lib.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public  class ImgBoxAdapter extends BaseAdapter
    {
    private List<String> pathList;
    Context mContext;
    int maxCount;
    protected int mScrnWidth;

    public ImgBoxAdapter(Context context, List<String> pathList,int maxCount)
        {
        this.pathList = pathList;
        mContext=context;
        mScrnWidth = DensityUtil.getWidth();
        this.maxCount = maxCount;

        }

    @Override
    public int getCount()
        {
        // Shows the add cell unless the list is exactly full, e.g. maxCount 9 with 3 paths gives 4
        // cells, and with 9 paths gives 9 cells.
        return pathList.size() == maxCount ? pathList.size() : pathList.size() + 1;
        }

    @Override
    public Object getItem(int position)
        {
        // A null item marks the trailing add cell; getView uses this to choose between the
        // thumbnail and add-photo branches.
        return position < pathList.size() ? pathList.get(position) : null;
        }

    @Override
    public long getItemId(int position)
        {
        return position;
        }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
        {
        // convertView is ignored, so a fresh cell and image view are built on every call.
        LinearLayout ll=  new LinearLayout(mContext);
        ImageView ivImage = new ImageView(mContext);
         if (getItem(position)!=null)
         {
             ll.setOnClickListener(new View.OnClickListener()
             {
                 @Override
                 public void onClick(View v)
                     {

                         Intent it = new Intent(mContext,ChoosedPictureActivity.class);
                         Bundle b=new Bundle();
                         // The whole list goes out, so the opened screen sees every picture, not
                         // only the tapped one.
                         b.putStringArrayList("pathList", (ArrayList<String>) pathList);
                         it.putExtra("bundle",b);
                         // "order" carries the tapped index so the opened screen can start on that
                         // picture.
                         it.putExtra("order",position);
                         ((Activity)mContext).startActivityForResult(it, 1012);

                     }
             });
             ImageDisplayUtil.displaySquareSmall(ivImage,pathList.get(position));
             ivImage.setTag(position);
        }
        else
        {
            ivImage.setTag(position);
            ivImage.setImageResource(R.drawable.selector_button_writeblog_addphoto);
            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivImage.setPadding(1, 1, 1, 1);

            ll.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                    {
                        Intent it = ImgChooseActivity.createIntent(mContext,maxCount,"",false);
                        Bundle b=new Bundle();
                        b.putStringArrayList("pathList", (ArrayList<String>) pathList);
                        it.putExtra("bundle",b);
                        ((Activity)mContext).startActivityForResult(it, 1005);
                     }
            });


         }

        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Square side is a fifth of the screen width minus 80dp, e.g. 1080 px at density 3 gives
        // (1080 - 240) / 5 = 168 px, the same width ImgBoxLayout gives its columns.
        ll.addView(ivImage,(mScrnWidth - DensityUtil.dip2px(80)) / 5,(mScrnWidth - DensityUtil.dip2px(80)) / 5);

        return ll;
        }


    public int dp2px(int dp){
        return DensityUtil.dip2px(dp);
    }


    public List<String> getPathList()
        {
        return pathList;
        }

    /**
     * The new list is read from the next time the grid asks for a count or a cell.
     */
    public void setPathList(List<String> pathList)
        {
        this.pathList = pathList;
        }




    }
