/*
 * Robolectric tests of HomeActivity. The first checks that the sort grid fills from the
 * StubServer, then checks that each of the four bottom tabs moves the ViewPager to its own resumed
 * fragment. The second makes the parent-menu request fail, then checks for the network toast, a
 * grid with no adapter and an empty MyApplication.subSortInfoVos. Both wait through waitFor,
 * because the reply is handled after setup() has returned. Only setUp's call runs before each
 * test.
 */
package cn.zenvazo.voicechanger.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.TestServer;
import cn.zenvazo.voicechanger.adapter.SortAdapter;
import cn.zenvazo.voicechanger.helper.AppInitialHelper;
import cn.zenvazo.voicechanger.ui.activity.HomeActivity;
import cn.zenvazo.voicechanger.ui.fragment.HelpFragment;
import cn.zenvazo.voicechanger.ui.fragment.HomeFragment;
import cn.zenvazo.voicechanger.ui.fragment.MineFragment;
import cn.zenvazo.voicechanger.ui.fragment.RecordFragment;


import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home screen: its tabs, and the grid of voice sorts that AppInitialHelper asks the server for. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so each test starts with the server that TestServer.freshApp
        // returns; the error test scripts a failure through this field.
        server = TestServer.freshApp();
    }

    /**
     * Polls at most 100 times, sleeping 100 ms and idling the main looper each time so posted
     * callbacks run, which is about 10 s in all. It does not fail by itself when the condition
     * stays false: the caller's next assertion, or a null dereference, reports that.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    private static RecyclerView grid(HomeActivity home) {
        // Looked up on each call, so the helper reads the grid's current adapter rather than one
        // captured earlier.
        return home.findViewById(R.id.recyclerView_home);
    }

    @Test
    public void tabsOpenTheirPagesAndTheGridFillsFromTheServer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The grid gets its adapter only once the sorts have arrived, so a non-null adapter marks
        // that the server reply was handled.
        waitFor(() -> grid(home).getAdapter() != null);
        RecyclerView.Adapter<?> adapter = grid(home).getAdapter();
        assertTrue(adapter instanceof SortAdapter);
        // data.json: the first sort (热门) has the sub-sorts 萌妹撒娇 and 搞笑配音.
        assertEquals(2, adapter.getItemCount());
        // The first entry of the app-wide voiceSortBeans list is the first sub-sort, so the reply
        // also filled that static list.
        assertEquals("萌妹撒娇", MyApplication.voiceSortBeans.get(0).getAudioTypeName());

        ViewGroup bar = home.findViewById(R.id.navigation_bar);
        // The bar's first child is the pager and its second is the tab strip; both casts depend on
        // that order.
        ViewPager pager = (ViewPager) bar.getChildAt(0);
        ViewGroup tabs = (ViewGroup) bar.getChildAt(1);
        String[] titles = {"首页", "录音变声", "教程", "我的"};
        Class<?>[] pages = {HomeFragment.class, RecordFragment.class, HelpFragment.class, MineFragment.class};
        assertEquals(titles.length, tabs.getChildCount());
        // Going from the last tab to the first means each click after the first moves the pager
        // away from the page the previous click chose, so a tab that did nothing fails the index
        // check.
        for (int i = titles.length - 1; i >= 0; i--) {
            View tab = tabs.getChildAt(i);
            // Each tab's second child is its title TextView.
            assertEquals(titles[i], ((TextView) ((ViewGroup) tab).getChildAt(1)).getText().toString());
            tab.performClick();
            // Idling lets the page change and the fragment lifecycle run before the checks.
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            // This is the tag FragmentPagerAdapter gives a page under its default item ids, so
            // finding a fragment by it shows that the pager made page i.
            Fragment page = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + i);
            assertEquals(pages[i], page.getClass());
            // Resumed with a view means the page was shown, not only created.
            assertTrue(page.isResumed() && page.getView() != null);
        }
    }

    @Test
    public void aServerErrorLeavesTheGridEmptyWithAHint() throws Exception {
        // Only the next request to this path fails; it is the one that loads the sorts.
        server.failNext("/voicechanger/menuType/parentMenus");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // No adapter is ever set on failure, so the toast is the only thing to wait for.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // ToastUtils shows its own view; the text is in its android:id/message.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("网络存在问题，请重试", toast.getText().toString());
        // After the failure the grid has no adapter and the shared sub-sort list stays empty.
        assertNull(grid(home).getAdapter());
        assertTrue(MyApplication.subSortInfoVos.isEmpty());
    }
}
