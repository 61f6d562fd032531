/*
 * Builds paths for temp images, update packages and voice files under one app-specific root,
 * creating each subfolder when needed. Every path goes through dir(), which prefers the external
 * app files directory and falls back to internal storage. getUriSafety turns a file into a Uri
 * that another app can open.
 */
package com.torlarex.base_lib.utils;

import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.torlarex.base_lib.BaseLibInit;

import java.io.File;

/**
 * 应用文件目录（临时图片、升级包、语音）与文件 Uri
 */
public class PathUtil {

    private static File dir(String name) {
        // getExternalFilesDir returns null when external storage is not available, hence the
        // fallback to internal files.
        File root = BaseLibInit.AppContext.getExternalFilesDir(null);
        if (root == null) {
            root = BaseLibInit.AppContext.getFilesDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            // mkdirs also creates any missing parents; the exists check means it only runs while
            // the folder is absent.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 临时文件目录，以"/"结尾
     */
    public static String getAppTempPath() {
        // Callers append a file name directly, as BmpUtil.compressBmpToFile does with a timestamp
        // and ".jpg".
        return dir("temp").getAbsolutePath() + File.separator;
    }

    /**
     * 升级安装包目录
     */
    public static String getAppUpatePath() {
        // Unlike the temp path, this has no trailing separator, so callers add one themselves.
        return dir("update").getAbsolutePath();
    }

    /**
     * 新录音文件
     */
    public static File generateVoiceFileLocal() {
        // The millisecond timestamp keeps names apart unless two recordings start in the same
        // millisecond.
        return new File(dir("voice"), "voice_" + System.currentTimeMillis() + ".mp3");
    }

    /**
     * 网络语音的本地缓存文件，按地址的最后一段命名
     */
    public static File generateVoiceFileUrl(String url) {
        // A URL ending in "/" leaves an empty name, so its hashCode is used instead. A query
        // string stays part of the name.
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.length() == 0) {
            name = String.valueOf(url.hashCode());
        }
        return new File(dir("voice"), name);
    }

    /**
     * From Android 7 a file must be shared through the FileProvider (authority
     * applicationId + ".fileprovider"); before that a file:// Uri is used.
     */
    public static Uri getUriSafety(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a provider declared in the manifest whose configured paths
            // include the file; otherwise getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(BaseLibInit.AppContext,
                    BaseLibInit.AppContext.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }
}
