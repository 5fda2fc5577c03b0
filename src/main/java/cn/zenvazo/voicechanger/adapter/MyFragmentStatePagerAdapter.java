/*
 * Serves pages straight from a fragment list the caller builds: page n is fragments.get(n), the
 * count is the list size, and no fragment is created here.
 */
package cn.zenvazo.voicechanger.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments; behavior is FragmentStatePagerAdapter's (1 resumes only
 * the current page).
 */
public class MyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    /**
     * behavior is passed through to FragmentStatePagerAdapter; the list is kept by reference, not
     * copied.
     */
    public MyFragmentStatePagerAdapter(List<Fragment> fragments, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
