/*
 * Builds each start page in code rather than from a layout: a vertical, centred column with the
 * app name as its title. The page whose index argument equals LAST_INDEX also gets a button that
 * leaves the pager for HomeActivity through MyUtils.readyGoThenKill.
 */
package cn.zenvazo.voicechanger.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.ui.activity.HomeActivity;
import cn.zenvazo.voicechanger.utils.MyUtils;

/**
 * One page of the first-start pager (index 0 to 2); the last page leads into the home screen.
 */
public class StartFragment extends Fragment {

    private static final int LAST_INDEX = 2;

    /**
     * The system re-creates fragments through this no-argument constructor; the index still
     * reaches onCreateView because it is kept in the arguments bundle, which is restored.
     */
    public StartFragment() {
    }

    public StartFragment(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView title = new TextView(getContext());
        title.setText(R.string.app_name);
        title.setTextSize(24);
        page.addView(title);
        // A page without arguments counts as not being the last one and gets no button.
        if (getArguments() != null && getArguments().getInt("index") == LAST_INDEX) {
            Button start = new Button(getContext());
            start.setText("立即体验");
            start.setOnClickListener(v -> MyUtils.readyGoThenKill(getActivity(), HomeActivity.class));
            page.addView(start);
        }
        return page;
    }
}
