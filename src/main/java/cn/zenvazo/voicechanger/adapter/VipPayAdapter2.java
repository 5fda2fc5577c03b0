/*
 * Shows the goods in the shared MyApplication.goodsInfoCliVo list as price cards and keeps one of
 * them highlighted as the selected card. onBindViewHolder styles each row by comparing its
 * position with selectPosition. A tap records the new position, hands that goods item to the
 * IPayClickedListener, and redraws both the tapped row and the previously selected row so that
 * only one card looks selected. Both the row count and the row data come from the same static
 * list.
 */
package cn.zenvazo.voicechanger.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.response.GoodsInfoCliVo;
import cn.zenvazo.voicechanger.listener.IPayClickedListener;

public class VipPayAdapter2 extends RecyclerView.Adapter<VipPayAdapter2.ViewHolder> {

    private IPayClickedListener payClickedListener;
    private Context context;
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView subTitleTextView;
        TextView oldPriceTextView;
        TextView priceTextView;
        LinearLayout mainLinearLayout;
        TextView reductionTv;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            oldPriceTextView = itemView.findViewById(R.id.textView_old_price);
            priceTextView = itemView.findViewById(R.id.textView_price);
            subTitleTextView = itemView.findViewById(R.id.textView_sub_title);
            mainLinearLayout = itemView.findViewById(R.id.ll_price_pay);
            reductionTv = itemView.findViewById(R.id.tv_ad_reduction);
        }
    }
    public VipPayAdapter2(Context context,IPayClickedListener payClickedListener){
        this.context =context;
       this.payClickedListener = payClickedListener;
    }
/**
 * Index of the highlighted card. Starting at 0 makes the first goods item look selected before any
 * tap.
 */
private int selectPosition = 0;
/**
 * Row to redraw on the next tap so that it loses its gold style. Starting at 0 matches the initial
 * selection, so the first tap on another card clears row 0.
 */
private int selectPositionLast = 0;
@NonNull
@Override
public VipPayAdapter2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_vip_pay2,parent,false);
        return new ViewHolder(itemView);
        }

@Override
public void onBindViewHolder(@NonNull VipPayAdapter2.ViewHolder holder, int position) {
// Reads the shared static list directly, and getItemCount reads the same list, so every bound
// position is in range.
final GoodsInfoCliVo goodsInfoCliVo = MyApplication.goodsInfoCliVo.get(position);
        holder.priceTextView.setText("¥"+goodsInfoCliVo.getDisPrice());
        holder.oldPriceTextView.setText("原价：¥"+goodsInfoCliVo.getOrgPrice());
        holder.subTitleTextView.setText(goodsInfoCliVo.getSubTitle());


        // selectPosition is only ever set to a row position, so it is never negative and this test
        // reduces to position differing from it. For example, with selectPosition 2, rows 0, 1 and
        // 3 get the white style and row 2 gets the gold one.
        if(selectPosition>=0&&position!=selectPosition){
            holder.oldPriceTextView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG); // 取消设置的的划线
            holder.priceTextView.setTextColor(0xFF7B4F08);
            holder.mainLinearLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_edging_10_white));
            // INVISIBLE keeps the badge's space in the layout, so the card content does not shift
            // as the selection moves.
            holder.reductionTv.setVisibility(View.INVISIBLE);
        }else{
            holder.reductionTv.setVisibility(View.VISIBLE);
            // setFlags replaces the whole flag set, so the selected row's old price gains the
            // strike-through but loses anti-aliasing.
            holder.oldPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            holder.priceTextView.setTextColor(context.getResources().getColor(R.color.red));
            holder.mainLinearLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_edging_10_gold));
        }
        holder.mainLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the card that is already selected still calls the listener and redraws
                // that same row.
                selectPosition = position;
                payClickedListener.onClicked(goodsInfoCliVo);
                notifyItemChanged(position);
                // selectPositionLast is never negative here, so the previous row is always
                // redrawn. When it equals position, the row is simply notified twice.
                if(selectPositionLast>=0){
                    notifyItemChanged(selectPositionLast);
                }
                selectPositionLast = position;
            }
        });
        }

@Override
public int getItemCount() {
        return MyApplication.goodsInfoCliVo.size();
        }
}
