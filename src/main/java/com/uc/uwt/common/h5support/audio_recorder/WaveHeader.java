/*
 * Holds the fields of a canonical RIFF/WAVE header and writes them in file order as a 44-byte
 * array, with multi-byte numbers little-endian. Callers set the numeric fields first; toBytes
 * writes four-character tags byte by byte, ints as four bytes and shorts as two, so field order
 * here defines the byte layout.
 */
package com.uc.uwt.common.h5support.audio_recorder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WaveHeader {
    // RIFF 标识
    public final char[] chunkId = {'R', 'I', 'F', 'F'};
    // RIFF 文件总大小，以字节为单位，不包含RIFF 者是文件大小减去8 字节
    // 因为RIFF 和chunk_size 两个变量总共占8 个字节
    public int chunkSize;
    //Wave 的格式
    public char[] formatId = {'W', 'A', 'V', 'E'};
    //数据格式
    public char[] subchunk1Id = {'f', 'm', 't', ' '};
    //由于subchunk1Id数据是LPCM记录，该值为16
    public int subchunk1Size;
    //数据类型，PCM固定为1， 非1表示有压缩
    public short audioFormat;
    //声道数：单声道为1， 双声道为2
    public short numChannels;
    //采样率
    public int sampleRate;
    //码率 = 采样率sampleRate * numChannels * bitsPerSample / 8
    public int byteRate;
    //每个采样帧的字节数 = numChannels * bitsPerSample / 8
    public short blockAlign;

    //采样点字节位数 需要为8 的整数倍
    public short bitsPerSample;
    //数据块编码标识PMC为data
    public char[] subchunk2Id = {'d', 'a', 't', 'a'};
    //由于subchunk1内容为pcm数据时，该值为数据大小。该值等于 = 文件大小 - 44
    public int dataSize;


    //按照字节顺序写，小字节在最前面
    private void writeShort(ByteArrayOutputStream bas, int s) throws IOException {
        byte[] mybyte = new byte[2];
        // (s << 16) >> 24 takes bits 8 to 15 and (s << 24) >> 24 takes bits 0 to 7, so 16 is
        // written as 0x10 0x00.
        mybyte[1] = (byte) ((s << 16) >> 24);
        mybyte[0] = (byte) ((s << 24) >> 24);
        bas.write(mybyte);
    }
    //按照字节顺序写，小字节在最前面
    private void writeInt(ByteArrayOutputStream bas, int n) throws IOException {
        byte[] buf = new byte[4];
        // Lowest byte first: 44100 (0xAC44) is written as 0x44 0xAC 0x00 0x00.
        buf[3] = (byte) (n >> 24);
        buf[2] = (byte) ((n << 8) >> 24);
        buf[1] = (byte) ((n << 16) >> 24);
        buf[0] = (byte) ((n << 24) >> 24);
        bas.write(buf);
    }

    // 写入char数组，每个char只写入低8位
    private void writeChars(ByteArrayOutputStream bas, char[] id) {
        for (int i = 0; i < id.length; i++) {
            char c = id[i];
            // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each char becomes one
            // byte.
            bas.write(c);
        }
    }

    /**
     * Writes 4+4+4+4+4+2+2+4+4+2+2+4+4 bytes, which PcmToWav checks is 44.
     */
    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        writeChars(bas, chunkId);
        writeInt(bas, chunkSize);
        writeChars(bas, formatId);
        writeChars(bas, subchunk1Id);
        writeInt(bas, subchunk1Size);
        writeShort(bas, audioFormat);
        writeShort(bas, numChannels);
        writeInt(bas, sampleRate);
        writeInt(bas, byteRate);
        writeShort(bas, blockAlign);
        writeShort(bas, bitsPerSample);
        writeChars(bas, subchunk2Id);
        writeInt(bas, dataSize);
        bas.flush();
        byte[] r = bas.toByteArray();
        bas.close();
        return r;
    }
}
