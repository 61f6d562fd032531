/*
 * Hold-to-talk button that drives a VoiceRecordManager from touch events and shows its state in a
 * hint label. A press starts recording and notes the time. Release or cancel stops recording with
 * the held duration, but only while the manager says it is recording. setVoiceRecord must be
 * called before touches have any effect. It also registers a listener whose onStart and onReset
 * change the hint text, while the other callbacks are left empty.
 */
package com.torlarex.app.ui.widget.voice;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.app.R;

import java.io.File;

public class VoiceInputLayout extends FrameLayout {

    private VoiceRecordManager voiceRecord;
    /**
     * Wall-clock times in milliseconds of the press and release. Their difference is the duration
     * passed to stop.
     */
    private long startTime, endTime;
    private TextView tvHint;

    public VoiceInputLayout(Context context) {
        super(context);
        init();
    }

    public VoiceInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.widget_editdynamic_record_layout, this);
        tvHint = (TextView) findViewById(R.id.tvHint);
        ImageView ivHint= (ImageView) findViewById(R.id.ivHint);
        ivHint.setColorFilter(ContextCompat.getColor(getContext(),R.color.green_three));

        setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Events from any pointer other than the first are consumed and ignored, so a
                // second finger cannot start or stop recording.
                if (event.getActionIndex() > 0) return true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (null != voiceRecord) {
                            // If no manager has been set, the press is still consumed but nothing
                            // records.
                            voiceRecord.start();
                            startTime = System.currentTimeMillis();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // For example, a press at 1000 ms and a release at 4500 ms calls
                        // stop(3500). The isRecording check avoids stopping a recording that never
                        // began.
                        if (null != voiceRecord && voiceRecord.isRecording()) {
                            endTime = System.currentTimeMillis();
                            voiceRecord.stop(endTime - startTime);
                        }
                        break;
                    // A cancelled gesture, such as a parent taking over the touch, ends the
                    // recording the same way a release does.
                    case MotionEvent.ACTION_CANCEL:
                        if (null != voiceRecord && voiceRecord.isRecording()) {
                            endTime = System.currentTimeMillis();
                            voiceRecord.stop(endTime - startTime);
                        }
                        break;
                    default:
                        // Other actions, such as moves, return false and are not consumed.
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * voiceRecord must not be null, because registerListener is called on it right away. Each call
     * adds another listener to the manager it is given.
     */
    public void setVoiceRecord(VoiceRecordManager voiceRecord) {
        this.voiceRecord = voiceRecord;
        this.voiceRecord.registerListener(new VoiceRecordListener() {
            @Override
            public void onStart() {
                tvHint.setText("松开结束");
            }

            @Override
            public void onVolume(float volume) {

            }

            @Override
            public void onProgress(long millbs, long progress) {

            }

            @Override
            public void onReset() {
                tvHint.setText("按住说话");
            }

            @Override
            public void onSucc(File file, long millbs) {

            }

            @Override
            public void onError(int errorType, String msg) {

            }
        });
    }


}
