/*
 * Grid of effect items for one category, shown four to a row. The category name comes either from
 * the two-argument constructor, which also supplies the click listener, or from the "key_sort"
 * argument set by newInstance. initData reads the name, flags whether it is the background music
 * category, and builds the adapter and grid. A VIP update event redraws all items when the user is
 * a VIP.
 */
package cn.zenvazo.voicechanger.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.adapter.EffectItemAdapter;
import cn.zenvazo.voicechanger.bean.EffectBean;
import cn.zenvazo.voicechanger.bean.response.UserVo;
import cn.zenvazo.voicechanger.custom.GridSpacingItemDecoration;
import cn.zenvazo.voicechanger.listener.IItemOnClickedListener;
import cn.zenvazo.voicechanger.utils.GraphicUtils;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.thl.commonframe.base.BaseAppFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EffectItemFragment extends BaseAppFragment {
    private String sort;
    private Activity context;
    private RecyclerView recyclerView;
    private EffectItemAdapter adapter;
    private boolean isBackgroundMusic = false;
    private List<EffectBean> effectBeans;
    private LinearLayoutManager layoutManager;
    IItemOnClickedListener itemOnClickedListener;

    public EffectItemFragment() {

    }

    /**
     * Also carries the click listener passed to the adapter; instances from newInstance or the
     * no-argument constructor keep a null listener.
     */
    public EffectItemFragment(String sort, IItemOnClickedListener itemOnClickedListener) {
        this.sort = sort;
        this.itemOnClickedListener=itemOnClickedListener;
    }

    public static EffectItemFragment newInstance(String sort) {
        EffectItemFragment effectItemFragment = new EffectItemFragment();
        Bundle args = new Bundle();
        args.putString("key_sort", sort);
        effectItemFragment.setArguments(args);
        return effectItemFragment;
    }

    @Override
    public void initializeView() {
        recyclerView = rootView.findViewById(R.id.recycler_view);

    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            // An argument overrides a name given to the constructor. sort must be non-null by this
            // point for the equals call below.
            sort = getArguments().getString("key_sort");
        }
        // Only an exact match with the background music subtitle string sets the flag passed to
        // the adapter.
        isBackgroundMusic = sort.equals(getString(R.string.voice_background_sub_title));
        initialRecyclerView();
    }

    public void initialRecyclerView() {

        adapter = new EffectItemAdapter(getActivity(), getFragmentManager(), isBackgroundMusic, itemOnClickedListener);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),4);
        // The decoration is given the same column count as the GridLayoutManager (4) and 30 dp
        // converted to pixels; the two counts must stay equal.
        int spanCount = 4;
        int spacing = GraphicUtils.dp2px(30);
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(false);
        // With no item animator, notifyDataSetChanged after a VIP change redraws items without
        // change animations.
        recyclerView.setItemAnimator(null);
        // With nested scrolling off, an enclosing scrolling parent handles the scroll instead of
        // the grid.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipUpdateEvent(UserVo userVo) {
        // Redraws only when MyUtils.isVip() reports VIP after the event; adapter must already
        // exist, which initData ensures.
        if (MyUtils.isVip()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_list_no_title;
    }

}
