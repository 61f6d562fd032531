/*
 * The launch screen. It closes itself when it is not the task root, labels test and dev builds,
 * clears the order-change cache and checks location permission. Once either location permission is
 * held, it asks the presenter for the server config, which in turn shows the start picture and
 * routes. When the permission is granted, the same config request is made from
 * onRequestPermissionsResult. onRestart and onActivityResult re-run the check, so returning to
 * this screen fetches the config and routes again.
 */
package com.torlarex.app.ui.welcome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.app.AppConfig;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.guide.GuideActivity;
import com.torlarex.app.ui.login.LoginActivity;
import com.torlarex.app.ui.main.NewUIFetterActivity;
import com.torlarex.app.utils.OrderChangeSession;
import com.torlarex.base_lib.model.enumtype.BuildType;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.PermissionsCheckerUtil;
import com.torlarex.image_lib.ImageDisplayUtil;
import com.torlarex.image_lib.ImageLoaderOption;
import com.torlarex.widget_lib.widget.CircleSeekBar;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class WelcomeActivity extends ParentActivity implements IView {
	private Presenter presenter;

	private ImageView ivStartup;

	/**
	 * Stays false until onActivityResult runs; it is passed on as the presenter's immediate flag,
	 * so later routing skips the 1 s pause.
	 */
	private boolean isDirectEnterHome = false;

	private CircleSeekBar btSkip;

	private TextView tvDebug;

	/**
	 * This value must match the literal 1100 case in onRequestPermissionsResult.
	 */
	static private int REQUEST_LOCATION = 1100;
	static private int REQUEST_WRITE_STORAGE = 1101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launch on top of an existing task finishes at once, with no layout and no presenter.
		if (!isTaskRoot()) {
			finish();
		} else {
			setContentView(R.layout.act_welcome);
			ivStartup = (ImageView) findViewById(R.id.ivStartup);
			tvDebug = (TextView) findViewById(R.id.tvDebug);
			btSkip = (CircleSeekBar) findViewById(R.id.btSkip);
			if (AppConfig.getInstance().isRelease()) {
				tvDebug.setVisibility(View.GONE);
			} else {
				if (AppConfig.getInstance().getBuildType() == BuildType.test) {
					tvDebug.setText("测试环境");
				} else {
					tvDebug.setText("开发环境");
				}
				tvDebug.setVisibility(View.VISIBLE);
			}

			btSkip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Calls end on the countdown, then routes with no pause.
					btSkip.end();
					presenter.runRouteRunnable(true);
				}
			});

			// The presenter must exist before checkPermission, which may call getAppConfig right
			// away.
			presenter = new Presenter(this);
			checkPermission(isDirectEnterHome);

			//清空订单变更缓存
			HashMap<String, Order> hashMap = OrderChangeSession.getList();
			if (hashMap != null) {
				hashMap.clear();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning result, whatever its codes, marks direct entry and re-checks with
		// immediate set to true.
		isDirectEnterHome = true;
		checkPermission(true);
	}

	//请求定位的运行时权限，有权限时再获取后台配置
	public void checkPermission(boolean immediate) {
		//判断是否有定位权限
		PermissionsCheckerUtil checkerUtil = new PermissionsCheckerUtil(this);
		boolean lacksCoarse = checkerUtil.lacksPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		boolean lacksFine = checkerUtil.lacksPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
			// isFettler returns true, so this branch always runs. A request is made only when both
			// permissions are missing; holding either one is enough to fetch the config.
			if (isFettler()) {
				if (lacksFine && lacksCoarse) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
							REQUEST_LOCATION);
				} else {
					presenter.getAppConfig(immediate);
				}
			}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1100:
				try {
					// Only the first result is read: if coarse, the first one requested, is
					// granted and fine is denied, the config is still fetched.
					if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						presenter.getAppConfig(isDirectEnterHome);
					} else {
						// A refusal or a cancelled request shows the forcing dialog and the config is
						// not requested.
						PermissionsCheckerUtil.showForcePermissionDialog(this, "我们需要获取位置信息，来计算您与用户的距离");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	public void showStartScreen(String imageUrl) {
		ImageDisplayUtil.getImageLoader(ivStartup.getContext()).displayImage(
				imageUrl, ivStartup, ImageLoaderOption.getDioSquareTransparent(),
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
												  Bitmap bitmap) {
						// The status bar takes the colour of the picture's top-left pixel; a
						// failed or cancelled load leaves the status bar unchanged.
						int color = bitmap.getPixel(0, 0);
						setStatusbarColor(color);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
	}


	public boolean isFettler() {
		return true;
	}

	@Override
	public void showSkipButton(boolean show) {
		if (show) {
			btSkip.setVisibility(View.VISIBLE);
			// The countdown lasts 3000 ms. On finish, onResume(true) runs again, and because the
			// URL was just saved as seen, it now takes the direct branch with no pause.
			btSkip.start(3000, 20, new CircleSeekBar.OnFinishListener() {
				@Override
				public void onFinish() {
					presenter.onResume(true);
				}
			});
		} else {
			btSkip.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("WelcomeActivity");
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("WelcomeActivity");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back here, for example from the guide, which does not finish this activity,
		// re-runs the check and so routes again.
		checkPermission(isDirectEnterHome);
	}

	@Override
	public void gotoLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		// Login and main finish the welcome screen, while the guide keeps it underneath.
		finish();
	}

	@Override
	public void gotoMain() {
		Intent intent = new Intent(this, NewUIFetterActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void gotoGuide() {
		Intent intent = new Intent(this, GuideActivity.class);
		startActivity(intent);
	}
}
