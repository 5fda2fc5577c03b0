/*
 * Shows the voice categories from the supplied list, each with a rounded image, a name and a VIP
 * badge. A tap on a VIP category by a non-VIP user opens the upgrade flow, and any other tap opens
 * VoicePackageActivity with the row position as the package id. The list is held by reference and
 * read by position in bind, in click handling and in getItemCount.
 */
package cn.zenvazo.voicechanger.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.response.SubSortInfoVo;
import cn.zenvazo.voicechanger.helper.TTADHelper;
import cn.zenvazo.voicechanger.ui.activity.VoicePackageActivity;
import cn.zenvazo.voicechanger.utils.DateUtils;
import cn.zenvazo.voicechanger.utils.MyUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.thl.commonframe.config.PreferenceConfig;
import com.thl.thl_advertlibrary.helper.TTAdRewardVideoHelper;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {

    private List<SubSortInfoVo> voiceSortBeans;
    private Activity context;
    FragmentManager fragmentManager;


    public SortAdapter(Activity context, List<SubSortInfoVo> voiceSortBeans ,FragmentManager fragmentManager) {
        this.voiceSortBeans = voiceSortBeans;
        this.context = context;
        this.fragmentManager = fragmentManager;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Glide center-crops the category picture and then rounds its corners with a 20 pixel
        // radius.
        Glide.with(context).load(voiceSortBeans.get(position).getAudioTypePic()).apply(new RequestOptions().transform(new CenterCrop(),new RoundedCorners(20)))
                .into(holder.imageView );

        if(isShowLock(position )){
            holder.vipFlag.setVisibility(View.VISIBLE);
        }else {
            holder.vipFlag.setVisibility(View.GONE);
        }
        // The lock is checked again at click time rather than taken from bind, so a user who has
        // become VIP since the bind goes straight to the package.
        holder.sortLayout.setOnClickListener(view->{

            if(isShowLock(position)){
                MyUtils.gotoUpdateVip(context);
            }else {
                startVoicePackage(position);
            }
        });

        holder.sortName.setText(voiceSortBeans.get(position).getAudioTypeName());
    }

    /**
     * Runs the reward-video choice through TTADHelper. Finishing the video stores the current date
     * under the category name in preferences and redraws the row, skipping opens the package, and
     * a network error does nothing.
     */
    private void showAdOrGotoSortAcitity(int position,boolean isShowPop) {
        TTADHelper ttadHelper = new TTADHelper(fragmentManager,context);
        ttadHelper.chooseWatchVideo(isShowPop, new TTAdRewardVideoHelper.TTAdVideoListener() {
            @Override
            public void onPlayComplete() {
                PreferenceConfig.setKeyValue(voiceSortBeans.get(position).getAudioTypeName(), DateUtils.getCurStrWithSeparation());
                notifyItemChanged(position);
            }

            @Override
            public void onSkip() {
                startVoicePackage(position);
            }

            @Override
            public void onNetworkError() {

            }
        });
    }

    /**
     * The "package_id" extra carries the adapter position, not a value taken from the category
     * data.
     */
    private void startVoicePackage(int position){
        Intent intent = new Intent(context, VoicePackageActivity.class);
        intent.putExtra("package_id", position);
        intent.putExtra("is_voice_list",true);
        context.startActivity(intent);
    }

    /**
     * True only when the category's authority equals "vip", ignoring case, and the user is not
     * VIP; every other category is unlocked.
     */
    private boolean isShowLock(int position){
        if(voiceSortBeans.get(position).getAudioTypeAuthority().equalsIgnoreCase("vip")){
            if(!MyUtils.isVip()){
                return true;
            }
        }
        return false;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView sortName;
        public RelativeLayout sortLayout;
        public ImageView vipFlag;
        private ViewHolder(View viewItem) {
            super(viewItem);
            initView(viewItem);
        }

        private void initView(View view) {
            imageView = view.findViewById(R.id.il_iv_image);
             sortName = view.findViewById(R.id.tv_item_title);
             sortLayout = view.findViewById(R.id.ll_sort_item);
             vipFlag = view.findViewById(R.id.iv_item_vip);
        }
    }


    @Override
    public int getItemCount() {

        return voiceSortBeans.size();
    }
}
