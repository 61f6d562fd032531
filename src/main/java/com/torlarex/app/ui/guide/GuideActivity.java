/*
 * Shows a swipeable image guide with one page per entry in mImageIds and a row of dots under it.
 * On creation it writes 0 under SpKey.GUIDE_VERSION_SEEN, then builds one ImageView and one dot
 * per image, and the adapter hands those prebuilt views to the ViewPager. The page listener slides
 * the red indicator as the user swipes and shows the start button only on the last page. The start
 * button closes the screen, while the back key first asks for confirmation in a dialog.
 */
package com.torlarex.app.ui.guide;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.base_lib.model.constants.SpKey;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.base_lib.utils.SpUtil;
import com.torlarex.widget_lib.dialog.NormalDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends ParentActivity implements View.OnClickListener {

	/**
	 * Page order follows this array, and its length fixes the number of pages and dots.
	 */
	private int[] mImageIds = new int[] { R.mipmap.img_guide_1, R.mipmap.img_guide_2 };
	private List<ImageView> list;
	private ViewPager mViewPager;
	private ImageButton mStart;
	private LinearLayout mDots;
	private ImageView mRedDot;

	@Override
	public void onResume() {
		// Page tracking starts here and ends in onPause under the same page name.
		MobclickAgent.onPageStart("GuideActivity");
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("GuideActivity");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		SpUtil.saveInt(SpKey.GUIDE_VERSION_SEEN, 0);
		initView();
	}

	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.guide_vp_viewpager);
		mStart = (ImageButton) findViewById(R.id.guide_btn_start);
		mDots = (LinearLayout) findViewById(R.id.guide_ll_dots);
		mRedDot = (ImageView) findViewById(R.id.guide_iv_reddot);
		cerateImageViewAndDot();
		mViewPager.setAdapter(new Myadapter());
		mViewPager.addOnPageChangeListener(onPageChangeListener);
		mStart.setOnClickListener(this);

	}

	private void cerateImageViewAndDot() {
		list = new ArrayList<>();
		list.clear();
		// Pages and dots are built in the same loop, so the dot count always equals the page
		// count.
		for (int i = 0; i < mImageIds.length; i++) {
			createImageView(i);
			createDot();
		}
	}

	private void createDot() {
		ImageView point = new ImageView(this);
		point.setBackgroundResource(R.drawable.shape_guide_dot_bg);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only the right margin separates the dots; the indicator in onPageScrolled moves 20dp per
		// page.
		params.rightMargin = DensityUtil.dip2px(10);
		point.setLayoutParams(params);
		mDots.addView(point);
	}

	private void createImageView(int i) {
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(mImageIds[i]);
		list.add(imageView);
	}

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// With two images the last index is 1, so the button appears only on the second page.
			if (position == list.size() - 1) {
				mStart.setVisibility(View.VISIBLE);
			} else {
				mStart.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The margin is (position + offset) times 20dp: halfway from page 0 to page 1 (offset
			// 0.5) gives 10dp, and resting on page 1 gives 20dp; the cast truncates only the
			// fractional part.
			int leftmargin = (int) (positionOffset * DensityUtil.dip2px(20)) + position * DensityUtil.dip2px(20);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRedDot.getLayoutParams();
			layoutParams.leftMargin = leftmargin;
			mRedDot.setLayoutParams(layoutParams);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	private class Myadapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// An identity check works because instantiateItem returns the page view itself as the
			// key.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each time a page is created, the same prebuilt view is returned; destroyItem removes
			// it from the container, which lets it be added again when the page returns.
			ImageView imageView = list.get(position);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and replaced by a dialog, and only its negative button closes the
		// screen; every other key returns false without reaching the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new NormalDialog(this).builder().setMsg("为了更好的了解飞修，我们建议您继续浏览").setNegativeButton("不看了", new  NormalDialog.OnClickListener() {
				@Override
				public void onClick(View v) {
					GuideActivity.this.finish(0);
				}
			}).setPositiveButton("继续看", null).show();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.guide_btn_start:
				finish();
				break;
		}
	}
}
