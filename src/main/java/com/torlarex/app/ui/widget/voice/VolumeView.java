/*
 * Recording overlay: a vertical LinearLayout with a level image above a fixed hint text, shown
 * while a VoiceRecordManager records and hidden on its success, error or reset. It does nothing
 * until attachVoiceRecord links it to a manager. Each volume update then swaps the image among
 * five drawables by level.
 */
package com.torlarex.app.ui.widget.voice;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.base_lib.utils.DensityUtil;

import java.io.File;

public class VolumeView extends LinearLayout {
    private ImageView imageView;
    private TextView textView;

    public VolumeView(Context context) {
        super(context);
        init();
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void  init(){
        setBackgroundResource(R.drawable.bg_showvoice);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(getContext());
        textView = new TextView(getContext());
        textView.setText("松开结束");
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        textView.setTextSize(16);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dip2px(4);
        // The image gets a fixed box 30 dp wide by 52 dp high, and the text sits 4 dp below it.
        addView(imageView,DensityUtil.dip2px(30),DensityUtil.dip2px(52));
        addView(textView,layoutParams);
    }

    /**
     * Adds a listener to the manager; its calls arrive through the manager's handler, which is
     * where these visibility and image changes run.
     */
    public void attachVoiceRecord(VoiceRecordManager voiceRecord){
        voiceRecord.registerListener(new VoiceRecordListener() {
            @Override
            public void onStart() {
                setVisibility(VISIBLE);
            }

            @Override
            public void onProgress(long recordTime, long maxTime) {

            }

            @Override
            public void onSucc(File file, long recordTime) {
                setVisibility(GONE);
            }

            @Override
            public void onError(int code, String tip) {
                setVisibility(GONE);
            }

            @Override
            public void onReset() {
                setVisibility(GONE);
            }

            @Override
            public void onVolume(float volume) {
                Log.d("volume","volume"+volume);
                // Steps of 15 pick the image, and a boundary value takes the higher image: 30
                // shows voice_002, and anything from 60 up shows voice_004.
                if(volume<15){ //录音音量(0-100)
                    imageView.setImageResource(R.drawable.voice_000);
                }else if(volume<30){
                    imageView.setImageResource(R.drawable.voice_001);
                }else if(volume<45){
                    imageView.setImageResource(R.drawable.voice_002);
                }else if(volume<60){
                    imageView.setImageResource(R.drawable.voice_003);
                }else{
                    imageView.setImageResource(R.drawable.voice_004);
                }
            }
        });
    }
}
