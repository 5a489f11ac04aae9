/*
 * Joins PCM segment files, in list order, into one WAV file behind a 44-byte header for mono
 * 16-bit 44.1 kHz PCM, then deletes the segments. The header sizes come from the files' summed
 * lengths, taken before any copying. Any header or IO failure returns false and leaves the
 * segments on disk.
 */
package com.uc.uwt.common.h5support.audio_recorder;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PcmToWav {

    public static boolean mergePcmFiles(List<String> files, String wavFilePath) {
        File[] pcmFiles = new File[files.size()];
        // Summed as int; a missing file contributes length 0 here and then fails later when it is
        // opened.
        int mergeFileSize = 0;

        int len = files.size();
        for (int i = 0; i < len; i++) {
            pcmFiles[i] = new File(files.get(i));
            mergeFileSize += pcmFiles[i].length();
        }

        WaveHeader header = new WaveHeader();
        // 不包括RIFF标识和chunkSize本身的8字节
        header.chunkSize = mergeFileSize + 36;
        header.subchunk1Size = 16;
        header.bitsPerSample = 16;
        header.numChannels = 1;
        header.audioFormat = 1;
        header.sampleRate = 44100;
        // 1 * 16 / 8 = 2 bytes per frame, so byteRate = 2 * 44100 = 88200.
        header.blockAlign = (short) (header.numChannels * header.bitsPerSample / 8);
        header.byteRate = header.blockAlign * header.sampleRate;
        header.dataSize = mergeFileSize;

        byte[] h;
        try {
            h = header.toBytes();
        } catch (IOException e) {
            Log.e("PcmToWav", e.getMessage());
            return false;
        }

        // Guards against a header that would shift the audio data; toBytes should always produce 4
        // tags, 5 ints and 4 shorts, 44 bytes in all.
        if (h.length != 44) // WAV标准，头部应该是44字节
            return false;

        File wavFile = new File(wavFilePath);
        if (wavFile.exists()) {
            // The old file is deleted first, so a shorter new recording leaves no old trailing
            // bytes.
            wavFile.delete();
        }
        OutputStream os;
        try {
            int bufferSize = 4096;
            byte[] buffer = new byte[bufferSize];
            os = new BufferedOutputStream(new FileOutputStream(wavFilePath));
            os.write(h, 0, h.length);
            len = pcmFiles.length;
            for (int i = 0; i < len; i++) {
                // A segment that cannot be opened throws FileNotFoundException, and the method
                // returns false.
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
                        pcmFiles[i]));

                int c = bis.read(buffer);
                while (c != -1) {
                    os.write(buffer, 0, c);
                    c = bis.read(buffer);
                }
                bis.close();
            }
            os.close();
        } catch (FileNotFoundException e) {
            Log.e("PcmToWav", e.getMessage());
            return false;
        } catch (IOException e) {
            Log.e("PcmToWav", e.getMessage());
            return false;
        }

        // Segments are deleted only after every one has been copied and the output closed.
        deletePcmFiles(files);
        Log.i("PcmToWav", "mergePCMFilesToWAVFile  success!" + (new SimpleDateFormat("yyyy-MM-dd hh:mm").format(new Date())));
        return true;
    }

    private static void deletePcmFiles(List<String> files) {
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i));
            if (file.exists()) {
                file.delete();
            }
        }
    }


}
