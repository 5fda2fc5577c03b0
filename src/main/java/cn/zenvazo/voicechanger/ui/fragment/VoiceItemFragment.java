/*
 * Shows the collected voices in a one-column RecyclerView. initData gives the adapter the list
 * from MyApplication.myCollectionSort.getVoiceBeans(), and every VoiceBean event simply redraws
 * the whole list. The "key_sort" value that newInstance puts in the arguments is kept in the
 * bundle, while the list itself comes from the shared collection object.
 */
package cn.zenvazo.voicechanger.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.adapter.VoiceItemAdapter;
import cn.zenvazo.voicechanger.bean.VoiceBean;

import com.thl.commonframe.base.BaseAppFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List page of the collected voices (MyApplication.myCollectionSort), newest first, refreshed when
 * a VoiceBean event says a voice was collected or dropped.
 */
public class VoiceItemFragment extends BaseAppFragment {

    private RecyclerView recyclerView;
    private VoiceItemAdapter adapter;

    public static VoiceItemFragment newInstance(String sort) {
        VoiceItemFragment fragment = new VoiceItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_sort", sort);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_list_no_title;
    }

    @Override
    public void initializeView() {
        // initData reads recyclerView, so it depends on this lookup having run first.
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @Override
    public void initData() {
        adapter = new VoiceItemAdapter(getActivity(), getFragmentManager(),
                MyApplication.myCollectionSort.getVoiceBeans(), true);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // With no item animator, a full refresh redraws the rows at once instead of animating each
        // changed item.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        // A grid with a span of 1 lays the items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveVoiceChangeEvent(VoiceBean msg) {
        // The event's content is not read; the adapter re-reads its list. The MAIN thread mode
        // makes this run on the UI thread, as RecyclerView requires.
        adapter.notifyDataSetChanged();
    }
}
