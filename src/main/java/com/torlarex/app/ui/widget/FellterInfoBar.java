/*
 * Shows a customer's avatar, name, address and distance for an order in an inflated layout, and
 * wires address, call and navigation actions onto it. updateUI fills the views and, on each call,
 * replaces the three click listeners, each capturing the user and order passed in. Calling only
 * proceeds when the signed-in account is the order's fettler; it then dials the one available
 * number directly or offers a choice through showDialogSelctor. Every number is dialled through
 * dial. Views are looked up once in init, so updateUI must only run after construction.
 */
package com.torlarex.app.ui.widget;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torlarex.app.R;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.base_lib.utils.MapUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.ToastUtil;
import com.torlarex.image_lib.ImageDisplayUtil;
import com.torlarex.widget_lib.dialog.BottomSheetDialog;
import com.torlarex.widget_lib.dialog.NormalDialog;

public class FellterInfoBar extends FrameLayout {
    /**
     * Kept from the constructor and handed to the order so it can fill the distance text.
     */
    private Context context;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvDistance;
    /**
     * Created on the first call that offers both numbers, then reused by later calls.
     */
    private BottomSheetDialog bottomSheetDialog;

    private RelativeLayout rlCall;
    private RelativeLayout rlNavigation;

    public FellterInfoBar(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FellterInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Both constructors call this. It inflates the layout as children of this frame and then
     * resolves the child views that updateUI writes to.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_fellterinfobar, this);
        ivHead = (ImageView) findViewById(R.id.ivHead);
        tvName = (TextView) findViewById(R.id.tvName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);

        rlCall = (RelativeLayout) findViewById(R.id.rlCall);
        rlNavigation = (RelativeLayout) findViewById(R.id.rlNavigation);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
    }
    

    /**
     * 用户信息
     *
     * @param user
     * @param form
     */
    @SuppressLint("SetTextI18n")
    public void updateUI(final User user, final Order form) {
        // The order fills the distance text itself, using this bar's context.
        form.showDistance(context, tvDistance);

        // A head with a non-blank name gets a circular image. Otherwise a placeholder is picked by
        // gender: 1 selects one icon, and any other value, including 0, selects the other.
        if (StringUtil.isNotBlank(user.getHead().getName())) {
            ImageDisplayUtil.displayCircle(ivHead, user.getHead().getImageUrl());
        } else {
            if (user.getGender() == 1) {
                ivHead.setImageResource(R.mipmap.new_icon_nan);
            } else {
                ivHead.setImageResource(R.mipmap.new_icon_nv);
            }
        }
        tvName.setText(user.getName());

        //详细地址
        final String detailAdress = user.getDetailAdress(false);
        if (StringUtil.isNotBlank(detailAdress)) {
            // Prefixes the address with a "repair address" label.
            tvAddress.setText("报修地址：" + detailAdress);
            tvAddress.setVisibility(View.VISIBLE);
        } else {
            // The view is hidden here and shown again by a later call with an address on the
            // same bar.
            tvAddress.setVisibility(View.GONE);
        }

        // Set even when the text is hidden, but a GONE view takes no taps, so this dialog only
        // appears when the address is non-blank. The captured address is the one read in this
        // call.
        tvAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the full address. Its negative button copies the address to the clipboard
                // as plain text.
                new NormalDialog(getContext())
                        .builder()
                        .setTitle("报修地址")
                        .setMsg(detailAdress)
                        .setNegativeButton("复制地址", new NormalDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("simple text", detailAdress));

                            }
                        }).show();
            }
        });

        //打电话
        rlCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Blocks calling unless the order has a fettler id equal to the logged-in user's
                // id. For example, an order with no fettler yet, or one taken by someone else,
                // shows a toast saying the call is only allowed after accepting the order.
                if (StringUtil.isBlank(form.getFettlerId()) || !TextUtils.equals(AccountManager.getInstance().getUserId(), form.getFettlerId())) {
                    ToastUtil.showToast("接单后才能拨打电话");
                } else {
                    // Both numbers blank shows a toast, both set opens the chooser, and otherwise
                    // the one that is set is dialled. For example, a blank phone with a landline
                    // set reaches the last branch.
                    if (StringUtil.isBlank(user.getPhone()) && StringUtil.isBlank(user.getLandline())) {
                        Toast.makeText(getContext(), "用户没有进行设置", Toast.LENGTH_SHORT).show();
                    } else if (StringUtil.isNotBlank(user.getPhone()) && StringUtil.isNotBlank(user.getLandline())) {
                        showDialogSelctor(user.getPhone(), user.getLandline());
                    } else if (StringUtil.isNotBlank(user.getPhone())) {
                        dial(user.getPhone());
                    } else {
                        dial(user.getLandline());
                    }
                }
            }
        });

        //导航
        rlNavigation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both coordinates must be nonzero, so a user with X or Y equal to 0 gets the
                // dialog instead. It shows the address with a close button and a button that
                // copies the address.
                if (user.getLocationX() != 0 && user.getLocationY() != 0) {
                    MapUtil.jumpMap(getContext(), user.getLocationX(), user.getLocationY(), detailAdress);
                } else {
                    new NormalDialog(getContext())
                            .builder()
                            .setTitle("用户尚未设置地理坐标")
                            .setMsg("用户的地址：" + detailAdress)
                            .setNegativeButton("关闭", null)
                            .setPositiveButton("复制地址", new NormalDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                    cmb.setPrimaryClip(ClipData.newPlainText("simple text", detailAdress));

                                }
                            }).show();
                }
            }
        });

    }


    /**
     * Builds a two-item sheet: the first item dials the landline, the second dials the mobile.
     * builder() is called on the reused sheet each time before its items are added.
     */
    public void showDialogSelctor(final String phone, final String landline) {
        if (bottomSheetDialog == null) {
            bottomSheetDialog = new BottomSheetDialog(getContext());
        }
        bottomSheetDialog.builder().setTitle("请选择您要使用的联系方式").setCancelable(true)
                .addSheetItem("门店固定号码", BottomSheetDialog.SheetItemColor.GREEN, new BottomSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        dial(landline);
                    }
                })
                .addSheetItem("店长手机", BottomSheetDialog.SheetItemColor.GREEN, new BottomSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        dial(phone);
                    }
                })
                .show();

    }

    private void dial(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still has to place
        // the call. The number is appended to "tel:" as given.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        getContext().startActivity(dialIntent);
    }

}
