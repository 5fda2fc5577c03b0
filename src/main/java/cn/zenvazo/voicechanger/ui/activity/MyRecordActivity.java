/*
 * Lists the user's recordings in one column and lets the user delete several at once. Tapping the
 * title menu text puts RecordItemAdapter into check mode and shows the delete button; tapping
 * delete removes the checked items and returns to normal mode. Pressing back while the delete
 * button is visible leaves delete mode instead of closing the screen. VoiceBean events and
 * DataOperatMessage events of type 2 refresh the list and the empty-state layout.
 */
package cn.zenvazo.voicechanger.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.adapter.RecordItemAdapter;
import cn.zenvazo.voicechanger.bean.VoiceBean;
import cn.zenvazo.voicechanger.message.DataOperatMessage;

import com.thl.framework.statusbar.StatusBarTransluteUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRecordActivity extends MyBasAppActivity {

    @BindView(R.id.ll_no_content)
    LinearLayout noContentLayout;
    private RecordItemAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.pub_title_menu_text)
    TextView menu;
    @BindView(R.id.btn_delete)
    Button delete;
    private String sort;
    private List<VoiceBean> voiceBeans;

    @Override
    public void initializeView() {
        super.initializeView();
        // The menu text also acts as the delete-mode toggle: OnClick clears it while the user is
        // selecting, and updateDeleteLaterUI restores it.
        super.initPubTitleBar("我的录音", true, "删除");
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        recyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {
        initialRecyclerView();
    }


    @OnClick({R.id.pub_title_menu_text, R.id.btn_delete})
    public void OnClick(View v) {
        // Entering delete mode turns check mode on, blanks the menu text, shows the delete button
        // and redraws the list so the rows show their check state.
        if (v.getId() == R.id.pub_title_menu_text) {
            adapter.setCheck(true);
            menu.setText("");
            delete.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.btn_delete) {
            adapter.deleteItems();
            // Leaves delete mode after deleting and shows the empty state if nothing is left.
            updateDeleteLaterUI();
            showNoContent();
        }
    }

    /**
     * Reverses what entering delete mode did; it is used after a deletion and on back press.
     */
    private void updateDeleteLaterUI() {
        adapter.setCheck(false);
        menu.setText("删除");
        delete.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    public void initialRecyclerView() {
        adapter = new RecordItemAdapter(this, getSupportFragmentManager());
        // A span count of 1 gives a single-column list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        showNoContent();
    }

    @Override
    public void onBackPressed() {
        // The delete button's visibility serves as the delete-mode flag.
        if (delete.getVisibility() == View.VISIBLE) {
            updateDeleteLaterUI();
            return;
        }
        super.onBackPressed();
    }

    private void showNoContent() {
        // With zero items the empty layout is shown; otherwise it is hidden.
        if (adapter.getItemCount() == 0) {
            noContentLayout.setVisibility(View.VISIBLE);
        } else {
            noContentLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVoiceChangeEvent(VoiceBean voiceBean) {
        adapter.notifyDataSetChanged();
        showNoContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVoiceAdded(DataOperatMessage message) {
        // Only type 2 messages affect this list; every other type is ignored.
        if (message.getType() == 2) {
            adapter.notifyDataSetChanged();
            showNoContent();
        }

    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_list_title;
    }

}
