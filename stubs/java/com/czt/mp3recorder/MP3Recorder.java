// Stand-in for AndroidMP3Recorder's MP3Recorder (com.czt.mp3recorder; not served by Maven Central, ships LAME
// native code, and needs a microphone that can't be had here). Records silence: start() creates the file with
// a first MPEG-1 Layer III frame, stop() appends silent frames for the time that passed, so the file is a
// valid MP3 as long as the recording. The volume of silence is 0.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    /** 128 kbit/s, 44.1 kHz, mono: 417 bytes and 1152 samples (about 26 ms) a frame. */
    private static final byte[] SILENT_FRAME = new byte[417];
    private static final long FRAME_MICROS = 1152L * 1000000L / 44100L;

    static {
        SILENT_FRAME[0] = (byte) 0xFF;
        SILENT_FRAME[1] = (byte) 0xFB;
        SILENT_FRAME[2] = (byte) 0x90;
        SILENT_FRAME[3] = (byte) 0xC4;
    }

    private final File file;
    private FileOutputStream out;
    private long startNanos;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (out != null) {
            return;
        }
        out = new FileOutputStream(file);
        out.write(SILENT_FRAME);
        startNanos = System.nanoTime();
    }

    public int getVolume() {
        return 0;
    }

    public void stop() {
        if (out == null) {
            return;
        }
        try {
            long frames = (System.nanoTime() - startNanos) / 1000 / FRAME_MICROS;
            for (long i = 1; i < frames; i++) {
                out.write(SILENT_FRAME);
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            out = null;
        }
    }
}
