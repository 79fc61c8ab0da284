package com.calbetor.sdk.plugins;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

/**
 * Plays a block of PCM bytes through an AudioTrack built from the AudioParam.
 */
public class AudioPlayer {
    private AudioParam mAudioParam;
    private byte[] mData;
    private AudioTrack mAudioTrack;

    /**
     * Playback sends nothing back, so the owner's handler is not kept.
     */
    public AudioPlayer(Handler handler) {
    }

    public void setAudioParam(AudioParam param) {
        mAudioParam = param;
    }

    public void setDataSource(byte[] data) {
        mData = data;
    }

    /**
     * Builds a static AudioTrack that holds the whole data source.
     */
    public boolean prepare() {
        release();
        if (mAudioParam == null || mData == null || mData.length == 0) {
            return false;
        }
        int minBuffer = AudioTrack.getMinBufferSize(mAudioParam.mFrequency, mAudioParam.mChannel, mAudioParam.mSampBit);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mAudioParam.mFrequency, mAudioParam.mChannel,
                mAudioParam.mSampBit, Math.max(minBuffer, mData.length), AudioTrack.MODE_STATIC);
        mAudioTrack.write(mData, 0, mData.length);
        return true;
    }

    public boolean play() {
        if (mAudioTrack == null) {
            return false;
        }
        mAudioTrack.play();
        return true;
    }

    private void release() {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }
    }
}
