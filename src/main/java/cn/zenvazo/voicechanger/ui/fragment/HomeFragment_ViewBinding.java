/*
 * Binds HomeFragment's annotated views and click handlers: the constructor finds each required
 * view in the inflated layout, stores it in the fragment's fields and wires the two package images
 * to hpjyOnClicked and wzryOnClicked through debouncing listeners. unbind reverses this by nulling
 * the fields and detaching the listeners; it may run once, since a second call finds target null
 * and throws.
 */
package cn.zenvazo.voicechanger.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenvazo.voicechanger.R;

import com.stx.xhb.xbanner.XBanner;

public class HomeFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private HomeFragment target;

    /**
     * Clickable views are kept so unbind can remove their listeners.
     */
    private View hpjyVoicePackageView;

    private View wzryVoicePackageView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;


        View view;
        // findRequiredView throws if the id is missing from the layout, and the description names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_jdqs_voice_package, "field 'hpjyVoicPackageIv' and method 'hpjyOnClicked'");
        target.hpjyVoicPackageIv = Utils.castView(view, R.id.iv_jdqs_voice_package, "field 'hpjyVoicPackageIv'", ImageView.class);
        hpjyVoicePackageView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has
        // settled, so a quick double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hpjyOnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wzry_voice_package, "field 'wzryVoicPackageIv' and method 'wzryOnClicked'");
        target.wzryVoicPackageIv = Utils.castView(view, R.id.iv_wzry_voice_package, "field 'wzryVoicPackageIv'", ImageView.class);
        wzryVoicePackageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wzryOnClicked();
            }
        });

        target.wzryLockView = Utils.findRequiredViewAsType(source, R.id.iv_wzry_lock_flag, "field 'wzryLockView'", ImageView.class);
        target.jdqsLockView = Utils.findRequiredViewAsType(source, R.id.iv_hpjy_lock_flag, "field 'jdqsLockView'", ImageView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.am_iv_banner, "field 'banner'", XBanner.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hpjyVoicPackageIv = null;
        target.wzryVoicPackageIv = null;
        target.wzryLockView = null;
        target.jdqsLockView = null;

        target.banner = null;

        // Listeners are cleared before the references are dropped, so the views no longer point
        // back at the fragment.
        hpjyVoicePackageView.setOnClickListener(null);
        hpjyVoicePackageView = null;
        wzryVoicePackageView.setOnClickListener(null);
        wzryVoicePackageView = null;
    }
}
