/*
 * First-launch pager: initData attaches a ViewPagerAdapter holding three StartFragment pages to
 * viewPager. The @BindView field must already hold the pager when initData runs.
 */
package cn.zenvazo.voicechanger.ui.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.ui.fragment.StartFragment;

import com.next.easynavigation.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FirstStartActivity extends MyBasAppActivity {

    @BindView(R.id.first_viewPager)
    public ViewPager viewPager;

    @Override
    public void initData() {
        ViewPagerAdapter startAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getStartFragments());
        viewPager.setAdapter(startAdapter);
    }

    /**
     * Builds a new list on each call; each StartFragment's constructor argument equals its
     * position in the list, 0 to 2 in swipe order.
     */
    private List<Fragment> getStartFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new StartFragment(0));
        fragmentList.add(new StartFragment(1));
        fragmentList.add(new StartFragment(2));
        return fragmentList;
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_first_start;
    }
}
