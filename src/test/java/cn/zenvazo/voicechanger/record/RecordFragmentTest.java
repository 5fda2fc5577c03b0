/*
 * Drives HomeActivity's record tab end to end under Robolectric, using a synthetic microphone and
 * real-time sleeps between taps. setUp grants the audio and storage permissions and feeds
 * ShadowAudioRecord a sine tone whose loudness comes from the amplitude field. It then builds the
 * activity and finds the RecordFragment. Tests tap views through click and clickItem, which lay
 * out grids and drain the main looper, then use waitFor to wait for background playback, saving or
 * speech. Saved files are checked by parsing their WAV headers with wav() and reading samples with
 * left() or crossings(), and MyApplication.myRecordSort supplies the saved VoiceBeans.
 */
package cn.zenvazo.voicechanger.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.TestServer;
import cn.zenvazo.voicechanger.bean.VoiceBean;
import cn.zenvazo.voicechanger.helper.MediaManager;
import cn.zenvazo.voicechanger.ui.activity.HomeActivity;
import cn.zenvazo.voicechanger.ui.activity.MyRecordActivity;
import cn.zenvazo.voicechanger.ui.fragment.RecordFragment;
import cn.zenvazo.voicechanger.utils.VoiceChangeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The record screen (HomeActivity's 录音变声 tab): record, pick effects and backgrounds, play, stop, save. */
@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

    private ActivityController<HomeActivity> controller;
    private RecordFragment record;
    /**
     * Read by the audio source on the recorder's thread, so volatile lets a test change loudness
     * between recordings. The default is 8000 out of a 32767 full scale, and 0 gives silence.
     */
    private volatile int amplitude = 8000;
    /**
     * Counts source reads made on the recorder thread. A test compares it before and after leaving
     * to show the microphone stopped.
     */
    private volatile int reads;

    @Before
    public void setUp() throws Exception {
        TestServer.freshApp();
        // recordFilePath is a static that outlives a test, so it is cleared before each one.
        MyApplication.recordFilePath = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The microphone: a 440 Hz tone (or silence), delivered as fast as a 16 kHz mono recorder reads it.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The sample counter is kept across reads so the sine stays continuous from one buffer
            // to the next.
            long t;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                reads++;
                // Writes 16-bit little-endian samples, low byte first, and i + 1 < size leaves a
                // trailing odd byte unwritten. For example, t = 4 gives 8000·sin(2π·440·4/16000) =
                // 8000·sin(0.691) ≈ 5100.
                for (int i = 0; i + 1 < size; i += 2, t++) {
                    short s = (short) (amplitude * Math.sin(2 * Math.PI * 440 * t / 16000));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                // Sleeps for the buffer's real duration. At 32000 bytes a second (16000 two-byte
                // samples), a 3200-byte read takes 100 ms, so recording length follows wall time.
                sleep(size * 1000L / 32000);
                return size;
            }
        });
        // setup() runs create through resume. The loop then keeps the RecordFragment among the
        // activity's fragments, and record stays null if there is none.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle();
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordFragment) record = (RecordFragment) f;
        }
    }

    @After
    public void tearDown() {
        // Drains pending main-thread work, destroys the activity unless a test already did, and
        // removes the source so later recorders are not fed by it.
        idle();
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordPlayAnEffectStopItAndSaveIt() throws Exception {
        record(2300);
        assertEquals(View.VISIBLE, record.getView().findViewById(R.id.finish_space).getVisibility());
        // wav()[3] is the data size in bytes, and halving it gives mono 16-bit frames.
        long inFrames = wav(MyApplication.recordFilePath)[3] / 2;

        clickItem(0, 7);                                    // 搞怪: 1.5 times as fast
        // Playback starts asynchronously, so the test waits before checking it.
        sleep(300);
        assertTrue(VoiceChangeUtils.isPlaying());
        // A second tap on play stops the effect, and waitFor polls until playback reports stopped.
        click(R.id.btn_play);
        waitFor(() -> !VoiceChangeUtils.isPlaying(), 100);

        VoiceBean saved = save();
        assertEquals("搞怪", saved.getChangerType());
        long[] out = wav(saved.getPath());
        // The save is 48 kHz stereo 16-bit, 4 bytes a frame. Going from 16 to 48 kHz triples the
        // frames and the 1.5x speed divides them. So 2300 ms, about 36800 input frames, gives
        // about 73600 output frames, within 1024.
        assertEquals(2, out[0]);
        assertEquals(48000, out[1]);
        assertEquals(16, out[2]);
        assertEquals(inFrames * 3 / 1.5, out[3] / 4.0, 1024);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_my_sure).performClick();   // 我的录音
        idle();
        // The dialog button starts another activity. Its intent is built into a real
        // MyRecordActivity to check that the first row shows the saved name.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        MyRecordActivity mine = Robolectric.buildActivity(MyRecordActivity.class, next).setup().get();
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        layout(list);
        assertEquals(saved.getName(), ((TextView) list.getChildAt(0).findViewById(R.id.item_Marquee_title)).getText().toString());
    }

    @Test
    public void aBackgroundFromTheAssetsIsMixedIntoTheSaveAndLeavingWhilePlayingIsSafe() throws Exception {
        // Silent input, so any loud sample in the save can only come from the background.
        amplitude = 0;
        record(2300);
        click(R.id.bt_bg_voice);
        clickItem(1, 0);                                    // 烟花: file:///android_asset/烟花.mp3
        sleep(300);
        assertTrue(VoiceChangeUtils.isPlaying());
        VoiceBean saved = save();
        assertTrue(saved.getPath().endsWith("_原声_烟花.wav"));
        byte[] data = Files.readAllBytes(new File(saved.getPath()).toPath());
        int loud = 0;
        // Skips the 44-byte header and counts samples above 1000 in magnitude. More than 10000 of
        // them means the background reached the mix.
        for (int i = 44; i + 1 < data.length; i += 2) {
            if (Math.abs((short) ((data[i] & 0xff) | data[i + 1] << 8)) > 1000) loud++;
        }
        assertTrue("the background is silent: " + loud, loud > 10000);

        controller.pause().stop().destroy();                // leaving while the progress still counts
        // Waits past a second so any timer still running after destroy would fire, and idle runs
        // what it posted. The test passes as long as nothing throws.
        sleep(1100);
        idle();
    }

    @Test
    public void aPitchShiftKeepsTheLengthAndAReverbRingsOnAfterTheRecording() throws Exception {
        record(2300);
        long inFrames = wav(MyApplication.recordFilePath)[3] / 2;
        clickItem(0, 6);                                    // 大叔: pitch 0.65
        VoiceBean saved = save();
        // The pitch changes but the tempo does not: output frames equal input frames times 3 from
        // the 16 to 48 kHz conversion, within 1024.
        assertEquals(inFrames * 3, wav(saved.getPath())[3] / 4.0, 1024);
        short[] out = left(saved.getPath());
        int crossings = 0;
        // Counts sign changes over the middle half only. Each cycle has two, so crossings / 2
        // divided by the span's seconds (out.length / 2 samples at 48000 a second) is the
        // frequency. The expected value is 440·0.65 = 286 Hz, within 3 %.
        for (int i = out.length / 4; i < out.length * 3 / 4; i++) if ((out[i] < 0) != (out[i + 1] < 0)) crossings++;
        assertEquals(440 * 0.65, crossings / 2.0 / (out.length / 2 / 48000.0), 440 * 0.65 * 0.03);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_my_cancel).performClick();   // record again
        // Forgets the old dialog so save() waits for the new one rather than matching the previous
        // 保存完毕.
        ShadowDialog.reset();
        idle();
        record(1300);
        inFrames = wav(MyApplication.recordFilePath)[3] / 2;
        clickItem(0, 15);                                   // 教室: reverb decaying in 0.8 s, echo of 0.15 s
        saved = save();
        // The reverb's 0.8 s decay, 38400 frames at 48 kHz, is appended after the recording,
        // within 2048 frames.
        assertEquals(inFrames * 3 + 48000 * 0.8, wav(saved.getPath())[3] / 4.0, 2048);
        out = left(saved.getPath());
        int loud = 0;                                       // the echo alone is under 100 by then
        // Checks samples from 0.45 s to 0.6 s after the recording's end. More than 100 of them
        // above 150 in magnitude shows a tail louder than the echo alone.
        for (long i = inFrames * 3 + 48000 * 45 / 100; i < inFrames * 3 + 48000 * 6 / 10; i++) if (Math.abs(out[(int) i]) > 150) loud++;
        assertTrue("the reverb's tail is silent", loud > 100);
    }

    @Test
    public void aSpeakerEffectIsRecognisedSpokenAndSavedForEachNewRecording() throws Exception {
        record(1500);
        clickItem(0, 2);                                    // 女生: recognised, then synthesised
        VoiceBean saved = save();                           // saved once the synthesis is done
        assertEquals("女生", saved.getChangerType());
        long[] out = wav(saved.getPath());
        // A speaker effect saves 16 kHz mono, unlike the 48 kHz stereo of the tone effects.
        assertEquals(1, out[0]);
        assertEquals(16000, out[1]);
        assertTrue(out[3] > 0);

        byte[] first = Files.readAllBytes(new File(saved.getPath()).toPath());
        ShadowDialog.getLatestDialog().dismiss();
        click(R.id.btn_reset);
        // After a reset, a quieter recording saved with the same effect must give different bytes,
        // so the earlier recognition result is not reused.
        amplitude = 3000;                                   // a quieter recording, saved with 女生 still selected
        record(1500);
        assertFalse(Arrays.equals(first, Files.readAllBytes(new File(save().getPath()).toPath())));
    }

    @Test
    public void speakersSpeakTheNewRecordingInTheirOwnVoiceAndASaveIsNotRepeated() throws Exception {
        ByteArrayOutputStream spoken = new ByteArrayOutputStream();
        // Collects every buffer written to any AudioTrack. It is removed in finally so later tests
        // are not affected.
        ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> spoken.write(data, 0, data.length);
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            amplitude = 3000;
            record(1500);
            int man = crossings(speak(1, spoken));          // 男生, 女生, 女孩: a voice each, higher in turn
            byte[] woman = speak(2, spoken);
            int girl = crossings(speak(3, spoken));
            assertTrue(man + " < " + crossings(woman) + " < " + girl, man < crossings(woman) && crossings(woman) < girl);

            click(R.id.btn_reset);                          // 重录: a louder recording is recognised anew
            amplitude = 12000;
            record(1500);
            // Same effect on a new recording, yet the spoken bytes differ, so recognition ran
            // again.
            assertFalse(Arrays.equals(woman, speak(2, spoken)));
            save();
            Dialog saved = ShadowDialog.getLatestDialog();
            saved.dismiss();
            // The count of saved beans before 女孩 is tapped after the save. Both this count and the
            // dismissed dialog must stay as they are.
            int count = MyApplication.myRecordSort.getVoiceBeans().size();
            speak(3, spoken);                               // 女孩 after the save: nothing is saved again
            sleep(300);
            idle();
            assertEquals(count, MyApplication.myRecordSort.getVoiceBeans().size());
            assertTrue(saved == ShadowDialog.getLatestDialog() && !saved.isShowing());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    @Test
    public void aRecordingUnderOneSecondIsDiscardedAndEffectsNeedARecording() {
        clickItem(0, 7);
        sleep(300);
        // With no recording yet, tapping an effect starts no playback.
        assertFalse(VoiceChangeUtils.isPlaying());
        AudioManager audio = MediaManager.getAudioManager(MyApplication.mContext);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);   // muted: the recording's maximum is undone after it
        record(300);
        // The volume is back at 0, so whatever raise the recording applied is reverted when it
        // ends.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        waitFor(() -> ShadowToast.getLatestToast() != null, 2000);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("录音时间太短", toast.getText().toString());
        // A 300 ms recording is under one second: its file is deleted and the finish controls stay
        // hidden.
        assertFalse(new File(MyApplication.recordFilePath).exists());
        assertEquals(View.GONE, record.getView().findViewById(R.id.finish_space).getVisibility());
    }

    @Test
    public void leavingWhileRecordingStopsTheMicrophoneAndTheClock() {
        View total = record.getView().findViewById(R.id.voice_total_time);
        click(R.id.btn_record);
        sleep(1300);
        idle();
        controller.pause().stop().destroy();
        sleep(300);
        // Takes a snapshot once destroy has settled. Another 1200 ms with no new reads and
        // unchanged total-time text shows that both the recorder and the display clock stopped.
        int read = reads;
        String shown = text(total);
        sleep(1200);
        idle();
        assertEquals(read, reads);
        assertEquals(shown, text(total));
    }

    private void record(long ms) {
        // Tap to start, wait in real time while the source feeds samples, tap to stop.
        click(R.id.btn_record);
        sleep(ms);
        click(R.id.btn_record);
    }

    private VoiceBean save() {
        click(R.id.btn_save);
        // Waits up to 10 s for a showing dialog whose text contains 保存完毕. The last VoiceBean in
        // myRecordSort is then taken as the one just saved.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存完毕"), 10000);
        List<VoiceBean> beans = MyApplication.myRecordSort.getVoiceBeans();
        return beans.get(beans.size() - 1);
    }

    /** Taps an effect and returns what is then spoken, once it has all been written. */
    private byte[] speak(int position, ByteArrayOutputStream spoken) {
        spoken.reset();
        clickItem(0, position);
        int[] size = {-1};
        waitFor(() -> {
            sleep(200);
            // Polls every 200 ms and stops once bytes have arrived and the size has not changed
            // since the previous poll. The left operand reads the old size[0] before the
            // assignment updates it, so the first poll only records the size.
            return spoken.size() > 0 && size[0] == (size[0] = spoken.size());
        }, 10000);
        return spoken.toByteArray();
    }

    /** Sign changes in 16-bit PCM: twice the frequency per second of sound. */
    private static int crossings(byte[] pcm) {
        int count = 0;
        // Starts at the second sample and compares its sign with the sample before; zero counts as
        // positive. For example, samples 100, -50, 30 give 2.
        for (int i = 2; i + 1 < pcm.length; i += 2) {
            if ((short) ((pcm[i] & 0xff) | pcm[i + 1] << 8) >= 0 != (short) ((pcm[i - 2] & 0xff) | pcm[i - 1] << 8) >= 0) count++;
        }
        return count;
    }

    private void click(int id) {
        record.getView().findViewById(id).performClick();
        idle();
    }

    private void clickItem(int page, int position) {
        // In these tests page 0 holds the effects and page 1 the backgrounds. The grid is laid out
        // first because a RecyclerView has no view holders before layout, and
        // findViewHolderForAdapterPosition would return null.
        Fragment grid = record.getChildFragmentManager().getFragments().get(page);
        RecyclerView list = grid.getView().findViewById(R.id.recycler_view);
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void layout(View view) {
        // A fixed 1080 x 4000 size, tall so that items up to the positions tapped here get views.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Channels, sample rate, bits and data size of a PCM WAV file, whose data chunk must fill it. */
    private static long[] wav(String path) throws Exception {
        long[] format = new long[4];
        try (RandomAccessFile f = new RandomAccessFile(new File(path), "r")) {
            byte[] b = new byte[16];
            // Checks the RIFF id and the WAVE form type, then walks the chunks starting at offset
            // 12.
            f.readFully(b, 0, 12);
            assertEquals("RIFFWAVE", new String(b, 0, 4, "US-ASCII") + new String(b, 8, 4, "US-ASCII"));
            for (long pos = 12; ; ) {
                f.seek(pos);
                f.readFully(b, 0, 8);
                String id = new String(b, 0, 4, "US-ASCII");
                long size = le(b, 4, 4);
                if (id.equals("fmt ")) {
                    // The fmt body holds format tag 1 for PCM, then channels at offset 2, sample
                    // rate at 4 and bits per sample at 14.
                    f.readFully(b, 0, 16);
                    assertEquals(1, le(b, 0, 2));
                    format[0] = le(b, 2, 2);
                    format[1] = le(b, 4, 4);
                    format[2] = le(b, 14, 2);
                } else if (id.equals("data")) {
                    // The data chunk must run to the end of the file: its size equals the file
                    // length minus the chunk's start and its 8-byte header.
                    assertEquals(f.length() - pos - 8, size);
                    format[3] = size;
                    return format;
                }
                // Chunks are padded to an even size, so an odd size skips one extra byte. A file
                // without a data chunk ends in an EOFException from readFully.
                pos += 8 + size + (size & 1);
            }
        }
    }

    private static long le(byte[] b, int at, int n) {
        long v = 0;
        // Little-endian, built from the last byte down. For example, bytes 0x80 0xBB 0x00 0x00
        // give 0xBB80 = 48000.
        for (int i = n - 1; i >= 0; i--) v = v << 8 | (b[at + i] & 0xff);
        return v;
    }

    private static String text(View v) {
        StringBuilder b = new StringBuilder();
        // Joins the text of a view and all its descendants, depth first, which lets save() find
        // 保存完毕 anywhere in a dialog.
        if (v instanceof TextView) b.append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static void waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        // Fails once the deadline passes. Each pass sleeps 10 ms and drains the main looper so
        // posted results arrive.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(10);
            idle();
        }
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so lambdas and helpers need not declare it.
            throw new RuntimeException(e);
        }
    }

    /** The left channel of a saved 16-bit stereo WAV. */
    private static short[] left(String path) throws Exception {
        byte[] data = Files.readAllBytes(new File(path).toPath());
        // Assumes a 44-byte header and 4 bytes per stereo frame, with the left sample first.
        short[] s = new short[(data.length - 44) / 4];
        for (int i = 0; i < s.length; i++) s[i] = (short) ((data[44 + 4 * i] & 0xff) | data[45 + 4 * i] << 8);
        return s;
    }
}
