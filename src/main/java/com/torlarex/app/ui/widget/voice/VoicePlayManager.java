/*
 * Keeps one static current VoicePlay, so starting a new one through smartPlay first stops
 * whichever one is playing.
 */
package com.torlarex.app.ui.widget.voice;

public class VoicePlayManager {

    private static VoicePlay currentVoicePlay;

    public static void smartPlay(VoicePlay voicePlay) {
        // A started current one is always stopped; the argument starts only if it differs by
        // equals, so passing the same one twice toggles it off.
        if (currentVoicePlay != null && currentVoicePlay.isStart) {
            currentVoicePlay.stop();

            if (!voicePlay.equals(currentVoicePlay)){
                currentVoicePlay = voicePlay;
                currentVoicePlay.start();
            }

        } else {
            currentVoicePlay = voicePlay;
            currentVoicePlay.start();
        }
    }

    public static void cancelVoice(){
        if (currentVoicePlay != null&&currentVoicePlay.voice.getLength()>0 && currentVoicePlay.isStart) {
            currentVoicePlay.stop();
        }
    }

}
