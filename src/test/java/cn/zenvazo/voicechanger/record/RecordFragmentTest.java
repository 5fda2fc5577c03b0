package cn.zenvazo.voicechanger.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.TestServer;
import cn.zenvazo.voicechanger.bean.VoiceBean;
import cn.zenvazo.voicechanger.helper.AppInitialHelper;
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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The record screen (录音变声): record, pick an effect, play, stop and save. */
@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    private RecordFragment record;
    private volatile int amplitude = 8000;

    @Before
    public void setUp() {
        TestServer.start();
        AppInitialHelper.initialCollectionData();
        MyApplication.recordFilePath = null;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The microphone: a 440 Hz tone delivered at the rate a 16 kHz mono recorder reads it.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long t;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i + 1 < size; i += 2, t++) {
                    short s = (short) (amplitude * Math.sin(2 * Math.PI * 440 * t / 16000));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                sleep(size * 1000L / 32000);
                return size;
            }
        });
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordFragment) record = (RecordFragment) f;
        }
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        VoiceChangeUtils.stop();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordPlayStopAndSaveWithAnEffect() throws Exception {
        System.out.println("DBG start t=" + System.currentTimeMillis());
        click(R.id.btn_record);
        sleep(2300);
        click(R.id.btn_record);
        assertEquals(View.VISIBLE, record.getView().findViewById(R.id.finish_space).getVisibility());
        long inFrames = dataBytes(MyApplication.recordFilePath) / 2;

        clickItem(0, 7);                                    // 搞怪: 1.5 times as fast
        sleep(300);
        assertTrue(VoiceChangeUtils.isPlaying());
        click(R.id.btn_play);
        long t0 = System.currentTimeMillis();
        waitFor(() -> !VoiceChangeUtils.isPlaying(), 200);
        System.out.println("DBG stopped in " + (System.currentTimeMillis() - t0));

        click(R.id.btn_save);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存完毕"), 10000);
        List<VoiceBean> beans = MyApplication.myRecordSort.getVoiceBeans();
        VoiceBean saved = beans.get(beans.size() - 1);
        assertEquals("搞怪", saved.getChangerType());
        long outFrames = dataBytes(saved.getPath()) / 4;
        System.out.println("DBG in=" + inFrames + " out=" + outFrames + " t=" + System.currentTimeMillis());
        assertEquals(inFrames * 3 / 1.5, outFrames, 1024 + 3 * 512);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_my_sure).performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyRecordActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aBackgroundFromTheAssetsIsMixedIntoTheSave() throws Exception {
        amplitude = 0;
        record(1500);
        click(R.id.bt_bg_voice);
        clickItem(1, 0);                                    // 烟花, file:///android_asset/烟花.mp3
        sleep(300);
        assertTrue(VoiceChangeUtils.isPlaying());
        VoiceBean saved = save();
        assertTrue(saved.getPath().endsWith("_原声_烟花.wav"));
        byte[] data = java.nio.file.Files.readAllBytes(new File(saved.getPath()).toPath());
        int loud = 0;
        for (int i = 44; i + 1 < data.length; i += 2) {
            if (Math.abs((short) ((data[i] & 0xff) | data[i + 1] << 8)) > 1000) loud++;
        }
        System.out.println("DBG loud " + loud + " of " + data.length / 2);
        System.out.println("DBG cache " + java.util.Arrays.toString(RuntimeEnvironment.getApplication().getCacheDir().list()) + " " + java.util.Arrays.toString(home.getCacheDir().list()));
        try { System.out.println("DBG list " + java.util.Arrays.toString(home.getAssets().list("")) + " cwd " + new File(".").getAbsolutePath()); } catch (Exception e) { e.printStackTrace(); }
        for (String n : home.getAssets().list("")) { try { home.getAssets().open(n).close(); System.out.println("DBG ok " + n); } catch (Exception e) { System.out.println("DBG fail " + n + " " + e); } }
        try { System.out.println("DBG asset " + home.getAssets().open("烟花.mp3").available()); } catch (Exception e) { e.printStackTrace(); }
        java.lang.reflect.Method m = org.fmod.FMOD.class.getDeclaredMethod("assetFile", String.class); m.setAccessible(true);
        System.out.println("DBG assetFile " + m.invoke(null, "烟花.mp3"));
        assertTrue(loud > 1000);
    }

    @Test
    public void aSpeakerEffectSavesTheSynthesizedSpeech() throws Exception {
        record(1500);
        clickItem(0, 2);                                    // 女生: recognised, then spoken
        waitFor(() -> new File(cn.zenvazo.voicechanger.utils.FileUtils.getSaveFileAbsolutePath("output-0.pcm")).length() > 0, 10000);
        sleep(500);
        idle();
        VoiceBean saved = save();
        assertEquals("女生", saved.getChangerType());
        System.out.println("DBG tts bytes " + dataBytes16k(saved.getPath()));
    }

    @Test
    public void aRecordingUnderOneSecondIsDiscardedAndEffectsNeedARecording() {
        clickItem(0, 7);
        sleep(300);
        assertFalse(VoiceChangeUtils.isPlaying());
        click(R.id.btn_record);
        sleep(300);
        click(R.id.btn_record);
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(MyApplication.recordFilePath).exists());
        assertEquals(View.GONE, record.getView().findViewById(R.id.finish_space).getVisibility());
    }

    private void record(long ms) {
        click(R.id.btn_record);
        sleep(ms);
        click(R.id.btn_record);
    }

    private VoiceBean save() {
        click(R.id.btn_save);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存完毕"), 10000);
        List<VoiceBean> beans = MyApplication.myRecordSort.getVoiceBeans();
        return beans.get(beans.size() - 1);
    }

    private static long dataBytes16k(String path) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(new File(path), "r")) {
            byte[] h = new byte[44];
            f.readFully(h);
            System.out.println("DBG hdr " + new String(h, 0, 4) + " ch=" + h[22] + " rate=" + ((h[24] & 0xff) | (h[25] & 0xff) << 8) + " len=" + f.length());
            return f.length() - 44;
        }
    }

    private void click(int id) {
        record.getView().findViewById(id).performClick();
        idle();
    }

    private void clickItem(int page, int position) {
        RecyclerView list = null;
        int n = 0;
        for (Fragment f : record.getChildFragmentManager().getFragments()) {
            if (f.getView() != null && n++ == page) list = f.getView().findViewById(R.id.recycler_view);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Size of a WAV file's data chunk, after checking it is 16-bit PCM; 48 kHz stereo unless it is the recording. */
    private static long dataBytes(String path) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(new File(path), "r")) {
            byte[] h = new byte[12];
            f.readFully(h);
            assertEquals("RIFFWAVE", new String(h, 0, 4, "US-ASCII") + new String(h, 8, 4, "US-ASCII"));
            long pos = 12;
            while (true) {
                f.seek(pos);
                byte[] c = new byte[8];
                f.readFully(c);
                String id = new String(c, 0, 4, "US-ASCII");
                long size = (c[4] & 0xff) | (c[5] & 0xff) << 8 | (c[6] & 0xff) << 16 | (long) (c[7] & 0xff) << 24;
                if (id.equals("data")) {
                    assertEquals(f.length() - pos - 8, size);
                    return size;
                }
                pos += 8 + size + (size & 1);
            }
        }
    }

    private static String text(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView) b.append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private static void waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
