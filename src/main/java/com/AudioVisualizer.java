/*
 * Wraps one platform Visualizer on an audio session and holds the buffers the meter loop fills.
 * The constructor tries to open and enable the Visualizer; if that throws, it leaves visualizer
 * null and sets useSnoop so readers take the other path. parseStatus turns that path's text result
 * into a status code.
 */
package com;

import android.content.Context;
import android.media.audiofx.Visualizer;

import java.lang.reflect.Method;

/**
 * What the LED meters read: a platform Visualizer on an audio session (0 is the output mix),
 * captured by MainActivity.runVisualizerLoop as a waveform (mode 0) or an FFT. Where no Visualizer
 * can be made, useSnoop sends the loop to MediaPlayer.snoop instead.
 */
public class AudioVisualizer {
    /**
     * Each capture yields this many bytes, the length captureBytes is made with.
     */
    public static final int CAPTURE_SIZE = 128;

    public final Context context;
    public final int size;
    public final int mode;
    public boolean useSnoop;
    public Visualizer visualizer;
    public byte[] captureBytes = new byte[CAPTURE_SIZE];
    /**
     * data and snoopData get one entry per requested point, sized in the constructor from size.
     */
    public int[] data;
    public int[] snoopData;
    public Method snoopMethod;
    public int failCount;
    public long lastNonZeroTime;

    public AudioVisualizer(Context context, int audioSession, int size, int mode) {
        this.context = context;
        this.size = size;
        this.mode = mode;
        this.data = new int[size];
        this.snoopData = new int[size];
        try {
            visualizer = new Visualizer(audioSession);
            // The capture size is set before enabling, since a Visualizer accepts size changes
            // only while disabled.
            visualizer.setCaptureSize(CAPTURE_SIZE);
            visualizer.setEnabled(true);
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            // No visualizer for this session (or no permission): the snoop path takes over.
            visualizer = null;
            useSnoop = true;
        }
    }

    /** MediaPlayer.snoop's result as a status; 1 (failure) when it is not a number. */
    public static int parseStatus(String result) {
        // Whitespace is trimmed, so " 0\n" reads as 0; text that is not an integer yields 1.
        try {
            return Integer.parseInt(result.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
