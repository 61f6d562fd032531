/*
 * Helpers for order bills: they shape price strings and addresses, total and tag bill lists, index
 * bills by id, and fill a row with tappable image thumbnails. The methods are independent static
 * calls. The only shared state is one ArrayMap reused by list2ArrayMap, so each call to it empties
 * and refills the map returned by the previous call.
 */
package com.torlarex.base_lib.utils;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlarex.base_lib.model.general.Image;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.widget.gallerypager.GalleryPagerDialog;
import com.torlarex.image_lib.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {

    /**
     * Falls back to "0" when the value fails the cancel-cost check, and cuts extra decimals rather
     * than rounding them: "12.3456" has index 2 and length 7, so 7-1-2=4 > 2 and substring(0,5)
     * gives "12.34"; "12.3" is left as is.
     */
    public static String  convertCancelPrice(String price){
       if (!InvalidateUtils.isValidCancelCast(price)){
           price = "0";
       }else {
           if (price.contains(".")) {
               int length = price.length();
               int index = price.indexOf(".");
               // keep at most two decimal places
               if (length - 1 - index > 2) {
                   price = price.substring(0, index + 3);
               }
           }
       }
        return  price;
    }

    public static String convertAddress(String addressDesc) {
        // Removes all spaces, inner ones included; input that fails isNotBlank yields an empty
        // string.
        return StringUtil.isNotBlank(addressDesc) ? addressDesc.replace(" ", "") : "";
    }
    
    public static String convertList2Price(List<OrderBill> list) {
        String s;
        // An empty list short-circuits to "0元"; otherwise prices are summed as doubles and passed
        // through InvalidateUtils formatting before the unit is appended.
        if (InvalidateUtils.listIsEmpty(list)) {
            s = "0元";
        } else {
            double cost = 0.0;
            for (OrderBill bill : list) {
                cost += bill.getPrice();
            }
            s = InvalidateUtils.omitZero(InvalidateUtils.foramtNum(cost)) + "元";
        }
        return s;
    }

    public static void addFlag(List<OrderBill> list, int flag) {
        if (!InvalidateUtils.listIsEmpty(list)) {
            for (OrderBill bill : list) {
                bill.setOrderType(flag);
            }
        }
    }

    public static void addImageView(LinearLayout imgbox, OrderBill item) {
        if (InvalidateUtils.listIsEmpty(item.getImageList())) {
            imgbox.setVisibility(View.GONE);
        } else {
            imgbox.setVisibility(View.VISIBLE);
            final List<String> picList = new ArrayList<>();
            for (Image img : item.getImageList()) {
                picList.add(img.getImageUrl());
            }

            // Only the first three images get thumbnails, but picList holds every URL, so the
            // gallery can page past the third.
            int count = Math.min(3, item.getImageList().size());
            for (int i = 0; i < count; i++) {
                Image image = item.getImageList().get(i);
                ImageView iv = new ImageView(imgbox.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageDisplayUtil.displaySquareSmall(iv, image.getImageUrl());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(80), DensityUtil.dip2px(80));
                // The 8dp gap goes before each thumbnail unless the box has no children yet, and
                // children already in imgbox count too.
                if (imgbox.getChildCount() > 0) {
                    lp.leftMargin = DensityUtil.dip2px(8);
                }
                // The tag carries the image index so the click handler opens the gallery at that
                // position.
                iv.setTag(i);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GalleryPagerDialog dialog = new GalleryPagerDialog(imgbox.getContext());
                        dialog.zoomImageFromThumb((int) v.getTag(), picList, picList);
                        dialog.show();
                    }
                });
                imgbox.addView(iv, lp);
            }
        }
    }

    private static ArrayMap<String, OrderBill> arrayMap;

    public static ArrayMap<String, OrderBill> list2ArrayMap(List<OrderBill> list) {
        // The map is created once and cleared on reuse; a later bill with the same id replaces the
        // earlier one.
        if (arrayMap == null) {
            arrayMap = new ArrayMap<>();
        } else {
            arrayMap.clear();
        }
        if (!InvalidateUtils.listIsEmpty(list)) {
            for (OrderBill bill : list) {
                arrayMap.put(bill.getId(), bill);
            }
        }
        return arrayMap;
    }

    public static boolean isSystemBillSettledOn(List<OrderBill> systemList) {
        boolean isSettled = false;
        if (systemList != null && systemList.size() > 0) {
            for (OrderBill bill : systemList) {
                // Returns true as soon as any bill has settledOn equal to 1; a null or empty list
                // gives false.
                if (bill.getSettledOn() == 1) {
                    isSettled = true;
                    break;
                }
            }
        }
        return isSettled;
    }

}
