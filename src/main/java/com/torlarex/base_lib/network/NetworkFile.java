/*
 * Uploads a local file as a multipart POST and downloads a URL to a local file, both over
 * HttpURLConnection. Each async entry point hands the blocking work to ThreadUtil.execute, then
 * posts the callbacks to the supplied Handler, so they run on that Handler's thread. An upload
 * first checks connectivity, takes the user id and token from AccountManager, writes uid, token,
 * type and the file bytes as form parts, and turns the reply text into a DoResponse. A download
 * reports success only if the target file exists after the copy.
 */
package com.torlarex.base_lib.network;

import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.utils.NetworkUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.ThreadUtil;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class NetworkFile {
    private static final String TAG = "DoNetwork";

    /**
     * Calls onAfter, then onSucc or onError, the same order as Network.excute; the result is
     * delivered only through handler.post, so handler must not be null.
     */
    public static void uploadFile(final DoRequest request, final Handler handler, final Callback callback) {

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // The token is read when the worker runs, not when uploadFile was called.
                final DoResponse response = unload(request.getUrl(),
                        request.getType(), request.getFile(), AccountManager
                                .getInstance().getToken());
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        callback.onAfter(response, response.getTip());
                        if (response.isSucc())
                            callback.onSucc(response, response.getTip());
                        else
                            callback.onError(response, response.getTip());
                    }
                };
                handler.post(run);
            }
        };
        ThreadUtil.execute(runnable);
    }

    /**
     * Blocking variant that runs on the caller's thread and returns the response directly; since
     * it does network I/O, Android's main thread is not the place for it.
     */
    public static DoResponse uploadFile(final DoRequest request) {

        return unload(request.getUrl(), request.getType(),
                request.getFile(), AccountManager.getInstance().getToken());
    }



    /**
     * Never returns null: when offline it returns code -1 without connecting, and a null reply or
     * one that fastjson can't parse becomes the host error with code -2.
     */
    private static DoResponse unload(String url, int type, String dojobfile,
                                     String token) {
        DoResponse response;
        if (NetworkUtil.CheckNetworkState() == NetworkUtil.NetState.NONE) {
            response = DoResponse.createOfflineError();
            return response;
        }
        Log.d(TAG, "url==" + url);
        Log.d(TAG, "type==" + type);
        Log.d(TAG, "file==" + dojobfile);
        // The uid part comes from the current user's id, so a user must be present when this runs.
        String result = fileUploadBase(url, AccountManager.getUser().getId(), type, dojobfile, token);
        Log.d(TAG, "result==" + result);
        
        try {
            response = JSON.parseObject(result, DoResponse.class);
            if (response == null) {
                response = DoResponse.createHostError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            response=DoResponse.createHostError();
        }
        

        return response;
    }

    /**
     * Unlike uploads, onSucc or onError runs before onAfter; onAfter gets null when no path came
     * back. dojobfile is the target directory and fileName is the name of the file inside it.
     */
    public static void downloadFile(final String url, final String dojobfile, final String fileName,
                                   final Handler handler, final CallbackFile callback) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final String resultPath = fileDownloadBase(url, dojobfile, fileName);
                final File file = resultPath == null ? null : new File(resultPath);
                Runnable run = new Runnable() {
                    @Override
                    public void run() {
                        // Existence is checked again on the handler thread before success is
                        // reported.
                        if (file != null && file.exists()) {
                            callback.onSucc(file, "下载成功");
                        } else {
                            callback.onError("下载失败");
                        }
                        callback.onAfter(file,"");
                    }
                };
                handler.post(run);
            }
        };
        ThreadUtil.execute(runnable);
    }


    /**
     * 文件下载
     */
    private static String fileDownloadBase(String urlStr, String dojobfile, String fileName) {

        String path = null;

        if (StringUtil.isBlank(urlStr) || urlStr.indexOf(".") < 0) {
            return path;
        }

        File file = null;
        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // FileOutputStream truncates an existing file of the same name, so a new download
            // replaces it.
            file = new File(dojobfile, fileName);
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            // A 3-second limit applies both to connecting and to each wait for data; a longer
            // stall throws and the download returns null.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setDoInput(true);
            connection.connect();

            is = connection.getInputStream();

            fos = new FileOutputStream(file);

            byte[] bs = new byte[1024 * 4];

            int len;
            // Copies in 4 KB chunks until read returns -1 at the end of the stream.
            while ((len = is.read(bs)) != -1) {

                fos.write(bs, 0, len);
            }
            fos.flush();
            // path is set only after every chunk has been written and flushed, so any exception
            // before this point leaves it null.
            path = file.getAbsolutePath();

        } catch (Throwable e) {
            // Catching Throwable turns every failure, errors included, into a null return.
            e.printStackTrace();
        } finally {
            // The stream and connection are released whether the copy succeeded or not; a failure
            // to close is only printed.
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != connection) {
                connection.disconnect();
            }

            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return path;
    }

    /**
     * 以 multipart 表单上传文件
     */
    private static String fileUploadBase(String RequestURL, String uid,
                                         int type, String dojobfile, String token) {
        String result = null;
        // Must equal the boundary in the Content-Type header below. Each part starts with "--"
        // plus this value, and the body ends with it followed by "--".
        String BOUNDARY = "----WebKitFormBoundarydyVd4OxlaM9Ud3oP"; // 边界标识
        String end = "\r\n";
        String twoHyphens = "--";

        // If the URL is malformed, url stays null, and openConnection below then throws inside the
        // try, so the method returns null.
        URL url = null;
        try {
            url = new URL(RequestURL);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The substring keeps the slash; for example, "/sdcard/a.jpg" gives "/a.jpg" as the form
        // filename.
        int lastIndexOf = dojobfile.lastIndexOf("/");
        String filename = dojobfile.substring(lastIndexOf);
        HttpURLConnection conn = null;
        FileInputStream inStream = null;
        DataOutputStream ds = null;
        try {
            inStream = new FileInputStream(dojobfile);
            conn = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            conn.setRequestMethod("POST");

            // The token is sent twice: as this header and as a form field below.
            conn.setRequestProperty("token", token);
            conn.setDoOutput(true);
            // 需要输出
            conn.setDoInput(true);
            // 需要输入
            conn.setUseCaches(false);
            // 不允许使用缓存
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;" + "boundary="
                    + BOUNDARY);
            // A 20-second limit applies both to connecting and to each wait while reading the
            // reply.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);

            ds = new DataOutputStream(conn.getOutputStream());

            // Each text part, uid, token and type, is a boundary line, a Content-Disposition
            // header, a blank line, the value and CRLF.
            ds.writeBytes(twoHyphens + BOUNDARY + end);
            ds.writeBytes("Content-Disposition: form-data; name=\"uid\"" + end + end + uid + end);

            ds.writeBytes(twoHyphens + BOUNDARY + end);
            ds.writeBytes("Content-Disposition: form-data; name=\"token\"" + end + end + token
                    + end);

            ds.writeBytes(twoHyphens + BOUNDARY + end);
            ds.writeBytes("Content-Disposition: form-data; name=\"type\"" + end + end + type + end);

            ds.writeBytes(twoHyphens + BOUNDARY + end);
            // The file part is named "files"; its raw bytes follow the Content-Type line and a
            // blank line.
            ds.writeBytes("Content-Disposition: form-data; " + "name=\"files\";"
                    + "filename=\"" + filename + "\"" + end);
            ds.writeBytes("Content-Type: application/octet-stream" + end + end);

            // The buffer is sized once from available(); each pass reads up to the newly reported
            // count. For a 10 KB local file, the first read takes all 10 KB, available() then
            // reports 0, the next read returns 0 and the loop ends.
            int bufferSize = inStream.available();
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            /* 从文件读取数据到缓冲区 */
            length = inStream.read(buffer, 0, bufferSize);
            /* 将资料写入DataOutputStream中 */
            while (length > 0) {
                ds.write(buffer, 0, length);
                bufferSize = inStream.available();
                length = inStream.read(buffer, 0, bufferSize);
            }

            inStream.close();
            // A CRLF ends the file bytes, and the closing boundary with a trailing "--" ends the
            // multipart body.
            ds.writeBytes(end);
            ds.writeBytes(twoHyphens + BOUNDARY + twoHyphens + end);
            ds.flush();
            ds.close();

        } catch (Exception e) {
            // Any failure while connecting or writing closes what was opened and returns null,
            // which unload turns into the host error.
            e.printStackTrace();
            closeQuietly(inStream);
            closeQuietly(ds);
            if (null != conn) {
                conn.disconnect();
            }
            return result;
        }

        try {
            // Reading the reply completes the exchange; an HTTP error status makes getInputStream
            // throw, so the result stays null. Lines are joined without separators, so a reply of
            // "{" on one line and "}" on the next becomes "{}".
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    conn.getInputStream()));
            String inputLine = "";
            StringBuffer tempResult = new StringBuffer();
            while ((inputLine = br.readLine()) != null) {
                tempResult.append(inputLine);
            }
            br.close();
            result = tempResult.toString();

        } catch (Exception e) {
            e.printStackTrace();
            if (null != conn) {
                conn.disconnect();
            }
            return result;
        } finally {
            if (null != conn) {
                conn.disconnect();
            }
        }

        return result;
    }

    /**
     * Accepts null and prints any IOException instead of throwing it, so the cleanup in the
     * failure path runs to the end.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
