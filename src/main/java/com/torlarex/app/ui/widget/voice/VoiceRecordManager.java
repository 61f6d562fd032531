/*
 * Drives recording: start checks storage, holds a dim-screen wake lock, starts VoiceRecorder on a
 * new file and runs a one-second Timer that reports progress and stops after the limit. Every
 * listener call is posted to mHandler, so listeners run on the thread that built the manager,
 * which also receives the recorder's volume messages. stop cancels the timer, releases the lock
 * and turns the recorder's result into a success or an error, each followed by a reset.
 */
package com.torlarex.app.ui.widget.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.torlarex.base_lib.utils.AppUtil;
import com.torlarex.base_lib.utils.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecordManager {

    public final static int NO_SDCARD_PERMISSION = 1;
    public final static int NO_RECORD_PERMISSION = 2;

    private final int MAX_TIME = 60 * 1000;
    private final int UPDATE_PROGRESS_TIME = 1 * 1000;
    /**
     * Milliseconds counted by timer ticks, not by the clock; it returns to 0 only in onReset,
     * which follows every success or error.
     */
    private int recordTime = 0;
    private PowerManager.WakeLock wakeLock;
    private Timer mTimer;
    private List<VoiceRecordListener> listenerList = new ArrayList<>();
    private VoiceRecorder voiceRecorder;

    private boolean isRecording;

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Built without a Looper, so it binds to the constructing thread's looper; VoiceRecorder sends
     * each volume level as the message's what, which is passed on to listeners.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onVolume(msg.what);
        }
    };

    public void registerListener(VoiceRecordListener listener) {
        listenerList.add(listener);
    }

    public VoiceRecordManager(Context context) {
        // "power" is the PowerManager service name; the dim wake lock keeps the screen on while
        // recording.
        wakeLock = ((PowerManager) context.getSystemService("power")).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "voice");
        voiceRecorder = new VoiceRecorder(mHandler);
    }

    public void start() {
        if (!AppUtil.hasSDCard()) {
            onError(NO_SDCARD_PERMISSION, "没有sd卡权限");
            return;
        }
        wakeLock.acquire();
        try {
            voiceRecorder.startRecording(PathUtil.generateVoiceFileLocal());
        } catch (Exception e) {
            // The recorder's flag picks the branch. If it still reports recording, stop(49) ends
            // it, and since 49 is not above 50, a -1 result is reported as success, not error.
            // Otherwise the lock is released here directly.
            if (voiceRecorder.isRecording()) {
                stop(49);
                return;
            } else {
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
                onError(NO_RECORD_PERMISSION, "无录音权限");
                return;
            }
        }


        onStart();
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // With a delay of 0 the first tick fires at once, so recordTime is already 1000 at the
        // first progress report; each tick hops to mHandler before touching recordTime.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recordTime = recordTime + UPDATE_PROGRESS_TIME;
                        // The 61st tick raises recordTime to 61000, past 60000, and stops.
                        // onProgress still runs afterwards, but onSucc's posted runnable resets
                        // recordTime to 0 first, so that last report shows 0.
                        if (recordTime > MAX_TIME) {
                            stop();
                        }
                        onProgress();
                    }
                });
            }
        }, 0, UPDATE_PROGRESS_TIME);
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // Elapsed milliseconds, or -1 when there is no recorder or the file is missing or empty.
        int result = voiceRecorder.stopRecoding();
        if (result == -1) {
            onError(NO_RECORD_PERMISSION, "无录音权限");
        } else {
            onSucc(voiceRecorder.getRecordFile(), result);
        }

    }

    public void stop(final long time) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        int result = voiceRecorder.stopRecoding();
        // -1 counts as an error only when time is above 50; otherwise, as with 49, the -1 is
        // passed to onSucc as the duration.
        if (result == -1&&time>50) {
            onError(NO_RECORD_PERMISSION, "无录音权限");
        } else  {
            onSucc(voiceRecorder.getRecordFile(), result);
        }
    }

    private void onStart() {
        isRecording = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (VoiceRecordListener listener : listenerList) {
                    listener.onStart();
                }
            }
        });
    }

    private void onError(final int code,final String tip) {
        isRecording = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (VoiceRecordListener listener : listenerList) {
                    listener.onError(code,tip);
                }
                // Runs after the error listeners, inside the same posted runnable, so every
                // onError is followed by onReset.
                onReset();
            }
        });
    }

    private void onSucc(final File file, final long time) {
        isRecording = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (VoiceRecordListener listener : listenerList) {
                    listener.onSucc(file, time);
                }
                onReset();
            }
        });
    }

    private void onReset() {
        recordTime = 0;
        isRecording = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (VoiceRecordListener listener : listenerList) {
                    listener.onReset();
                }
            }
        });
    }

    private void onProgress() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (VoiceRecordListener listener : listenerList) {
                    listener.onProgress(recordTime, MAX_TIME);
                }
            }
        });
    }

    private void onVolume(final float volume) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (VoiceRecordListener listener : listenerList) {
                    listener.onVolume(volume);
                }
            }
        });
    }
}
