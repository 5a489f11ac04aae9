/*
 * Plays a 16-bit mono PCM WAV file by streaming it into an AudioTrack from a background thread.
 * play() stops any current clip, reads the 44-byte header, builds a track at the header's sample
 * rate and starts a thread that writes the rest of the file. Writing ends at end of file, on
 * stop(), or when a newer play() replaces the track. The caller and that thread share the volatile
 * playing flag and track field, and stop() is synchronized with the thread's final cleanup.
 */
package com.uc.uwt.common.h5support.audio_recorder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 播放录音得到的 wav(16位单声道PCM)：跳过44字节文件头，采样率取自文件头
 */
public class AudioTrackPlayer {
    private String filePath;
    private volatile boolean playing;
    private volatile AudioTrack audioTrack;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isPlaying() {
        return playing;
    }

    public synchronized void play() throws IOException {
        // A clip still playing ends first; its thread then leaves the new track alone.
        stop();
        InputStream in = new FileInputStream(filePath);
        byte[] header = new byte[44];
        if (in.read(header) < 44) {
            in.close();
            throw new IOException("not a wav file: " + filePath);
        }
        // Sample rate is the little-endian int at header bytes 24 to 27. Example: bytes 44 AC 00
        // 00 give 0xAC44, which is 44100.
        int sampleRate = (header[24] & 0xff) | (header[25] & 0xff) << 8 | (header[26] & 0xff) << 16 | (header[27] & 0xff) << 24;
        // At least 4096 bytes, even when the platform minimum is smaller.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack = track;
        playing = true;
        track.play();
        new Thread(() -> {
            byte[] buf = new byte[bufferSize];
            try {
                // Rechecked before each buffer, so stop() or a newer play() ends this loop after
                // the current write.
                for (int n; playing && audioTrack == track && (n = in.read(buf)) > 0; ) {
                    track.write(buf, 0, n);
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // After the file runs out the track is released only if it is still the current one,
            // which also clears playing.
            synchronized (AudioTrackPlayer.this) {
                if (audioTrack == track) {
                    stop();
                }
            }
        }).start();
    }

    public synchronized void stop() {
        playing = false;
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }
}
