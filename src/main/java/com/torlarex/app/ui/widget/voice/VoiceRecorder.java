/*
 * Wraps MP3Recorder for a single file. startRecording records into the given file and every 100 ms
 * sends a scaled volume through the caller's Handler. stopRecoding stops both and returns the
 * elapsed milliseconds, or -1 when nothing non-empty was written.
 */
package com.torlarex.app.ui.widget.voice;

import android.os.Handler;

import com.czt.mp3recorder.MP3Recorder;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecorder {
    private File file;
    private Timer timer;
    private Handler handleVolumeChange;
    private MP3Recorder recorder;
    private boolean isRecording = false;
    private long startTime;

    public VoiceRecorder(Handler handler) {
        this.handleVolumeChange = handler;
    }

    private void initRecord(File file) throws Exception {
        recorder = new MP3Recorder(file);
    }

    public void startRecording(File file) throws Exception {
        this.file = file;
        // A construction failure clears the recording flag and timer and is rethrown as a bare
        // Exception, which VoiceRecordManager.start turns into an error report.
        try {
            initRecord(file);
        } catch (Exception e) {
            e.printStackTrace();
            discardRecording();
            throw  new Exception();
        }
        recorder.start();
        isRecording = true;
        startTime = new Date().getTime();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Integer math: a raw volume of 600 gives 600*100/2000 = 30, sent as the message's
                // what.
                int volume = recorder.getVolume() * 100 / 2000;
                handleVolumeChange.sendEmptyMessage(volume);
            }
        }, 0, 100);

    }

    public void discardRecording() {
        isRecording = false;
        if (timer != null) {
            timer.cancel();
        }
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 停止录制
     */
    public int stopRecoding() {
        if (recorder != null) {
            discardRecording();
            // Success needs a non-empty regular file; for example, started at 10000 ms and stopped
            // at 13200 ms returns 3200.
            if (file != null && file.exists() && file.isFile() && file.length() > 0) {
                return (int) (new Date().getTime() - startTime);
            }
            return -1;

        }
        return -1;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (recorder != null) {
            recorder = null;
        }
    }

    public File getRecordFile() {
        return file;
    }

    public boolean isRecording() {
        return isRecording;
    }
}
