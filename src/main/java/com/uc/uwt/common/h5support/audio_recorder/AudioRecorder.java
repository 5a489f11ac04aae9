/*
 * Records mono 16-bit PCM at 44.1 kHz on a background thread into a segment file, and on stop
 * merges the segments into a WAV file on another thread. It is a single shared instance, and the
 * expected call order is prepare (or initRecorder), then startRecording, then stopRecording or
 * cancelRecording. Both end paths release the AudioRecord and return status to STATUS_NO_READY, so
 * prepare must be called again before the next recording. The volatile status field is the signal
 * between the caller and the record thread, and stopRecordLoop joins that thread so the segment
 * file is closed before it is merged or deleted. The listener receives each captured buffer, a
 * count of elapsed seconds and the final result.
 */
package com.uc.uwt.common.h5support.audio_recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.sydenex.base.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

public class AudioRecorder {

    public enum Status {
        //未开始
        STATUS_NO_READY,
        //准备
        STATUS_READY,
        //录音
        STATUS_START,
        //暂停
        STATUS_PAUSE,
        //停止
        STATUS_STOP
    }


    private String outputName;
    private AudioRecord audioRecord;

    /**
     * Set by initRecorder; it is also the byte count of every read and write in recordLoop.
     */
    public  int bufferSize = 0;
    public volatile Status status; //Status  状态

    private volatile Thread recordThread;

    /**
     * Holds segment names rather than paths; they are resolved through
     * AudioFileUtil.getPcmFilePath when merging or deleting.
     */
    private final List<String> pcmSegments;


    /**
     * startTime and secondsRecorded are reset at the start of each record thread and drive
     * onSecondElapsed.
     */
    private long startTime ;
    private int secondsRecorded ;
    private RecordStreamListener listener;


    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates exactly one instance even under concurrent calls.
     */
    private static class AudioRecorderHolder {
        private static final AudioRecorder instance = new AudioRecorder();
    }

    public static AudioRecorder getInstance() {
        return AudioRecorderHolder.instance;
    }

    public void prepare(String outputName) {
        // Mono, 16 bit and 44100 Hz must match the fixed header that PcmToWav writes, otherwise
        // the WAV plays at the wrong speed or format.
        initRecorder(outputName, MediaRecorder.AudioSource.VOICE_COMMUNICATION, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    public void startRecording(RecordStreamListener listener) {
        this.listener = listener;
        // The listener is stored before these checks, so it is replaced even when the call throws.
        if (status == Status.STATUS_NO_READY || TextUtils.isEmpty(outputName)) {
            throw new IllegalStateException("录音尚未初始化,请检查是否禁止了录音权限~");
        }
        if (status == Status.STATUS_START) {
            throw new IllegalStateException("正在录音");
        }

        audioRecord.startRecording();
        // status becomes STATUS_START only inside recordLoop, after its segment file is open.
        recordThread = new Thread(() -> {
            secondsRecorded = 0;
            startTime = System.currentTimeMillis();
            recordLoop(listener);
        });
        recordThread.start();
    }

    private void stopRecordLoop() {
        synchronized (this) {
            status = Status.STATUS_STOP;
        }
        // The volatile field is copied once so the null check and the join act on the same thread.
        Thread thread = recordThread;
        // Skipping the join when called from the record thread itself avoids waiting on itself
        // forever.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that join cleared when it threw.
                Thread.currentThread().interrupt();
            }
        }
    }


    /**
     * Deletes every segment file, empties the list, releases the AudioRecord and returns to
     * STATUS_NO_READY. A storage error is rethrown with its message only.
     */
    public void reset() {
        try {
            if (pcmSegments.size() > 0) {
                for (String name : pcmSegments) {
                    File file = new File(AudioFileUtil.getPcmFilePath(name));
                    if (file.exists()) {
                        file.delete();
                    }
                }

                pcmSegments.clear();
            }
        } catch (IllegalStateException e) {
            throw new IllegalStateException(e.getMessage());
        }

        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }

