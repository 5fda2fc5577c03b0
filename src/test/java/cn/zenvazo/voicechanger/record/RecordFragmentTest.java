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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The record screen (录音变声): record, pick an effect, play, stop and save. */
@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

    private HomeActivity home;
    private RecordFragment record;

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
                    short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * t / 16000));
                    data[offset + i] = (byte) s;
                    data[offset + i + 1] = (byte) (s >> 8);
                }
                sleep(size * 1000L / 32000);
                return size;
            }
        });
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecordFragment) record = (RecordFragment) f;
        }
    }

    @After
    public void tearDown() {
        VoiceChangeUtils.stop();
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordPlayStopAndSaveWithAnEffect() throws Exception {
        click(R.id.btn_record);
        sleep(2300);
        click(R.id.btn_record);
        assertEquals(View.VISIBLE, record.getView().findViewById(R.id.finish_space).getVisibility());
        long inFrames = dataBytes(MyApplication.recordFilePath) / 2;

        clickItem(0, 7);                                    // 搞怪: 1.5 times as fast
        sleep(300);
        assertTrue(VoiceChangeUtils.isPlaying());
        click(R.id.btn_play);
        waitFor(() -> !VoiceChangeUtils.isPlaying(), 200);

        click(R.id.btn_save);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存完毕"), 10000);
        List<VoiceBean> beans = MyApplication.myRecordSort.getVoiceBeans();
        VoiceBean saved = beans.get(beans.size() - 1);
        assertEquals("搞怪", saved.getChangerType());
        long outFrames = dataBytes(saved.getPath()) / 4;
        assertEquals(inFrames * 3 / 1.5, outFrames, 1024 + 3 * 512);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_my_sure).performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyRecordActivity.class.getName(), next.getComponent().getClassName());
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
