/*
 * Tests the "my recordings" screen end to end under Robolectric: save() writes a real WAV into the
 * save folder and stores its bean, then open() starts MyRecordActivity and lays its list out so
 * rows can be read and clicked. Each test checks effects on three levels at once: the rows on
 * screen, the LitePal rows read back through stored(), and the files on disk. MediaManager and the
 * MyApplication statics are reset before each test, because they are static and would carry
 * playback or a signed-in user from one test into the next. Playback only works for beans first
 * registered through playable().
 */
package cn.zenvazo.voicechanger.recordings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.CollectedSortBean;
import cn.zenvazo.voicechanger.bean.VoiceBean;
import cn.zenvazo.voicechanger.config.MyConstant;
import cn.zenvazo.voicechanger.helper.AppInitialHelper;
import cn.zenvazo.voicechanger.helper.MediaManager;
import cn.zenvazo.voicechanger.message.DataOperatMessage;
import cn.zenvazo.voicechanger.ui.activity.MyRecordActivity;
import cn.zenvazo.voicechanger.utils.DateUtils;
import cn.zenvazo.voicechanger.utils.FileUtils;
import cn.zenvazo.voicechanger.utils.WavUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import okio.Okio;

/** 我的录音: the recordings saved from the record screen, listed, played, renamed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyRecordActivityTest {

    /**
     * Rebuilt by every open(); rows are read from this activity's list.
     */
    private MyRecordActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // Stops any player a previous test left running, so isPlaying() and mediaPath start clean.
        MediaManager.release();
        MyApplication.isCheckStatus = false;
        MyApplication.userInfo = null;
        // Runs before any save() reads MyApplication.myRecordSort for its id and bean list.
        AppInitialHelper.initialCollectionData();
    }

    /** As RecordFragment does once a save finishes: a WAV in the save folder, its bean saved and added. */
    private VoiceBean save(String name, int type) throws Exception {
        String path = FileUtils.getSaveFileAbsolutePath(name + ".wav");
        try (FileOutputStream out = new FileOutputStream(path)) {
            // 32000 zero bytes of audio follow the header. At 16000 Hz, mono and 16 bits that is
            // 16000 × 1 × 2 = 32000 bytes, so exactly one second. This matches setSeconds(1) and
            // the "00:01" the list is expected to show.
            out.write(WavUtils.generateWavFileHeader(32000, 16000, 1, 16));
            out.write(new byte[32000]);
        }
        VoiceBean bean = new VoiceBean();
        bean.setCollectedSortBean_id(MyApplication.myRecordSort.getId());
        bean.setChangerType(MyConstant.effectTitles[type]);
        bean.setCollected(true);
        bean.setPath(path);
        bean.setName(name);
        bean.setTime(DateUtils.generateTime(1000));
        bean.setSeconds(1);
        // The bean is both saved to the database and added to the in-memory sort list. The screen
        // may read either one, and stored() checks the database copy.
        bean.save();
        MyApplication.myRecordSort.getVoiceBeans().add(bean);
        EventBus.getDefault().post(new DataOperatMessage(2));
        return bean;
    }

    /** Robolectric's player plays only sources it is told about; a missing file stays unknown to it. */
    private static void playable(VoiceBean bean) {
        // A 1000 ms duration with no preparation delay, so playback starts as soon as the idle
        // loop runs.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bean.getPath()), info);
        // The same info is registered under the plain path and under its file Uri. Playback then
        // works whichever form MediaManager hands to the player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(bean.getPath()))), info);
    }

    private void open() {
        // setup() drives create, start and resume, so the list adapter exists before it is read.
        activity = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_view);
        idle();
    }

    private void idle() {
        // Drains the updates the adapter posted before the list is measured.
        ShadowLooper.idleMainLooper();
        // The list is measured and laid out by hand at a phone-sized 1080 × 1920. Without this the
        // RecyclerView would have no children and row() would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A second drain runs anything that layout itself posted.
        ShadowLooper.idleMainLooper();
    }

    private View row(int i) {
        // A child index equals the adapter position only while every row fits on screen, which
        // holds for the three rows at most used here.
        return list.getChildAt(i);
    }

    private String title(int i) {
        return ((TextView) row(i).findViewById(R.id.item_Marquee_title)).getText().toString();
    }

    private static int icon(View row) {
        // The resource id the row's image drawable was built from, compared below with R.mipmap
        // ids to tell the playing row apart.
        return shadowOf(((ImageView) row.findViewById(R.id.item_image)).getDrawable()).getCreatedFromResId();
    }

    private void click(View v) {
        v.performClick();
        // Idles after the click, so dialogs, toasts and list refreshes it caused are visible to
        // the next assertion.
        idle();
    }

    private VoiceBean stored(VoiceBean bean) {
        // Returns null once the row has been deleted, which the delete tests rely on.
        return LitePal.where("id = ?", String.valueOf(bean.getId())).findFirst(VoiceBean.class, false);
    }

    private static String toast() throws InterruptedException {
        // Polls up to 100 × 50 ms, about five seconds, and returns null if no toast arrived. A
        // toast from an earlier step is returned at once unless ShadowToast is reset first.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listsNewestFirstAndTapPlaysThenStops() throws Exception {
        VoiceBean first = save("first", 0);
        VoiceBean second = save("second", 5);
        playable(first);
        playable(second);
        open();

        assertEquals(2, list.getChildCount());
        // "second" was saved last yet shows first, so the list runs newest first.
        assertEquals("second", title(0));
        // Type 5 was saved, so this is the label at MyConstant.effectTitles[5].
        assertEquals("机器人", ((TextView) row(0).findViewById(R.id.text_type)).getText().toString());
        assertEquals("00:01", ((TextView) row(0).findViewById(R.id.text_time)).getText().toString());
        assertEquals("first", title(1));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_content).getVisibility());

        click(row(0).findViewById(R.id.ll_record_item));
        assertTrue(MediaManager.isPlaying());
        assertEquals(second.getPath(), MediaManager.mediaPath);
        // A second tap on the row that is playing stops it rather than restarting it.
        click(row(0).findViewById(R.id.ll_record_item));
        assertFalse(MediaManager.isPlaying());
        click(row(1).findViewById(R.id.ll_record_item));
        assertTrue(MediaManager.isPlaying());
        assertEquals(first.getPath(), MediaManager.mediaPath);

        // Tapping another row moves the playing icon there.
        click(row(0).findViewById(R.id.ll_record_item));
        assertEquals(R.mipmap.icon_yinbo_pre, icon(row(0)));
        assertEquals(R.mipmap.icon_yinbo, icon(row(1)));
    }

    @Test
    public void emptyListShowsNoContentAndAMissingFilePlaysNothing() throws Exception {
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_content).getVisibility());
        // Finishing before the next open() keeps the two activities from both listening for list
        // changes.
        activity.finish();

        VoiceBean gone = save("gone", 0);
        new File(gone.getPath()).delete();
        open();
        click(row(0).findViewById(R.id.ll_record_item));
        // The deleted file was never passed to playable(), so the player has no source and nothing
        // starts.
        assertFalse(MediaManager.isPlaying());
    }

    @Test
    public void shareToQqHandsTheRecordingOverAsAFile() throws Exception {
        VoiceBean bean = save("shared", 0);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Installing a package under this name lets the share dialog find a QQ target.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        open();
        click(row(0).findViewById(R.id.image_share));
        Dialog share = ShadowDialog.getLatestDialog();
        click(share.findViewById(R.id.share_qq));
        assertFalse(share.isShowing());

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The intent names the QQ package explicitly instead of showing a chooser.
        assertEquals("com.tencent.mobileqq", sent.getComponent().getPackageName());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a FileProvider content Uri under the app's own authority, not as a
        // file path.
        assertEquals(activity.getPackageName() + ".fileprovider", uri.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // Reading through the content resolver must give byte for byte what save() wrote.
            assertArrayEquals(Files.readAllBytes(new File(bean.getPath()).toPath()), Okio.buffer(Okio.source(in)).readByteArray());
        }
    }

    @Test
    public void renameChangesFileRowAndDatabase() throws Exception {
        VoiceBean bean = save("old", 0);
        String oldPath = bean.getPath();
        open();

        click(row(0).findViewById(R.id.img_eidt_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_edit_text)).setText("新名字");
        click(dialog.findViewById(R.id.btn_ok));

        String newPath = FileUtils.getSaveFileAbsolutePath("新名字.wav");
        assertFalse(dialog.isShowing());
        assertFalse(new File(oldPath).exists());
        assertTrue(new File(newPath).exists());
        // The typed name comes back with ".wav" added, both in the row title and in the stored
        // name.
        assertEquals("新名字.wav", title(0));
        assertEquals("新名字.wav", stored(bean).getName());
        assertEquals(newPath, stored(bean).getPath());
    }

    @Test
    public void renameRefusesAnEmptyOrTakenName() throws Exception {
        VoiceBean bean = save("mine", 0);
        save("taken", 0);
        open();

        // Row 1 is "mine", because "taken" was saved later and sits on top.
        click(row(1).findViewById(R.id.img_eidt_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_ok));
        // With an empty name the dialog stays open, so the user can retry.
        assertTrue(dialog.isShowing());
        assertEquals("文件名字不能空！", toast());

        // Cleared so that toast() waits for the next toast instead of returning the previous one.
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.id_edit_text)).setText("taken");
        click(dialog.findViewById(R.id.btn_ok));
        assertEquals("文件名已经存在！", toast());
        assertTrue(new File(bean.getPath()).exists());
        // A refused rename leaves the file, the row title and the stored name all unchanged.
        assertEquals("mine", title(1));
        assertEquals("mine", stored(bean).getName());
    }

    @Test
    public void bulkDeleteRemovesCheckedRowsRecordsAndFiles() throws Exception {
        VoiceBean a = save("a", 0);
        VoiceBean b = save("b", 0);
        VoiceBean c = save("c", 0);
        open();
        TextView menu = activity.findViewById(R.id.pub_title_menu_text);
        View delete = activity.findViewById(R.id.btn_delete);

        // The title menu switches into delete mode, which shows the delete button and a checkbox
        // on each row.
        click(menu);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.cb_item).getVisibility());
        // In delete mode a row tap checks the row instead of playing it. Rows run c, b, a, so rows
        // 0 and 2 are c and a.
        click(row(0).findViewById(R.id.ll_record_item));
        click(row(2).findViewById(R.id.ll_record_item));
        click(delete);

        assertEquals(1, list.getChildCount());
        assertEquals("b", title(0));
        assertEquals("删除", menu.getText().toString());
        assertEquals(View.GONE, delete.getVisibility());
        assertNull(stored(a));
        assertNull(stored(c));
        assertNotNull(stored(b));
        // The sort is reloaded eagerly so its voiceBeans list is filled. Only b is left in it.
        assertEquals(1, LitePal.where("sortName = ?", MyConstant.collectionTitles[1])
                .findFirst(CollectedSortBean.class, true).getVoiceBeans().size());
        assertFalse(new File(a.getPath()).exists());
        assertFalse(new File(c.getPath()).exists());
        assertTrue(new File(b.getPath()).exists());
    }

    @Test
    public void bulkDeleteKeepsWhatIsNotCheckedNow() throws Exception {
        VoiceBean a = save("a", 0);
        save("b", 0);
        open();
        TextView menu = activity.findViewById(R.id.pub_title_menu_text);
        View delete = activity.findViewById(R.id.btn_delete);

        // Nothing checked: nothing deleted, delete mode ends.
        click(menu);
        // With nothing checked, delete still ends delete mode and removes nothing.
        click(delete);
        assertEquals(2, list.getChildCount());
        assertEquals(View.GONE, delete.getVisibility());

        // Checked then unchecked: kept. Back leaves delete mode and stays on the screen.
        click(menu);
        click(row(0).findViewById(R.id.ll_record_item));
        // Two taps check and then uncheck the row, so it must survive.
        click(row(0).findViewById(R.id.ll_record_item));
        // In delete mode, back leaves the mode instead of closing the screen.
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, delete.getVisibility());
        assertFalse(activity.isFinishing());

        // A row checked in an earlier delete mode starts unchecked again, and one tap checks it.
        click(menu);
        click(row(1).findViewById(R.id.ll_record_item));
        activity.onBackPressed();
        idle();
        click(menu);
        // Checks do not carry over from an earlier delete mode. Row 1 is a, left checked before
        // back was pressed.
        assertFalse(((CheckBox) row(1).findViewById(R.id.cb_item)).isChecked());
        click(row(1).findViewById(R.id.ll_record_item));
        click(delete);
        assertEquals(1, list.getChildCount());
        assertEquals("b", title(0));
        assertNull(stored(a));
    }
}