        status = Status.STATUS_NO_READY;
    }
    /**
     * Stops capture, waits for the loop to exit and close its file, then hands the segments to
     * finishRecording for merging.
     */
    public void stopRecording() {
        if (status == Status.STATUS_NO_READY || status == Status.STATUS_READY) {
            if (audioRecord != null) {
                audioRecord.stop();
            }
            stopRecordLoop();
            finishRecording();
        } else {
            if (audioRecord != null) {
                audioRecord.stop();
            }
            stopRecordLoop();
            finishRecording();
        }
    }

    private AudioRecorder() {
        Executors.newSingleThreadExecutor();
        status = Status.STATUS_NO_READY;
        pcmSegments = new ArrayList<>();
        startTime = 0;
        secondsRecorded = 0;
    }


    public void initRecorder(String outputName, int audioSource, int sampleRate, int channelConfig, int audioFormat) {
        // The minimum buffer size is always computed for mono 16-bit, whatever channelConfig and
        // audioFormat are passed.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);

        this.outputName = outputName;
        status = Status.STATUS_READY;
    }

    /**
     * Same shutdown as stopRecording, but the segments are deleted instead of merged.
     */
    public void cancelRecording() {
        if (status == Status.STATUS_NO_READY || status == Status.STATUS_READY) {
            if (audioRecord != null) {
                audioRecord.stop();
            }
            stopRecordLoop();
            reset();
        } else {
            if (audioRecord != null) {
                audioRecord.stop();
            }
            stopRecordLoop();
            reset();
        }
    }

    /**
     * The names are turned into full paths and the list is cleared before the merge, so the merge
     * thread works on its own copy. The AudioRecord is released and status reset at once, without
     * waiting for the merge; with no segments the listener gets no onRecordFinished.
     */
    public void finishRecording() {
        try {
            if (pcmSegments.size() > 0) {
                List<String> files = new ArrayList<>();
                for (String name : pcmSegments) {
                    files.add(AudioFileUtil.getPcmFilePath(name));
                }
                pcmSegments.clear();
                mergeToWav(files);
            }
        } catch (IllegalStateException e) {
            throw new IllegalStateException(e.getMessage());
        }
        if (null != audioRecord) {
            audioRecord.release();
            audioRecord = null;
        }

        status = Status.STATUS_NO_READY;
    }

    private void recordLoop(RecordStreamListener listener) {
        //缓存区
        byte[] buffer = new byte[bufferSize];
        FileOutputStream outputStream = null;
        try {
            // With status STATUS_PAUSE the segment count is appended, e.g. "rec" with two earlier
            // segments gives "rec2"; otherwise each call reuses outputName.
            String segmentName = outputName;
            if (status == Status.STATUS_PAUSE) {
                segmentName += pcmSegments.size();
            }
            pcmSegments.add(segmentName);
            File file = new File(AudioFileUtil.getPcmFilePath(segmentName));
            // Removing any old file with that name makes the segment start empty.
            if (file.exists()) {
                file.delete();
            }
            outputStream = new FileOutputStream(file);
        } catch (IllegalStateException e) {
            Log.e("wym", e.getMessage());
            throw new IllegalStateException(e.getMessage());
        } catch (FileNotFoundException e) {
            // The stream stays null here, so the loop still reads audio but writes nothing and
            // calls no listener.
            Log.e("wym", e.getMessage());
        }
        //将录音状态设置成正在录音状态
        synchronized (this) {
            // Checked under the same lock that stopRecordLoop uses, so a stop that arrives before
            // the loop starts is not overwritten by STATUS_START.
            if (status != Status.STATUS_STOP) {
                status = Status.STATUS_START;
            }
        }
        while (status == Status.STATUS_START) {
            int read = audioRecord.read(buffer, 0, bufferSize);
            // Only ERROR_INVALID_OPERATION is filtered here.
            if (AudioRecord.ERROR_INVALID_OPERATION != read) {
                try {
                    if (null != outputStream) {
                        outputStream.write(buffer);

                        if (listener != null){
                            listener.onAudioData(buffer, 0, buffer.length);

                            // The first buffer fires onSecondElapsed(1) at once, because any
                            // elapsed time exceeds 0; callback n fires once more than (n-1)*1000
                            // ms have passed, e.g. 2 just after 1000 ms.
                            if (System.currentTimeMillis() - startTime > secondsRecorded * 1000){
                                listener.onSecondElapsed(++secondsRecorded);
                            }
                        }

                    }
                } catch (IOException e) {
                    Log.e("wym", e.getMessage());
                }
            }
        }
        if (null != outputStream) {
            try {
                outputStream.close();
            } catch (IOException e) {
                secondsRecorded = 0;
                Log.e("wym", e.getMessage());
            }
        }
    }

    /**
     * The callback gets the name plus ".wav", not the full path. On failure the listener is told
     * first, then the failure is logged. outputName is cleared only on success, and only if it
     * has not been set to a new name meanwhile.
     */
    private void mergeToWav(List<String> files) {
        // The name is captured now, so a later prepare with a new name does not change which WAV
        // file this merge writes.
        String name = outputName;
        new Thread(() -> {
            boolean mergeOk;
            try {
                mergeOk = PcmToWav.mergePcmFiles(files, AudioFileUtil.getWavFilePath(name));
            } catch (RuntimeException e) {
                Log.e("wym", String.valueOf(e.getMessage()));
                mergeOk = false;
            }
            if (!mergeOk) {
                // The listener is read from the field at this moment, i.e. the one passed to the
                // latest startRecording.
                listener.onRecordFinished(false, null);
                Log.e("wym", "mergePCMFilesToWAVFile fail");
                return;
            }
            listener.onRecordFinished(true, name+".wav");
            // Compared by reference, so only the exact String captured above counts as unchanged.
            if (outputName == name) {
                outputName = null;
            }
        }).start();
    }

    /**
     * Reads the buffer as little-endian 16-bit samples. Its length must be even, or buffer[i + 1]
     * runs past the end on the last byte.
     */
    public double calculateVolume(byte[] buffer) {
        // 计算当前的缓冲区数据的音量值
        double sum = 0;
        for (int i = 0; i < buffer.length; i += 2) {
            //  将 byte 转为  short
            int v1 = buffer[i] & 0xFF;
            int v2 = buffer[i + 1] & 0xFF;
            int temp = v1 + (v2 << 8);
            // Negative samples are folded to a magnitude: 0xFFFF (-1) becomes 0 and 0x8000 becomes
            // 0x7FFF.
            if (temp >= 0x8000) {
                temp = 0xffff - temp;
            }
            sum += Math.abs(temp);
        }
        // Four bytes holding samples 100 and 300 give sum 400, then 400 / 4 / 2 = 50.
        final double amplitude = sum / buffer.length / 2;
        //  sum 除以缓冲区的采样点数 ，即可得到这段时间内的  指定缓冲区内音量的平均值。
        double volume = 0;
        if (amplitude != 0) {
            // Adding 1 keeps the log non-negative; an amplitude of 99 gives 10 * log10(100) = 20.
            volume = 10 * Math.log10(1 + amplitude);
        }
        return volume;
    }
}
