package com.calbetor.sdk.plugins;

/**
 * PCM format for AudioPlayer: sample rate in Hz, and the android.media.AudioFormat channel mask
 * and encoding.
 */
public class AudioParam {
    public int mFrequency;
    public int mChannel;
    public int mSampBit;
}
