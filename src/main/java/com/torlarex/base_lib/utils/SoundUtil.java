/*
 * Loads a fixed set of raw audio clips into one shared SoundPool and plays them by name. init must
 * run first: it builds the pool and stores the sound ID returned for each clip in the static
 * fields. Both play methods do nothing while the pool is still null. play(String) maps a clip name
 * to its stored ID, falling back to the message tip sound, and hands it to playSetting.
 */
package com.torlarex.base_lib.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.torlarex.base_lib.R;

public class SoundUtil {


    private static final String TAG = "SoundUtil";

    /**
     * Created once by init and not released in this class; null means init has not run yet, which
     * is what the play methods check.
     */
    private static SoundPool soundPool;

    private static int ID_MSG_TIP;//消息提示音
    private static int D_MSG_BOSS_1;
    private static int D_MSG_BOSS_4;
    private static int D_MSG_BOSS_5;
    private static int D_MSG_BOSS_6;
    private static int D_MSG_BOSS_7;
    private static int D_MSG_BOSS_10;
    private static int D_MSG_BOSS_11;
    private static int D_MSG_BOSS_12;
    private static int D_MSG_BOSS_14;
    private static int D_MSG_BOSS_15;
    private static int D_MSG_BOSS_16;
    private static int D_MSG_BOSS_19;
    private static int D_MSG_BOSS_21;
    private static int D_MSG_BOSS_22;




    public static void init(Context context){
        // The null check makes repeated init calls no-ops, so the clips are loaded through the
        // first context passed in.
        if(soundPool==null){
            // Only one stream is allowed at a time, on the system audio stream, so overlapping
            // play requests compete for that single stream.
            soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
            // load returns the ID that is later passed to play; loading finishes in the
            // background, so a play issued right after init may find the clip not ready yet.
            D_MSG_BOSS_1=soundPool.load(context , R.raw.girl_voice_1, 1);
            D_MSG_BOSS_4=soundPool.load(context , R.raw.girl_voice_4, 1);
            D_MSG_BOSS_5=soundPool.load(context , R.raw.girl_voice_5, 1);
            D_MSG_BOSS_6=soundPool.load(context , R.raw.girl_voice_6, 1);
            D_MSG_BOSS_7=soundPool.load(context , R.raw.girl_voice_7, 1);
            D_MSG_BOSS_10=soundPool.load(context , R.raw.girl_voice_10, 1);
            D_MSG_BOSS_11=soundPool.load(context , R.raw.girl_voice_11, 1);
            D_MSG_BOSS_12=soundPool.load(context , R.raw.girl_voice_12, 1);
            D_MSG_BOSS_14=soundPool.load(context , R.raw.girl_voice_14, 1);
            D_MSG_BOSS_15=soundPool.load(context , R.raw.girl_voice_15, 1);
            D_MSG_BOSS_16=soundPool.load(context , R.raw.girl_voice_16, 1);
            D_MSG_BOSS_19=soundPool.load(context , R.raw.girl_voice_19, 1);
            D_MSG_BOSS_21=soundPool.load(context , R.raw.girl_voice_21, 1);
            D_MSG_BOSS_22=soundPool.load(context , R.raw.girl_voice_22, 1);
            ID_MSG_TIP=soundPool.load(context , R.raw.msg_tip, 1);
        }
    }


    public static void play(){
        if(soundPool!=null){
            // Full volume on both channels, priority 0, no loop (0) and normal rate (1).
            soundPool.play(ID_MSG_TIP, 1, 1, 0, 0, 1);
        }
    }

    public static void play(String sound){
        if(soundPool!=null) {


            // Switching on a String dereferences it, so sound must not be null; any unmatched
            // name, including numbers absent from the list such as girl_voice_2, plays the message
            // tip.
            switch (sound) {
                case "girl_voice_1":
                    playSetting(D_MSG_BOSS_1);
                    break;
                case "girl_voice_4":
                    playSetting(D_MSG_BOSS_4);
                    break;
                case "girl_voice_5":
                    playSetting(D_MSG_BOSS_5);
                    break;
                case "girl_voice_6":
                    playSetting(D_MSG_BOSS_6);
                    break;
                case "girl_voice_7":
                    playSetting(D_MSG_BOSS_7);
                    break;
                case "girl_voice_10":
                    playSetting(D_MSG_BOSS_10);
                    break;
                case "girl_voice_11":
                    playSetting(D_MSG_BOSS_11);
                    break;
                case "girl_voice_12":
                    playSetting(D_MSG_BOSS_12);
                    break;
                case "girl_voice_14":
                    playSetting(D_MSG_BOSS_14);
                    break;
                case "girl_voice_15":
                    playSetting(D_MSG_BOSS_15);
                    break;
                case "girl_voice_16":
                    playSetting(D_MSG_BOSS_16);
                    break;
                case "girl_voice_19":
                    playSetting(D_MSG_BOSS_19);
                    break;
                case "girl_voice_21":
                    playSetting(D_MSG_BOSS_21);
                    break;
                case "girl_voice_22":
                    playSetting(D_MSG_BOSS_22);
                    break;
                default:
                    playSetting(ID_MSG_TIP);
                    break;
            }
        }
    }

    /**
     * Has no null check of its own and is called only from play(String) after the pool has been
     * checked.
     */
    private static void playSetting(int soundID){
        soundPool.play(soundID, 1, 1, 0, 0, 1);
    }

}
