/*
 * Wires RecordFragment's views into its fields through ButterKnife: the constructor finds each
 * view by id in the given root and casts it to the field's type, and for the clickable ones it
 * attaches a debouncing listener. Unbind nulls the fields and removes those listeners. Record,
 * play, reset and save each call their own no-argument handler, while the two page buttons share
 * onClick and pass the clicked view. There is only a constructor that takes an explicit source, so
 * the fragment supplies its own inflated root. After unbind every bound field is null, so fragment
 * code must not touch them after that.
 */
package cn.zenvazo.voicechanger.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenvazo.voicechanger.R;

/**
 * Binds the time labels, the record/play/reset/save buttons, the effect pager, the progress bar,
 * the two page buttons and the finish row of RecordFragment, and routes the clicks.
 */
public class RecordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected and rejected.
   */
  private RecordFragment target;

  /**
   * These views are kept only so unbind can detach their listeners; the matching fields on the
   * fragment are cleared separately.
   */
  private View recordClickView;
  private View playClickView;
  private View resetClickView;
  private View saveClickView;
  private View bgVoiceClickView;
  private View contentVoiceClickView;

  public RecordFragment_ViewBinding(final RecordFragment target, View source) {
    this.target = target;

    View view;
    target.mVoiceNowTime = Utils.findRequiredViewAsType(source, R.id.voice_now_time, "field 'mVoiceNowTime'", TextView.class);
    target.mVoiceTotalTime = Utils.findRequiredViewAsType(source, R.id.voice_total_time, "field 'mVoiceTotalTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'recordOnClick'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", ImageView.class);
    recordClickView = view;
    // DebouncingOnClickListener drops a second click that arrives before the previous one has been
    // handled, so a quick double tap does not reach recordOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'playOnClick'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    playClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'resetOnClick'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", TextView.class);
    resetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'saveOnClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveOnClick();
      }
    });
    // The pager and the progress bar are bound without listeners, so unbind only nulls their
    // fields.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.playProgress = Utils.findRequiredViewAsType(source, R.id.play_progress, "field 'playProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.bt_bg_voice, "field 'bgButton' and method 'onClick'");
    target.bgButton = Utils.castView(view, R.id.bt_bg_voice, "field 'bgButton'", Button.class);
    bgVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both page buttons pass the clicked view so that one handler can act on whichever was
        // pressed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_content_voice, "field 'effectButton' and method 'onClick'");
    target.effectButton = Utils.castView(view, R.id.bt_content_voice, "field 'effectButton'", Button.class);
    contentVoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.finishSpace = Utils.findRequiredViewAsType(source, R.id.finish_space, "field 'finishSpace'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVoiceNowTime = null;
    target.mVoiceTotalTime = null;
    target.btnRecord = null;
    target.btnPlay = null;
    target.btnReset = null;
    target.btnSave = null;
    target.mViewPager = null;
    target.playProgress = null;
    target.bgButton = null;
    target.effectButton = null;
    target.finishSpace = null;

    // Listeners are removed as well as fields cleared, because the views can outlive this binding
    // and would otherwise still call into the fragment.
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    playClickView.setOnClickListener(null);
    playClickView = null;
    resetClickView.setOnClickListener(null);
    resetClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    bgVoiceClickView.setOnClickListener(null);
    bgVoiceClickView = null;
    contentVoiceClickView.setOnClickListener(null);
    contentVoiceClickView = null;
  }
}
