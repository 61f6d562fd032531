/*
 * Hosts a full-screen image pager. zoomImageFromThumb stores the start index, the full and
 * thumbnail URL lists and a listener, then attaches a fresh adapter. The adapter builds one page
 * per URL, each a centered thumbnail under a screen-sized zoomable image, and loads images at
 * build time only for the start page; other pages load when onPageSelected fires for them. Taps on
 * a page or photo report exit through the listener, and remove shrinks the shared lists and
 * rebuilds every page.
 */
package com.torlarex.base_lib.widget.gallerypager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torlarex.base_lib.R;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.image_lib.ImageDisplayUtil;
import com.torlarex.image_lib.ProgressImageView2;

import java.util.HashMap;
import java.util.List;

public class GalleryPager extends FrameLayout {
    public HackyViewPager viewpager;
    public List<String> mUrlList;
    public List<String> mThumbUrlList;
    /**
     * Index whose images instantiateItem loads directly; remove moves it to the page that stays
     * current after a deletion.
     */
    int startPostion;
    GalleryPagerListener galleryPagerListener;
    SamplePagerAdapter simpleAdapter;

    public GalleryPager(Context context) {
        super(context);
        initUI();
    }

    public GalleryPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public void initUI() {
        inflate(getContext(), R.layout.cpnt_gallerypager, this);
        viewpager = (HackyViewPager) findViewById(R.id.viewpager);
        // Keeps up to nine pages on each side of the current one alive, so their layouts stay in
        // the adapter's map for onPageSelected.
        viewpager.setOffscreenPageLimit(9);
    }

    /**
     * Must be called before getPosition, getCurrentUrl or remove, since those rely on the lists,
     * adapter and pager state set here. The lists are held by reference, not copied, so the caller
     * and remove share them.
     */
    public void zoomImageFromThumb(final int position, List<String> thumbUrlList, List<String> urlList, GalleryPagerListener galleryPagerListener) {
        startPostion = position;
        mUrlList = urlList;
        mThumbUrlList = thumbUrlList;
        this.galleryPagerListener = galleryPagerListener;
        simpleAdapter = new SamplePagerAdapter(getContext());
        viewpager.setAdapter(simpleAdapter);
        viewpager.setCurrentItem(position);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.v("onPageSelected","position=="+position);
                // Looks up the page built for this index by its string key; the first child is the
                // thumbnail view and the second the progress image, matching the order in which
                // instantiateItem adds them.
                RelativeLayout layout = simpleAdapter.getItem(String.valueOf(position));
                layout.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) layout.getChildAt(0);
                ProgressImageView2 progressImageView = (ProgressImageView2) layout.getChildAt(1);
                ImageDisplayUtil.displaySquareSmall(imageView, mThumbUrlList.get(position));
                ImageDisplayUtil.displaySquareProgressTransparent(progressImageView, mUrlList.get(position));
                if (galleryPagerListener != null)
                    galleryPagerListener.onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setCurrentItem(position);

    }

    public int getPosition() {
        return viewpager.getCurrentItem();
    }

    public String getCurrentUrl() {
        return mUrlList.get(getPosition());
    }

    /**
     * Both the full-image list and the thumbnail list are shortened.
     */
    public void remove(int position) {
        mUrlList.remove(position);
        // When both fields point to the same list, one removal has already shortened it, and a
        // second would drop an extra entry.
        if (mThumbUrlList != mUrlList)
            mThumbUrlList.remove(position);
        // Clamps to the last valid index: with five items and page 4 current, removal leaves four
        // items and min(4, 3) gives 3.
        startPostion = Math.min(viewpager.getCurrentItem(), mUrlList.size() - 1);
        simpleAdapter.notifyDataSetChanged();
    }

    class SamplePagerAdapter extends PagerAdapter {
        Context mContext;
        /**
         * Page layouts keyed by their position as a string, written by instantiateItem and read by
         * onPageSelected.
         */
        private HashMap<String, RelativeLayout> layouts = new HashMap<String, RelativeLayout>();

        public SamplePagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page,
            // so after remove the page at startPostion reloads its images.
            return POSITION_NONE;
        }

        public RelativeLayout getItem(String position) {
            return layouts.get(position);
        }

        @Override
        public int getCount() {
            return mUrlList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            RelativeLayout layout = new RelativeLayout(getContext());
            layouts.put(String.valueOf(position), layout);
            layout.setBackgroundColor(getResources().getColor(R.color.alpha_0x05_black));


            ImageView ivSmall = new ImageView(getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtil.dip2px(100), DensityUtil.dip2px(100));
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(ivSmall, lp);


            ScaleProgressImageview scaleProgressImageview = new ScaleProgressImageview(getContext());
            scaleProgressImageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The zoomable image is sized to the screen dimensions from DensityUtil, centered, and
            // fit inside while keeping its aspect ratio.
            lp = new RelativeLayout.LayoutParams(DensityUtil.getWidth(), DensityUtil.getHeight());
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(scaleProgressImageview, lp);


            // Only the start page loads its images here; other pages get theirs when they are
            // selected.
            if (position == startPostion) {
                ImageDisplayUtil.displaySquareSmall(ivSmall, mThumbUrlList.get(position));
                ImageDisplayUtil.displaySquareProgress99Transparent(scaleProgressImageview, mUrlList.get(position));
            }


            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (galleryPagerListener != null)
                        galleryPagerListener.onExit();
                }
            });
            // Tapping the photo and tapping the page background both ask the listener to exit.
            scaleProgressImageview.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View paramAnonymousView, float paramAnonymousFloat1, float paramAnonymousFloat2) {
                    if (galleryPagerListener != null)
                        galleryPagerListener.onExit();
                }
            });

            container.addView(layout, ViewPager.LayoutParams.FILL_PARENT, ViewPager.LayoutParams.FILL_PARENT);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    public interface GalleryPagerListener {
        public void onPageChanged(int position);

        public void onExit();
    }
}
