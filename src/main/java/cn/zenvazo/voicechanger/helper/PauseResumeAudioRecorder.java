/*
 * Runs a microphone AudioRecord whose data a background writer thread drains into a file; a
 * volatile state field is the only link between the two threads. The file path and sample rate
 * must be set before startRecording. Pause and resume stop and restart the AudioRecord while the
 * writer idles. stopRecording joins the writer, so the file is finished when it returns. The
 * writer reserves header space up front and fills it in with the final data size at the end.
 */
package cn.zenvazo.voicechanger.helper;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import cn.zenvazo.voicechanger.utils.WavUtils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records 16-bit mono PCM from the microphone into a WAV file. Recording can be paused and resumed;
 * the WAV header is written when the recording stops.
 */
public class PauseResumeAudioRecorder {

    public static final int RECORDING_STATE = -1;
    public static final int IDLE_STATE = 0;
    public static final int PAUSED_STATE = 1;
    public static final int STOPPED_STATE = 2;

    private int sampleRate = 44100;
    private String audioFile;
    /**
     * volatile so the writer thread sees state changes made on the caller's thread without
     * locking.
     */
    private volatile int currentState = IDLE_STATE;
    private AudioRecord audioRecord;
    private Thread writeThread;

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void startRecording() {
        // The smallest buffer the platform allows for this format; the writer reads in chunks of
        // this size.
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        // Set before the writer starts, so its first loop check already finds it recording.
        currentState = RECORDING_STATE;
        writeThread = new Thread(() -> writeAudio(bufferSize));
        writeThread.start();
    }

    public void pauseRecording() {
        if (currentState == RECORDING_STATE) {
            // The state flips before stop(), so the writer's loop switches to sleeping; in any
            // other state the call does nothing.
            currentState = PAUSED_STATE;
            audioRecord.stop();
        }
    }

    public void resumeRecording() {
        if (currentState == PAUSED_STATE) {
            audioRecord.startRecording();
            currentState = RECORDING_STATE;
        }
    }

    /**
     * Returns once the file is complete.
     */
    public void stopRecording() {
        // Only a running or paused recording can be stopped; repeated calls return at once.
        if (currentState != RECORDING_STATE && currentState != PAUSED_STATE) {
            return;
        }
        currentState = STOPPED_STATE;
        audioRecord.stop();
        try {
            // Waits for the writer to leave its loop and write the header, so the file is complete
            // before the recorder is released.
            writeThread.join();
        } catch (InterruptedException e) {
            // An interrupt during the wait is restored on the thread, and the recorder is released
            // anyway.
            Thread.currentThread().interrupt();
        }
        audioRecord.release();
    }

    private void writeAudio(int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        int dataSize = 0;
        try (RandomAccessFile file = new RandomAccessFile(audioFile, "rw")) {
            // Truncating drops older content at the same path, and the zeroed header reserves the
            // bytes that are overwritten at the end.
            file.setLength(0);
            file.write(new byte[WavUtils.HEADER_SIZE]);
            while (currentState != STOPPED_STATE) {
                if (currentState != RECORDING_STATE) {
                    // While paused, the loop polls every 10 ms instead of reading.
                    Thread.sleep(10);
                    continue;
                }
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read > 0) {
                    file.write(buffer, 0, read);
                    // dataSize counts only PCM bytes, not the header; at 44100 Hz, 16-bit mono,
                    // one second adds 88200 bytes.
                    dataSize += read;
                }
            }
            file.seek(0);
            // Passes the data size, the sample rate, one channel and 16 bits, matching the
            // CHANNEL_IN_MONO and PCM_16BIT settings used to record.
            file.write(WavUtils.generateWavFileHeader(dataSize, sampleRate, 1, 16));
        } catch (IOException | InterruptedException e) {
            // Errors are only printed; stopRecording still returns after the join, and the file
            // may be left without its final header.
            e.printStackTrace();
        }
    }
}
