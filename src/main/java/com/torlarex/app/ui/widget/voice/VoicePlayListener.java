/*
 * Callbacks through which VoicePlayLayout follows a VoicePlay: start, download, playback progress,
 * stop, reset with a tip, and voice changes.
 */
package com.torlarex.app.ui.widget.voice;

import com.torlarex.base_lib.model.general.Voice;

public interface VoicePlayListener {

    void onStart();

    void onDownload(float progress);

    void onPlayStart();

    void onPlayProgress(long playTime, long allTime);

    void onPlayStop();

    void onReset(String tips);

    void onVoiceChange(Voice voice);

}
