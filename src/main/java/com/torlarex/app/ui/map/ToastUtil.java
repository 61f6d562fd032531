/*
 * Shows toasts and logs map-service error codes. showShortToast keeps one custom toast in shared
 * static state: it replaces any toast still held and schedules a cancel on a handler. The show
 * overloads fire independent long toasts. showerror maps each known error code to a message by
 * throwing and catching an AMapException, so one catch block both toasts and logs that message,
 * while unknown codes take the default branch. Logging writes a framed banner to Log.i under TAG,
 * and the frame rule is built from LENGTH and LINE_CHAR in the static initializer.
 */
package com.torlarex.app.ui.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;

/**
 * 用于方便的显示Toast
 *
 */
public class ToastUtil {

    /**
     * The one short toast currently held; showShortToast sets it and cancelRunnable clears it, so
     * null means no cancel is pending.
     */
    private static Toast mToast;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * initializes this class; that thread must have a Looper, such as the main thread, and
     * cancelRunnable later runs on it.
     */
    private static Handler mHandler = new Handler();
    /**
     * Cancels the held toast and clears mToast, so the next showShortToast skips the cancel
     * branch.
     */
    private static Runnable cancelRunnable = new Runnable() {

        @Override
        public void run() {
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
        }
    };

    /***
     * 短时间显示Toast
     */
    public static void showShortToast(Context context, String message) {
        // This view replaces the default toast layout, with a black background and 10 pixels of
        // padding on every side.
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setBackgroundColor(Color.BLACK);
        int padding = 10;
        textView.setPadding(padding, padding, padding, padding);

        // A toast still held is cancelled at once, its queued cancels are dropped, and a new toast
        // carries this message.
        if (mToast != null) {
            mHandler.removeCallbacks(cancelRunnable);
            mToast.cancel();
        }
        mToast = new Toast(context);
        // LENGTH_SHORT is cut to about one second by the cancel queued below.
        mToast.setDuration(Toast.LENGTH_SHORT);
        // Sits at the bottom, raised 150 pixels from the edge.
        mToast.setGravity(Gravity.BOTTOM, 0, 150);
        mToast.setView(textView);

        // Every call queues one cancel 1000 ms out; cancels queued by earlier calls were removed above.
        mHandler.postDelayed(cancelRunnable, 1000);
        mToast.show();

    }

