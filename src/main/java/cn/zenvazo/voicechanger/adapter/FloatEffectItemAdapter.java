/*
 * Shows one row for each entry of the static MyConstant.effectTitles array and reports taps to a
 * listener the caller supplies. The count and every title come straight from that array, so the
 * list is fixed in size and order. The Context passed to the constructor is not kept.
 */
package cn.zenvazo.voicechanger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.config.MyConstant;
import cn.zenvazo.voicechanger.listener.IItemOnClickedListener;

/**
 * Effect titles in the floating record menu; a click passes the effect index and its title.
 */
public class FloatEffectItemAdapter extends RecyclerView.Adapter<FloatEffectItemAdapter.ViewHolder> {

    /**
     * Receives the tapped row's index, which is also its index into effectTitles, together with
     * that title.
     */
    private IItemOnClickedListener itemOnClickedListener;

    public FloatEffectItemAdapter(Context context, IItemOnClickedListener itemOnClickedListener) {
        this.itemOnClickedListener = itemOnClickedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_float_effect, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position stays within bounds because getItemCount reports effectTitles.length.
        holder.titleView.setText(MyConstant.effectTitles[position]);
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time indexes a fixed array, so it always matches
                // the title shown in this row.
                itemOnClickedListener.onClick(position, MyConstant.effectTitles[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return MyConstant.effectTitles.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        private ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_float_effect);
        }
    }
}
