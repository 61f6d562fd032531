/*
 * Plays one voice clip, from a local file, from a cached copy of its URL, or after downloading the
 * URL into the cache, and reports the playback life cycle to registered listeners. start picks the
 * source, downloadVoice fetches missing remote audio, and playLocalVoice runs a MediaPlayer with a
 * 100 ms timer for progress updates. stopPlay tears the player and timer down and calls reset.
 * reset clears isStart and tells listeners, and the download callback reads isStart to drop a late
 * download after a stop.
 */
package com.torlarex.app.ui.widget.voice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import com.torlarex.base_lib.BaseLibInit;
import com.torlarex.base_lib.model.general.Voice;
import com.torlarex.base_lib.network.CallbackFile;
import com.torlarex.base_lib.network.NetworkFile;
import com.torlarex.base_lib.utils.PathUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VoicePlay {
    public Voice voice;
    /**
     * True from start until reset. A download that finishes after this has gone false is not
     * played.
     */
    public boolean isStart = false;
    private MediaPlayer mediaPlayer = null;
    /**
     * Listeners are only ever added, so registering the same one twice notifies it twice.
     */
    List<VoicePlayListener> listenerList = new ArrayList<>();
    Timer mTimer;
    TimerTask mTimerTask;
    /**
     * The Handler is bound to the looper of the thread that builds this object. Progress callbacks
     * are posted to it, so they run on that thread and not on the Timer thread.
     */
    Handler mHandler=new Handler();
    GetRequest downloadRequest;

    /**
     * Listeners hear onVoiceChange, but a clip that is already playing keeps playing.
     */
    public void setVoice(Voice voice) {
        this.voice = voice;
        for (VoicePlayListener mListener : listenerList) {
            mListener.onVoiceChange(voice);
        }
    }

    public void registerListener(VoicePlayListener listener) {
        listenerList.add(listener);
    }

    public void stop() {
        cancelDownload();
        stopPlay("");
    }

    /**
     * voice must have been set first. For a voice with neither a URL nor a local path, start
     * returns before doing anything.
     */
    public void start() {
        // The early return happens before listeners hear onPlayStart, so nothing is reported for a
        // voice with neither a URL nor a local path.
        if (null == voice.getVoiceUrl() && !StringUtil.isNotBlank(voice.getLocationUrl())) return;
        isStart = true;
        for (VoicePlayListener mListener : listenerList) {
            mListener.onPlayStart();
        }
        // The remote path is taken only when there is no local path and the URL begins with
        // "http". A voice with a URL that is not http and no local path falls to the else branch
        // and resets with the "file does not exist" message.
        if (!StringUtil.isNotBlank(voice.getLocationUrl()) && voice.getVoiceUrl().startsWith("http")) {
            if (voice.getVoiceUrl().startsWith("http")) {
                // The cache file comes from the URL, so a clip downloaded once is played from disk
                // on later starts.
                File cacheFile = PathUtil.generateVoiceFileUrl(voice.getVoiceUrl());
                if (cacheFile.exists() && cacheFile.isFile()) {
                    playLocalVoice(cacheFile.getAbsolutePath());
                } else {
                    downloadVoice(cacheFile);
                }
            }
        } else {
            File voiceFile = StringUtil.isNotBlank(voice.getLocationUrl()) ? new File(voice.getLocationUrl()) : null;
            if (voiceFile != null && voiceFile.exists() && voiceFile.isFile()) {
                playLocalVoice(voiceFile.getAbsolutePath());
            } else {
                reset("语音文件不存在");
            }
        }
    }

    /**
     * Any exception while cancelling is printed and swallowed, so stop always goes on to stopPlay.
     */
    private void cancelDownload(){
        try {
            downloadRequest.getCall().cancel();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void downloadVoice(File cacheFile) {
        // Listeners get onDownload(0) when the download begins and onDownload(1) when it succeeds.
        for (VoicePlayListener mListener : listenerList) {
            mListener.onDownload(0);
        }
        NetworkFile.downloadFile(voice.getVoiceUrl(), cacheFile.getParent(), cacheFile.getName(), new Handler(), new CallbackFile() {
            @Override
            public void onError(String result) {
                reset("下载语音时网络出错");
            }

            @Override
            public void onSucc(File file, String result) {
                // A stop during the download has already cleared isStart, so the finished file is
                // kept in the cache but not played.
                if (!isStart) return;
                for (VoicePlayListener mListener : listenerList) {
                    mListener.onDownload(1);
                }
                playLocalVoice(file.getPath());
            }

            @Override
            public void onAfter(File file, String result) {

            }
        });
    }

    private void playLocalVoice(String folder) {
        // isSpeaker is fixed to true, so playback always goes through the loudspeaker in normal
        // audio mode on the ring stream.
        AudioManager mAudioManager=(AudioManager) BaseLibInit.AppContext.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        boolean isSpeaker = true;
        if (isSpeaker) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            mAudioManager.setSpeakerphoneOn(false);// 关闭扬声器
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
        try {
            mediaPlayer.setDataSource(folder);
            // prepare runs on the calling thread. A bad path or format throws into the catch,
            // which stops with the "unknown error" message.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    stopPlay("");
                }
            });
            mediaPlayer.start();
            /**间隔100毫秒显示进度*/
            mTimer = new Timer();
            // The task starts at once and repeats every 100 ms, so a 3-second clip gives about 30
            // onPlayProgress calls.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // stopPlay may have released and cleared the player before a runnable
                            // that was already posted gets to run, so this check skips that
                            // update.
                            if (null == mediaPlayer) return;
                            updatePlayProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration()); // 获取 CurrentPosition
                        }
                    });
                }
            };
            mTimer.schedule(mTimerTask, 0, 100);
        } catch (Exception e) {
            e.printStackTrace();
            stopPlay("未知错误");
        }
    }

    /**
     * Listeners get onPlayStop even when nothing was playing. The timer is cancelled before the
     * player is released, and reset then passes errorMsg on, with an empty string for a normal
     * stop.
     */
    private void stopPlay(String errorMsg) {
        for (VoicePlayListener mListener : listenerList) {
            mListener.onPlayStop();
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        reset(errorMsg);
    }

    private void updatePlayProgress(long nowMills, long allMillis) {
        for (VoicePlayListener mListener : listenerList) {
            mListener.onPlayProgress(nowMills, allMillis);
        }
    }

    /**
     * This is the single point that clears isStart. Every stop path and start's missing-file path
     * passes through it.
     */
    private void reset(String errorMsg) {
        isStart = false;
        for (VoicePlayListener mListener : listenerList) {
            mListener.onReset(errorMsg);
        }
    }
}
