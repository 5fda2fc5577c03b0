/*
 * Shows a single-column list of recorded voice items through RecordItemAdapter. newInstance places
 * a sort key in the arguments, and initializeView reads it back. initData builds the list, after
 * which a VoiceBean event, or a DataOperatMessage of type 2, redraws every row.
 */
package cn.zenvazo.voicechanger.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.adapter.RecordItemAdapter;
import cn.zenvazo.voicechanger.bean.VoiceBean;
import cn.zenvazo.voicechanger.message.DataOperatMessage;

import com.thl.commonframe.base.BaseAppFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyRecordItemFragement extends BaseAppFragment {

    private RecyclerView recyclerView;
    private RecordItemAdapter adapter;
    private LinearLayoutManager layoutManager;
    private List<VoiceBean> voiceBeans;
    private boolean isOk = false;
    private boolean isFirst = true;
    private String sort;

    /**
     * The sort key is stored under "key_sort" and read back in initializeView; a null sort stays
     * null.
     */
    public static MyRecordItemFragement newInstance(String sort) {
        MyRecordItemFragement fragement = new MyRecordItemFragement();

        Bundle bundle = new Bundle();
        bundle.putString("key_sort", sort);
        fragement.setArguments(bundle);

        return fragement;
    }


    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_list_no_title;
    }


    @Override
    public void initializeView() {
        // Does not call super and does not assign the adapter; the list itself is built later, in
        // initData.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        isOk = true;
        if (getArguments() != null) {
            sort = getArguments().getString("key_sort");
        }
    }

    @Override
    public void initData() {
        initialRecyclerView();
    }




    /**
     * 初始化RecyclerView
     **/
    public void initialRecyclerView() {
        // A GridLayoutManager with span count 1 lays the items out as a single column. Fixed size
        // means the list's own bounds do not follow the adapter contents, and with nested
        // scrolling off an enclosing scroll container handles scrolling.
        adapter = new RecordItemAdapter(getActivity(), getFragmentManager());
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);

        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setAdapter(adapter);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVoiceChangeEvent(VoiceBean msg) {
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVoiceAdded(DataOperatMessage msg) {
        // Only type 2 messages refresh the list; all other types are ignored.
        if (msg.getType() == 2) {
            adapter.notifyDataSetChanged();
        }
    }

}
