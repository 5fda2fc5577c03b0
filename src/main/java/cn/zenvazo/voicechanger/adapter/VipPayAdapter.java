/*
 * Lists the purchasable VIP plans from the shared MyApplication.goodsInfoCliVo list, showing each
 * plan's discounted price, struck-through original price and subtitle. The buy button passes that
 * row's plan to the IPayClickedListener given at construction, and that listener decides what
 * happens next.
 */
package cn.zenvazo.voicechanger.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.MyApplication;
import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.bean.response.GoodsInfoCliVo;
import cn.zenvazo.voicechanger.listener.IPayClickedListener;

public class VipPayAdapter extends RecyclerView.Adapter<VipPayAdapter.ViewHolder> {
    private IPayClickedListener payClickedListener;

    public VipPayAdapter(IPayClickedListener payClickedListener) {
        super();
        this.payClickedListener = payClickedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_vip_pay, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Bind and getItemCount both read the shared list, so a change to its contents or size
        // needs a notify call before the rows match it again.
        final GoodsInfoCliVo goodsInfoCliVo = MyApplication.goodsInfoCliVo.get(position);
        holder.priceTextView.setText("¥"+goodsInfoCliVo.getDisPrice());
        holder.oldPriceTextView.setText("原价：¥"+goodsInfoCliVo.getOrgPrice());
        holder.subTitleTextView.setText(goodsInfoCliVo.getSubTitle());

        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plan captured at bind time is handed over, so a click refers to the row as
                // it was last bound.
                payClickedListener.onClicked(goodsInfoCliVo);
            }
        });
    }

    @Override
    public int getItemCount() {return MyApplication.goodsInfoCliVo.size();}

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView priceTextView, oldPriceTextView, subTitleTextView;
        private Button payButton;

        private ViewHolder(View viewItem) {
            super(viewItem);
            initView(viewItem);
        }

        private void initView(View view) {
            oldPriceTextView = view.findViewById(R.id.textView_old_price);
            // Strike-through marks the original price as replaced by the discounted one, and it is
            // set once per holder because the paint stays with the view.
            oldPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            priceTextView = view.findViewById(R.id.textView_price);
            subTitleTextView = view.findViewById(R.id.textView_sub_title);
            payButton = view.findViewById(R.id.btn_buy);
        }
    }
}
