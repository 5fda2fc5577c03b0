/*
 * Links five clickable views and one text view from the inflated layout to MineFragment's fields,
 * and routes their clicks to the fragment's handler methods. The constructor does the lookups and
 * attaches the listeners; unbind reverses both. Each listener is ButterKnife's debouncing
 * listener, which drops repeat clicks that arrive in quick succession.
 */
package cn.zenvazo.voicechanger.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zenvazo.voicechanger.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, where it also acts as the guard against a second unbind.
   */
  private MineFragment target;

  /**
   * Each clickable view is kept so unbind can detach its listener after the fragment's fields are
   * cleared.
   */
  private View recordClickView;
  private View voiceCollectionClickView;
  private View shareClickView;
  private View contactClickView;
  private View joinVipClickView;

  /**
   * findRequiredView throws if an id is missing from the layout, and castView throws if the view
   * has the wrong type; the description strings name the field and method for that error message.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View ll_mine_record_package;
    ll_mine_record_package = Utils.findRequiredView(source,  R.id.ll_mine_record_package, "field 'myRecordView' and method 'myRecordOnClicked'");
    target.myRecordView = Utils.castView(ll_mine_record_package, R.id.ll_mine_record_package, "field 'myRecordView'", LinearLayout.class);
    recordClickView = ll_mine_record_package;
    ll_mine_record_package.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myRecordOnClicked();
      }
    });

    View ll_mine_voice_collection;
    ll_mine_voice_collection = Utils.findRequiredView(source,  R.id.ll_mine_voice_collection, "field 'myVoiceCollection' and method 'myVoiceCollectionOnClicked'");
    target.myVoiceCollection = Utils.castView(ll_mine_voice_collection, R.id.ll_mine_voice_collection, "field 'myVoiceCollection'", LinearLayout.class);
    voiceCollectionClickView = ll_mine_voice_collection;
    ll_mine_voice_collection.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myVoiceCollectionOnClicked();
      }
    });

    View ll_mine_share_friend;
    ll_mine_share_friend = Utils.findRequiredView(source,  R.id.ll_mine_share_friend, "field 'shareFriend' and method 'myShareOnClicked'");
    target.shareFriend = Utils.castView(ll_mine_share_friend, R.id.ll_mine_share_friend, "field 'shareFriend'", LinearLayout.class);
    shareClickView = ll_mine_share_friend;
    ll_mine_share_friend.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myShareOnClicked();
      }
    });

    View ll_mine_contact_server;
    ll_mine_contact_server = Utils.findRequiredView(source,  R.id.ll_mine_contact_server, "field 'contactServer' and method 'contactServerOnClicked'");
    target.contactServer = Utils.castView(ll_mine_contact_server, R.id.ll_mine_contact_server, "field 'contactServer'", LinearLayout.class);
    contactClickView = ll_mine_contact_server;
    ll_mine_contact_server.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contactServerOnClicked();
      }
    });

    View iv_join_vip;
    iv_join_vip = Utils.findRequiredView(source,  R.id.iv_join_vip, "field 'joinVipView' and method 'vipAdOnClicked'");
    target.joinVipView = Utils.castView(iv_join_vip, R.id.iv_join_vip, "field 'joinVipView'", ImageView.class);
    joinVipClickView = iv_join_vip;
    iv_join_vip.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipAdOnClicked();
      }
    });

    // The VIP state text is bound without a click handler, so it has no kept view to release in
    // unbind.
    target.vipStateView = Utils.findRequiredViewAsType(source, R.id.tv_vip_state, "field 'vipStateView'", TextView.class);

  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRecordView = null;
    target.myVoiceCollection = null;
    target.shareFriend = null;
    target.contactServer = null;
    target.joinVipView = null;
    target.vipStateView = null;

    recordClickView.setOnClickListener(null);
    recordClickView = null;
    voiceCollectionClickView.setOnClickListener(null);
    voiceCollectionClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    contactClickView.setOnClickListener(null);
    contactClickView = null;
    joinVipClickView.setOnClickListener(null);
    joinVipClickView = null;
  }
}
