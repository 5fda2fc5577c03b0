/*
 * Collection screen that pairs a tab strip with a pager holding a voice item page and a recordings
 * page, with its top padded by the status bar height. initializeView finds the views and sizes the
 * top spacer. initData then builds both pages, attaches the adapter, labels the tabs and opens the
 * second page.
 */
package cn.zenvazo.voicechanger.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.adapter.MyFragmentStatePagerAdapter;
import cn.zenvazo.voicechanger.config.MyConstant;
import cn.zenvazo.voicechanger.helper.MediaManager;
import cn.zenvazo.voicechanger.utils.GraphicUtils;

import com.google.android.material.tabs.TabLayout;
import com.thl.commonframe.base.BaseAppFragment;

import java.util.ArrayList;
import java.util.List;

/***
 *   收藏列表
 ***/
public class CollectionFragment extends BaseAppFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private MyFragmentStatePagerAdapter pagerAdapter;
    private View spanView;

    public CollectionFragment() {
    }


    @Override
    public void initializeView() {
        tabLayout = rootView.findViewById(R.id.tb_layout_collection);
        viewPager = rootView.findViewById(R.id.view_pager_collection);
        adjustMarginTop();
    }

    /**
     * 处理顶部间距
     */

    public void adjustMarginTop() {
        spanView = rootView.findViewById(R.id.view_top_span);
        // For example, a 72 px status bar plus 2 dp at density 3 (6 px) gives a spacer 78 px tall.
        // The cast below requires the spacer's parent to be a LinearLayout.
        int height = GraphicUtils.getStatusBarHeight(getActivity())
                + GraphicUtils.dp2px(2); //适量添加间距（视情况可加,可不加）
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spanView.getLayoutParams();
        layoutParams.height = height;
        spanView.setLayoutParams(layoutParams);
    }

    @Override
    public void initData() {

        // Page order fixes tab order: index 0 is the voice item list and index 1 the recordings
        // list, each given the title from collectionTitles at the same index.
        fragments.add(VoiceItemFragment.newInstance(MyConstant.collectionTitles[0]));
        tabLayout.addTab(tabLayout.newTab());
        fragments.add(MyRecordItemFragement.newInstance(MyConstant.collectionTitles[1]));
        tabLayout.addTab(tabLayout.newTab());
        //将TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(viewPager, false);
        //设置适配器
        pagerAdapter = new MyFragmentStatePagerAdapter(fragments, getChildFragmentManager(), 1);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 1 keeps both page fragments alive when switching.
        viewPager.setOffscreenPageLimit(1);
        // Titles are written after the adapter is attached and are looked up by index, so there
        // must be a tab for each entry in collectionTitles.
        for (int i = 0; i < MyConstant.collectionTitles.length; i++) {
            tabLayout.getTabAt(i).setText(MyConstant.collectionTitles[i]);
        }
        // Opens on index 1, the recordings page.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaManager.stopRecordingListener();
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragement_collection;
    }

    @Override
    public void onClick(View v) {

    }
}
