/*
 * Compound view that inflates a voice item layout, optionally resizes its container, play button,
 * progress bar and time text from dp values given as XML attributes, and then mirrors a bound
 * VoicePlay's callbacks onto those views. Nothing reacts until setVoicePlay is called. That call
 * registers the listener and a click handler. Clicks go through VoicePlayManager.smartPlay, which
 * stops the manager's current VoicePlay before starting another.
 */
package com.torlarex.app.ui.widget.voice;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.ScreenHelper;
import com.torlarex.app.utils.ViewUtil;
import com.torlarex.base_lib.model.general.Voice;

public class VoicePlayLayout extends FrameLayout {

    VoicePlay voicePlay;
    private int pauseSrc = R.drawable.btn_pause;
    private ViewGroup content;
    private  Button btControll;
    private   TextView tvTime;
    private   ProgressBar progressbar;


    /**
     * Plain dp integers read from the VoicePlay styleable; 0 is the default when an attribute is
     * absent, and a group of sizes is left as inflated only when all its values are 0.
     */
    private int playWidth;
    private int playHeight;
    private int processWidth;
    private int processHeight;
    private int playMarginLeft;
    private int playMarginRight;
    private int textMarginLeft;
    private int contentHeight;

    public VoicePlayLayout(Context context) {
        super(context);
        init(context,null);
    }

    public VoicePlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void  init(Context context, AttributeSet attrs){

        // Values are read by index and as integers, not dimensions, so each one is converted to
        // pixels later with dip2px; the array is recycled before inflating.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VoicePlay, 0, 0);

        playWidth = array.getInt(4,0);
        playHeight = array.getInt(1,0);;

        processWidth = array.getInt(6,0);;
        processHeight = array.getInt(5,0);;

        playMarginLeft = array.getInt(2,0);;
        playMarginRight = array.getInt(3,0);;

        textMarginLeft = array.getInt(7,0);;
        contentHeight = array.getInt(0,0);;
        array.recycle();

        inflate(getContext(), R.layout.item_dynamic_voice, this);
        content = (ViewGroup) findViewById(R.id.content);
        btControll = (Button) findViewById(R.id.btControll);
        tvTime = (TextView) findViewById(R.id.tvTime);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);

        initSize();

    }

    private void initSize(){
        if (contentHeight!=0){
            // The unqualified LayoutParams is FrameLayout.LayoutParams here, so the container's
            // parent must hand out that type or the cast fails.
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.height = ScreenHelper.dip2px(getContext(),contentHeight);
            content.setLayoutParams(params);
        }

        // Once any of these four is non-zero, all four are written, so an unset one becomes 0 px;
        // for example playWidth 40 alone leaves the button 0 px high. The cast requires the
        // button's parent to be a LinearLayout.
        if (playWidth!=0||playHeight!=0||playMarginLeft!=0||playMarginRight!=0){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btControll.getLayoutParams();
            params.height = ScreenHelper.dip2px(getContext(),playHeight);
            params.width = ScreenHelper.dip2px(getContext(),playWidth);
            params.leftMargin = ScreenHelper.dip2px(getContext(),playMarginLeft);
            params.rightMargin = ScreenHelper.dip2px(getContext(),playMarginRight);
            btControll.setLayoutParams(params);
        }

        // The same all-or-nothing rule applies: width and height are both overwritten.
        if (processHeight!=0||processWidth!=0){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressbar.getLayoutParams();
            params.width = ScreenHelper.dip2px(getContext(),processWidth);
            params.height = ScreenHelper.dip2px(getContext(),processHeight);
            progressbar.setLayoutParams(params);
        }

        if (textMarginLeft!=0){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvTime.getLayoutParams();
            params.leftMargin = ScreenHelper.dip2px(getContext(),textMarginLeft);
            tvTime.setLayoutParams(params);
        }



    }

    /**
     * Stores the VoicePlay and registers one listener on it; the click handler is set on this
     * whole layout rather than on the button.
     */
    public void setVoicePlay(final VoicePlay voicePlay){
        this.voicePlay = voicePlay;

        voicePlay.registerListener(new VoicePlayListener() {
            @Override
            public void onVoiceChange(Voice voice) {
                // Integer division by 1000 drops the remainder, so a length of 12500 shows as 12s.
                tvTime.setText((voice.getLength() / 1000)+"s");
            }

            @Override
            public void onStart() {
                btControll.setBackgroundResource(pauseSrc);
                tvTime.setText((voicePlay.voice.getLength() / 1000) + "''");
            }

            @Override
            public void onDownload(float progress) {
                btControll.setBackgroundResource(pauseSrc);
            }

            @Override
            public void onPlayStart() {
                btControll.setBackgroundResource(pauseSrc);
            }

            @Override
            public void onPlayProgress(long playTime, long allTime) {
                // Float division is scaled to a percentage and truncated by the int cast: 1500 of
                // 6000 gives 25.
                int progress = (int) ((float) playTime / (float) allTime * 100);
                progressbar.setProgress(progress);
            }

            @Override
            public void onPlayStop() {

            }

            @Override
            public void onReset(String tips) {
                // Shows the supplied tip as a toast and returns the button and progress bar to
                // their idle look.
                ViewUtil.showToast(getContext(),tips);
                btControll.setBackgroundResource(R.drawable.mm_bt_play);
                progressbar.setProgress(0);
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VoicePlayManager.smartPlay(voicePlay);
            }
        });


    }

    /**
     * Acts only on a started VoicePlay and relies on smartPlay: when it is the manager's current
     * one, smartPlay stops it and does not start another.
     */
    public void stopVoice (){
        if(voicePlay!=null&&voicePlay.isStart){
            VoicePlayManager.smartPlay(voicePlay);
        }
    }
}
