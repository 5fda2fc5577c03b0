/*
 * Robolectric tests that go from HomeActivity's sort grid into VoicePackageActivity. They cover
 * tapping rows to play, switch and stop a voice through MediaManager, and the VIP lock on the
 * second sort and the game pack until the server marks the user as VIP. They also cover collecting
 * a voice, which LitePal keeps and MyCollectionActivity lists, and failed or empty voice-list
 * replies. The helpers lay out a RecyclerView at a fixed size so its rows exist, then read a row's
 * title or icon resource. next builds whichever activity the previous one started. setUp resets
 * the static app state that tests would otherwise share.
 */
package cn.zenvazo.voicechanger.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.TestServer;
import cn.zenvazo.voicechanger.bean.CollectedSortBean;
import cn.zenvazo.voicechanger.helper.MediaManager;
import cn.zenvazo.voicechanger.ui.activity.HomeActivity;
import cn.zenvazo.voicechanger.ui.activity.MyCollectionActivity;
import cn.zenvazo.voicechanger.ui.activity.VipUpdateActivity;
import cn.zenvazo.voicechanger.ui.activity.VoicePackageActivity;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.thl.commonframe.config.PreferenceConfig;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Voice packs from the home grid: opening and playing, the VIP lock, 我的收藏, and bad replies. */
@RunWith(RobolectricTestRunner.class)
public class VoicePackTest {
    /**
     * Tests script this server (failNext, setData, setVip) and build expected URLs from its base
     * URL.
     */
    private final StubServer server = TestServer.start();

    @Before
    public void setUp() throws Exception {
        TestServer.freshApp();
        // Cleared so that the collection is loaded again rather than carried over from an earlier
        // test.
        MyApplication.myCollectionSort = null;
        // Releasing the player means no voice is still playing when the test begins.
        MediaManager.release();
        // Stores the agreement as given, as agreeing in the splash dialog does.
        PreferenceConfig.setKeyValue("agree_private", true);
        // The host has no decoder: every source is a one-minute clip.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * Idles the main looper and sleeps up to 100 times (about 10 s), then fails the test if the
     * condition is still false.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    static RecyclerView list(Activity a, int id) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // a frame: posted list updates run
        RecyclerView rv = a.findViewById(id);
        // Rows are only created for a laid-out list, so a fixed 1080×4000 px measure and layout
        // makes the rows used here bind, since Robolectric does not draw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    static View row(Activity a, int id, int position) {
        // Each call lays the list out again, so the view holder shows the latest binding. A
        // position outside the laid-out area has no holder and throws here.
        return list(a, id).findViewHolderForAdapterPosition(position).itemView;
    }

    static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Gives 0 while no adapter is set, so waits can compare counts before the reply arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static int icon(View row, int id) {
        // Compares icons by the resource id their drawable was made from, which the drawable's
        // shadow records.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.item_Marquee_title)).getText().toString();
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started activity
        // is read once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from the intent, so the extras the previous screen set, such as the chosen sort,
        // reach the new activity.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The home screen once the server's sorts fill its grid. */
    HomeActivity home() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Also waits for userInfo, because the VIP test reads the user's id from it.
        waitFor(() -> count(home, R.id.recyclerView_home) > 0 && MyApplication.userInfo != null);
        return home;
    }

    VoicePackageActivity openPack(HomeActivity home, int position, int voices) throws InterruptedException {
        // Clicks ll_sort_item inside the row that holds the sort.
        row(home, R.id.recyclerView_home, position).findViewById(R.id.ll_sort_item).performClick();
        VoicePackageActivity pack = next(home, VoicePackageActivity.class);
        // Waits for exactly the number of voices that the server's list gives this sort.
        waitFor(() -> count(pack, R.id.recyclerView_voice_package) == voices);
        return pack;
    }

    @Test
    public void aSortOpensItsPackAndTappingAVoicePlaysMovesAndStopsIt() throws Exception {
        HomeActivity home = home();
        assertEquals(2, count(home, R.id.recyclerView_home));
        VoicePackageActivity pack = openPack(home, 0, 2);
        assertEquals("共 2 条语音", ((TextView) pack.findViewById(R.id.tv_sort_items_count)).getText().toString());
        int list = R.id.recyclerView_voice_package;
        assertEquals("你好呀", title(row(pack, list, 0)));

        row(pack, list, 0).findViewById(R.id.ll_item).performClick();
        // The played URL is the server's base URL followed by the voice's file path.
        assertEquals(server.getBaseUrl() + "files/voice1.mp3", MediaManager.mediaUrl);
        assertTrue(MediaManager.isPlaying());
        // The playing row shows the pre wave icon.
        assertEquals(R.mipmap.icon_yinbo_pre, icon(row(pack, list, 0), R.id.item_image));

        row(pack, list, 1).findViewById(R.id.ll_item).performClick();
        // Tapping another row moves playback to that voice.
        assertEquals(server.getBaseUrl() + "files/voice2.mp3", MediaManager.mediaUrl);
        // The first row goes back to the plain icon, so only one row shows as playing.
        assertEquals(R.mipmap.icon_yinbo, icon(row(pack, list, 0), R.id.item_image));
        assertEquals(R.mipmap.icon_yinbo_pre, icon(row(pack, list, 1), R.id.item_image));

        // Tapping the playing row a second time stops playback.
        row(pack, list, 1).findViewById(R.id.ll_item).performClick();
        assertFalse(MediaManager.isPlaying());
        assertEquals(R.mipmap.icon_yinbo, icon(row(pack, list, 1), R.id.item_image));
    }

