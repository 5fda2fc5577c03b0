/*
 * Shows the user's collected voices in a single-column list built on
 * MyApplication.myCollectionSort's voice beans, with an empty-state layout when there are none.
 * initializeView binds views, sets the title and status bar, and finds the RecyclerView; initData
 * then creates the adapter, so the lookup must come first. VoiceBean events on the main thread
 * refresh the empty state and the list, and destroying the screen clears cached raw files.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.adapter.VoiceItemAdapter;
import cn.zenvazo.voicechanger.bean.VoiceBean;
import cn.zenvazo.voicechanger.utils.FileUtils;

import com.thl.framework.statusbar.StatusBarTransluteUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionActivity extends MyBasAppActivity {

    private RecyclerView recyclerView;
    @BindView(R.id.ll_no_content)
    LinearLayout noContentLayout;
    private VoiceItemAdapter adapter;

    @Override
    public void initializeView() {
        // The super call binds noContentLayout through ButterKnife, and showNoContent relies on
        // that later.
        super.initializeView();
        super.initPubTitleBar("我的收藏", true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {
        initialRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cached raw files are cleared after the base teardown.
        FileUtils.clearCacheRawFiles();
    }

    public void initialRecyclerView() {
        // The adapter is built on the list returned by getVoiceBeans; the trailing true is a flag
        // passed to VoiceItemAdapter.
        adapter = new VoiceItemAdapter(this, getSupportFragmentManager(),
            MyApplication.myCollectionSort.getVoiceBeans(), true);
        // A span count of 1 lays the items out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        showNoContent();
    }

    private void showNoContent() {
        // With zero items the empty layout is shown; with one or more it is hidden.
        if (adapter.getItemCount() == 0) {
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVoiceChangeEvent(VoiceBean bean) {
        // Every VoiceBean posted on EventBus is taken as a change to the collection.
        showNoContent();
        adapter.notifyDataSetChanged();
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_list_title;
    }

}
