/*
 * Builds the file paths used for recorded audio under one folder on external storage, with
 * separate subfolders for raw PCM segments, finished WAV files and temporary files. The two path
 * getters throw when external storage is not mounted, add the extension if it is missing, and
 * create their subfolder on demand. The clear methods delete the plain files in a subfolder and
 * leave any nested folders in place.
 */
package com.uc.uwt.common.h5support.audio_recorder;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class AudioFileUtil {
    /**
     * Evaluated once, when the class is loaded. Each subfolder below ends with a separator, so a
     * file name can be appended directly.
     */
    private static final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "UCT" + File.separator + "audioRecode" ;

    private static final String pcmDir = rootPath + File.separator + "pcm" + File.separator;
    private static final String wavDir = rootPath + File.separator + "wav" + File.separator;

    public static final String tempDir = rootPath + File.separator + "_temp" + File.separator;


    public static void clearPcmFiles(){
        deleteFilesInDir(pcmDir);
    }

    public static void clearTempFiles(){
        deleteFilesInDir(tempDir);
    }

    public static void clearWavFiles(){
        deleteFilesInDir(wavDir);
    }

    public static void clearAll(){
        clearTempFiles();
        clearWavFiles();
        clearPcmFiles();
    }


    public static String getPcmFilePath(String fileName){
        // A null or empty name raises NullPointerException; AudioRecorder catches only
        // IllegalStateException around these calls.
        if (TextUtils.isEmpty(fileName))
            throw new NullPointerException("fileName isEmpty");
        if (!isSdCardMounted())
            throw new IllegalStateException("sd card no found");

        String fileFullName = "";
        if (isSdCardMounted()){
            // "rec" becomes "rec.pcm", while "rec.pcm" is kept as it is.
            if (!fileName.endsWith(".pcm")){
                fileName = fileName + ".pcm";
            }
            String path = pcmDir;
            File file = new File(path);
            if (!file.exists()) {
                // mkdirs also creates rootPath if it is missing.
                file.mkdirs();
            }
            fileFullName = path + fileName;
        }
        return fileFullName;
    }


    public static String getWavFilePath(String fileName){
        // Unlike getPcmFilePath, an empty name is accepted here: "" fails the endsWith check and
        // becomes ".wav".
        if (fileName == null)
            throw new NullPointerException("fileName can't be null");

        if (!isSdCardMounted())
            throw new IllegalStateException("sd card no found");

        String path = "";
        if (isSdCardMounted()){
            if (!fileName.endsWith(".wav")){
                fileName = fileName + ".wav";
            }
            path = wavDir;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }

            path = path + fileName;
        }
        return path;
    }

    public static boolean isSdCardMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private static void deleteFilesInDir(String folderPath){
        File folder = new File(folderPath);
        if (folder.exists()){
            File[] files = folder.listFiles();
            for (File file : files){
                // Subfolders are neither deleted nor descended into.
                if (!file.isDirectory()){
                    file.delete();
                }
            }
        }
    }

}
