/*
 * Wraps the WeChat open SDK for this screen's sharing. The constructor registers the app ID from
 * AppConfig, and showShareDialog offers three bottom-sheet choices. The timeline choice sends the
 * first bitmap as an image message; the friend and group choices both send the same mini-program
 * card, using the second bitmap as its cover along with the given original id and page path. Every
 * request is tagged with a type prefix plus the current time in milliseconds.
 */
package com.torlarex.app.ui.growproject;

import android.content.Context;
import android.graphics.Bitmap;

import com.torlarex.app.AppConfig;
import com.torlarex.app.utils.Util;
import com.torlarex.widget_lib.dialog.BottomSheetDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WxShareHelp {
    private IWXAPI api;

    /**
     * Read once for each instance when it is constructed; the same ID is used for both creation
     * and registration.
     */
    private String APP_ID = AppConfig.getInstance().getWXAppID();

    private final Context context;

    public WxShareHelp(Context context) {
        this.context = context;
        // The true argument asks the SDK to check the app signature; registration must happen
        // before sendReq is used.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    protected void showShareDialog(final Bitmap bitmap, final Bitmap shareToFriendBitmap, final String wxAppid, final String wxPage) {
        new BottomSheetDialog(context).builder()
                .setTitle("分享至")
                .addSheetItem("分享到朋友圈", BottomSheetDialog.SheetItemColor.GREEN,
                        new BottomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // false selects WXSceneTimeline in shareToWechat.
                                shareToWechat(false, bitmap);
                            }
                        })
                .addSheetItem("分享给好友", BottomSheetDialog.SheetItemColor.GREEN,
                        new BottomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                shareToFriend(shareToFriendBitmap, wxAppid, wxPage);
                            }
                        })
                .addSheetItem("分享到微信群", BottomSheetDialog.SheetItemColor.GREEN,
                        new BottomSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                shareToFriend(shareToFriendBitmap, wxAppid, wxPage);
                            }
                        })
                .show();

    }

    /**
     * The only caller passes false, so the scene is always the timeline.
     */
    private void shareToWechat(boolean shareToFriend, Bitmap bmp) {
        int THUMB_SIZE = 150;
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is forced to 150 by 150 whatever the source aspect ratio, while the
        // full-size bmp still travels as the image itself.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);

        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = (shareToFriend) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    //小程序分享
    public void shareToFriend(Bitmap shareToFriendBitmap, String wxAppid, String wxPage) {

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "www.sample-app.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = wxAppid;     // 小程序原始id
        miniProgramObj.path = wxPage;            //小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "示例科技";                    // 小程序消息title
        msg.description = "小程序";               // 小程序消息desc

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is sent at full resolution with JPEG quality 100 and no scaling; it must be
        // non-null, which both activities ensure before opening the dialog.
        shareToFriendBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] datas = baos.toByteArray();
        msg.thumbData = datas;                    // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
        api.sendReq(req);
    }


    /**
     * Appends the current millis to the type, so "img" at 12345 ms gives "img12345", and a null
     * type gives just "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


}
