/*
 * Recording events that VoiceRecordManager posts on its handler: start, progress, result file,
 * error code, reset and volume.
 */
package com.torlarex.app.ui.widget.voice;

import java.io.File;

public interface VoiceRecordListener {
    void onStart();

    void onProgress(long recordTime, long maxTime);

    void onSucc(File file, long recordTime);

    void onError(int code,String tip);

    void onReset();

    void onVolume(float volume);
}