    @Test
    public void vipSortsAndGamePacksAreLockedUntilTheUserIsVip() throws Exception {
        HomeActivity home = home();
        View vipSort = row(home, R.id.recyclerView_home, 1);
        // The second sort shows the VIP badge and the first does not.
        assertEquals(View.VISIBLE, vipSort.findViewById(R.id.iv_item_vip).getVisibility());
        assertEquals(View.GONE, row(home, R.id.recyclerView_home, 0).findViewById(R.id.iv_item_vip).getVisibility());
        vipSort.findViewById(R.id.ll_sort_item).performClick();
        // A locked sort opens VipUpdateActivity instead of its pack; reading the intent takes it
        // off the queue.
        assertEquals(VipUpdateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The game pack shows its lock flag too, and tapping it also leads to VipUpdateActivity.
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_wzry_lock_flag).getVisibility());
        home.findViewById(R.id.iv_wzry_voice_package).performClick();
        assertEquals(VipUpdateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Paid: VipUpdateActivity refreshes the user, and the home screen drops its locks.
        server.setVip(String.valueOf(MyApplication.userInfo.getId()), true);
        // Called directly here, as VipUpdateActivity would after a payment, so the stored user is
        // reloaded with VIP set.
        MyUtils.getAndSaveUserInfo(true);
        // The home screen drops its locks after the user reply is handled, so the test waits for
        // that.
        waitFor(() -> home.findViewById(R.id.iv_wzry_lock_flag).getVisibility() == View.GONE);
        assertEquals(View.GONE, row(home, R.id.recyclerView_home, 1).findViewById(R.id.iv_item_vip).getVisibility());
        // Once unlocked, the second sort opens its pack of 2 voices.
        assertEquals("哈哈哈", title(row(openPack(home, 1, 2), R.id.recyclerView_voice_package, 0)));
        home.findViewById(R.id.iv_wzry_voice_package).performClick();
        VoicePackageActivity game = next(home, VoicePackageActivity.class);
        // The game pack's list has a single voice.
        waitFor(() -> count(game, R.id.recyclerView_voice_package) == 1);
        assertEquals("稳住我们能赢", title(row(game, R.id.recyclerView_voice_package, 0)));
    }

    @Test
    public void aCollectedVoiceIsInMyCollectionAfterARestartUntilItIsRemoved() throws Exception {
        HomeActivity home = home();
        VoicePackageActivity pack = openPack(home, 0, 2);
        int list = R.id.recyclerView_voice_package;
        // Collecting the second voice switches only that row to the pre star icon.
        row(pack, list, 1).findViewById(R.id.item_collection_image).performClick();
        assertEquals(R.mipmap.icon_shoucang_pre, icon(row(pack, list, 1), R.id.item_collection_image));
        assertEquals(R.mipmap.icon_shoucang, icon(row(pack, list, 0), R.id.item_collection_image));

        // A new process: the collection is read back from the database.
        MyApplication.myCollectionSort = null;
        // The pack is reopened from the same home screen; with myCollectionSort cleared, its stars
        // come from the stored collection.
        pack = openPack(home, 0, 2);
        assertEquals(R.mipmap.icon_shoucang_pre, icon(row(pack, list, 1), R.id.item_collection_image));
        assertEquals(R.mipmap.icon_shoucang, icon(row(pack, list, 0), R.id.item_collection_image));

        home.findViewById(R.id.iv_my_collection).performClick();
        MyCollectionActivity mine = next(home, MyCollectionActivity.class);
        // My collection lists only the one voice collected.
        assertEquals(1, count(mine, R.id.recycler_view));
        View collected = row(mine, R.id.recycler_view, 0);
        assertEquals("想你了", title(collected));
        // Playing from the collection uses the same URL as in the pack.
        collected.findViewById(R.id.ll_item).performClick();
        assertEquals(server.getBaseUrl() + "files/voice2.mp3", MediaManager.mediaUrl);
        assertTrue(MediaManager.isPlaying());

        // Tapping the star in the collection removes the voice from the list.
        collected.findViewById(R.id.item_collection_image).performClick();
        assertEquals(0, count(mine, R.id.recycler_view));
        // An empty collection shows the no-content view.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_no_content).getVisibility());
        // Loads the 我的收藏 sort eagerly so its voice list is filled; a size of 0 shows that the
        // removal reached the database.
        assertEquals(0, LitePal.where("sortName = ?", "我的收藏").findFirst(CollectedSortBean.class, true).getVoiceBeans().size());
        // The open pack hears of the removal and shows the voice as not collected.
        assertEquals(R.mipmap.icon_shoucang, icon(row(pack, list, 1), R.id.item_collection_image));
    }

    @Test
    public void aFailedOrEmptyVoiceListShowsNoRowsAndSaysSo() throws Exception {
        HomeActivity home = home();
        // Only the next voice-list request fails, so the second open below gets a normal reply.
        server.failNext("/voicechanger/audioSource/list");
        row(home, R.id.recyclerView_home, 0).findViewById(R.id.ll_sort_item).performClick();
        VoicePackageActivity failed = next(home, VoicePackageActivity.class);
        // A failed request shows the net_response_invalid text and leaves no rows.
        waitFor(() -> failed.getString(R.string.net_response_invalid).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(failed, R.id.recyclerView_voice_package));

        // An empty list is a successful reply, and it gives a different toast than the failed
        // request.
        server.setData("voices", "[]");
        row(home, R.id.recyclerView_home, 0).findViewById(R.id.ll_sort_item).performClick();
        VoicePackageActivity empty = next(home, VoicePackageActivity.class);
        waitFor(() -> "暂时无法获取内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(empty, R.id.recyclerView_voice_package));
    }
}