    /**
     * Each call makes a new long toast that is not kept in mToast, so it neither replaces a
     * showShortToast toast nor is replaced by one.
     */
    public static void show(Context context, String info) {
        Toast toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * The makeText overload used here takes info as a string resource ID, not as a number to
     * print.
     */
    public static void show(Context context, int info) {
        Toast toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
        toast.show();
    }




    /**
     * Each known code throws an AMapException carrying its message, and the catch below turns that
     * into a toast and a log entry. Codes outside the table, such as 1805 or 0, reach default and
     * show the raw code. Example: rCode 1002 throws, and the catch shows and logs that case's
     * message with code 1002.
     */
    public static void showerror(Context context, int rCode) {
        try {
            switch (rCode) {
                case 1001:
                    throw new AMapException("用户签名未通过");
                case 1002:
                    throw new AMapException("用户key不正确或过期");
                case 1003:
                    throw new AMapException("请求服务不存在");
                case 1004:
                    throw new AMapException("访问已超出日访问量");
                case 1005:
                    throw new AMapException("用户访问过于频繁");
                case 1006:
                    throw new AMapException("用户IP无效");
                case 1007:
                    throw new AMapException("用户域名无效");
                case 1008:
                    throw new AMapException("用户MD5安全码未通过");
                case 1009:
                    throw new AMapException("请求key与绑定平台不符");
                case 1010:
                    throw new AMapException("IP访问超限");
                case 1011:
                    throw new AMapException("服务不支持https请求");
                case 1012:
                    throw new AMapException("权限不足，服务请求被拒绝");
                case 1013:
                    throw new AMapException("开发者删除了key，key被删除后无法正常使用");
                case 1100:
                    throw new AMapException("请求服务响应错误");
                case 1101:
                    throw new AMapException("引擎返回数据异常");
                case 1102:
                    throw new AMapException("服务端请求链接超时");
                case 1103:
                    throw new AMapException("读取服务结果超时");
                case 1200:
                    throw new AMapException("请求参数非法");
                case 1201:
                    throw new AMapException("缺少必填参数");
                case 1202:
                    throw new AMapException("请求协议非法");
                case 1203:
                    throw new AMapException("其他未知错误");
                case 1800:
                    throw new AMapException("没有对应的错误");
                case 1801:
                    throw new AMapException("协议解析错误 - ProtocolException");
                case 1802:
                    throw new AMapException("socket 连接超时 - SocketTimeoutException");
                case 1803:
                    throw new AMapException("url异常 - MalformedURLException");
                case 1804:
                    throw new AMapException("未知主机 - UnKnowHostException");
                case 1806:
                    throw new AMapException("http或socket连接失败 - ConnectionException");
                case 1900:
                    throw new AMapException("未知错误");
                case 1901:
                    throw new AMapException("无效的参数 - IllegalArgumentException");
                case 1902:
                    throw new AMapException("IO 操作异常 - IOException");
                case 1903:
                    throw new AMapException("空指针异常 - NullPointException");
                case 2000:
                    throw new AMapException("tableID格式不正确不存在");
                case 2001:
                    throw new AMapException("ID不存在");
                case 2002:
                    throw new AMapException("服务器维护中");
                case 2003:
                    throw new AMapException("key对应的tableID不存在");
                case 2100:
                    throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
                case 2101:
                    throw new AMapException("App key未开通“附近”功能,请注册附近KEY");
                case 2200:
                    throw new AMapException("已开启自动上传");
                case 2201:
                    throw new AMapException("USERID非法");
                case 2202:
                    throw new AMapException("NearbyInfo对象为空");
                case 2203:
                    throw new AMapException("两次单次上传的间隔低于7秒");
                case 2204:
                    throw new AMapException("Point为空，或与前次上传的相同");
                case 3000:
                    throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
                case 3001:
                    throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
                case 3002:
                    throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
                case 3003:
                    throw new AMapException("起点终点距离过长");
                case 4000:
                    throw new AMapException("短串分享认证失败");
                case 4001:
                    throw new AMapException("短串请求失败");
                default:
                    Toast.makeText(context, "错误码：" + rCode, Toast.LENGTH_LONG).show();
                    logError("查询失败", rCode);
            }
        } catch (Exception e) {
            // Runs for the exceptions thrown by the cases above and shows the exception message,
            // then logs it with the code that was passed in.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            logError(e.getMessage(), rCode);
        }
    }

    /**
     * Prints a banner of an '=' rule, a heading, another rule, the message, the code, a blank row,
     * two lines of guidance on finding more help, and a closing rule. Each row goes to Log.i as it
     * is, without printLog's '|' framing.
     */
    private static void logError(String info, int errorCode) {
        print(LINE);
        print("                                   错误信息                                     ");
        print(LINE);
        print(info);
        print("错误码: " + errorCode);
        print("                                                                               ");
        print("如果需要更多信息，请根据错误码到以下地址进行查询");
        print("  http://lbs.amap.com/api/android-sdk/guide/map-tools/error-code/");
        print("如若仍无法解决问题，请将全部log信息提交到工单系统，多谢合作");
        print(LINE);
    }

    /**
     * Not final, because the static initializer below fills it; that block runs after this
     * declaration in textual order.
     */
    static String LINE;

    /**
     * Frames info between '|' borders padded to LENGTH columns, and splits long text by recursion
     * into chunks of LENGTH - 2 = 78 characters. Example: 100 characters print as a row of the
     * first 78, then a row of the last 22 padded with 56 spaces. Text of exactly 78 characters
     * takes the else branch, so it prints one full row followed by a row of spaces only.
     */
    private static void printLog(String info) {
        if (info.length() < LENGTH - 2) {
            StringBuilder bu = new StringBuilder();
            bu.append(BOARD_CHAR).append(info);
            for (int i = 0; i < LENGTH - 2 - info.length(); i++) {
                bu.append(" ");
            }
            bu.append(BOARD_CHAR);

            print(bu.toString());
        } else {
            String line = info.substring(0, LENGTH - 2);
            print(BOARD_CHAR + line + BOARD_CHAR);
            printLog(info.substring(LENGTH - 2));
        }
    }

    /**
     * All logging in this class passes through here, at info level under TAG.
     */
    private static void print(String info) {
        Log.i(TAG, info);
    }

    static final String BOARD_CHAR = "|";
    /**
     * Row width in characters, borders included, for the '=' rule and for printLog rows.
     */
    static final int LENGTH = 80;
    static final String LINE_CHAR = "=";

    static {
        // Builds LINE once, at class initialization, as LENGTH copies of LINE_CHAR, which makes 80
        // '=' characters.
        StringBuilder lineBuilder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            lineBuilder.append(LINE_CHAR);
        }
        LINE = lineBuilder.toString();
    }

    /**
     * A compile-time constant, so print can use it even though it is declared last.
     */
    public static final String TAG = "AMAP_ERROR";
}
