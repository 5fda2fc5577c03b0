/*
 * Builds a 44-byte little-endian WAV header from the PCM byte count and format. writeHeader then
 * puts that header in front of a file holding only raw PCM: it copies header and data into a
 * ".tmp" file next to it and swaps that copy into the original name.
 */
package cn.zenvazo.voicechanger.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns raw PCM into WAV: the canonical 44-byte RIFF header (format 1, PCM, little-endian).
 */
public class WavUtils {

    public static final int HEADER_SIZE = 44;

    /**
     * The header for pcmByteCount bytes of PCM data.
     */
    public static byte[] generateWavFileHeader(int pcmByteCount, int sampleRate, int channels, int bitsPerSample) {
        // Bytes per sample frame; 16-bit stereo gives 2 * 16 / 8 = 4.
        int blockAlign = channels * bitsPerSample / 8;
        byte[] header = new byte[HEADER_SIZE];
        putString(header, 0, "RIFF");
        // The RIFF chunk size counts everything after its own first 8 bytes: for 1000 PCM bytes it
        // is 1000 + 44 - 8 = 1036.
        putInt(header, 4, pcmByteCount + HEADER_SIZE - 8);
        putString(header, 8, "WAVE");
        putString(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, channels);
        putInt(header, 24, sampleRate);
        // Byte rate; 44100 Hz with a blockAlign of 4 gives 176400.
        putInt(header, 28, sampleRate * blockAlign);
        putShort(header, 32, blockAlign);
        putShort(header, 34, bitsPerSample);
        putString(header, 36, "data");
        putInt(header, 40, pcmByteCount);
        return header;
    }

    /**
     * Puts the header in front of the PCM data already in the file.
     */
    public static void writeHeader(File file, byte[] header) {
        File tmp = new File(file.getAbsolutePath() + ".tmp");
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(tmp)) {
            out.write(header);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read or write error the partial copy is deleted and the original file is left
            // as it was.
            tmp.delete();
            return;
        }
        // The original is deleted before the rename so that the copy can take its name.
        file.delete();
        tmp.renameTo(file);
    }

    private static void putString(byte[] b, int offset, String s) {
        for (int i = 0; i < 4; i++) {
            // Only the first four chars are written, each cast to a single byte, so every tag must
            // be four ASCII characters such as "fmt ".
            b[offset + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int offset, int v) {
        // The lowest byte goes first, because WAV stores its numbers little-endian.
        b[offset] = (byte) v;
        b[offset + 1] = (byte) (v >> 8);
        b[offset + 2] = (byte) (v >> 16);
        b[offset + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int offset, int v) {
        b[offset] = (byte) v;
        b[offset + 1] = (byte) (v >> 8);
    }
}
