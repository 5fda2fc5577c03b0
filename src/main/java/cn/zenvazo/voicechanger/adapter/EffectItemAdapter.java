/*
 * A RecyclerView adapter over fixed arrays in MyConstant. It shows the effect titles and images,
 * or, when isBackgroundMusic is true, the background titles, images and asset paths. The item
 * count is the length of the title array, and each bind uses the same position to index the image
 * array and the path array, so those arrays must be at least as long as the titles. One cell is
 * selected at a time; a click moves the highlight by refreshing the old and new cells, then
 * reports the position and a string to the listener.
 */
package cn.zenvazo.voicechanger.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenvazo.voicechanger.R;
import cn.zenvazo.voicechanger.config.MyConstant;
import cn.zenvazo.voicechanger.listener.IItemOnClickedListener;

/**
 * Grid of the voice effects, or of the background sounds when isBackgroundMusic is set. A click
 * marks the cell and passes its index with the effect title, or with the background's asset path.
 */
public class EffectItemAdapter extends RecyclerView.Adapter<EffectItemAdapter.ViewHolder> {

    private Activity context;
    private FragmentManager fragmentManager;
    private boolean isBackgroundMusic;
    private IItemOnClickedListener itemOnClickedListener;
    /**
     * -1 means nothing is selected yet; only one index is kept, so at most one cell is
     * highlighted.
     */
    private int selectPosition = -1;

    public EffectItemAdapter(Activity context, FragmentManager fragmentManager, boolean isBackgroundMusic, IItemOnClickedListener itemOnClickedListener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.isBackgroundMusic = isBackgroundMusic;
        this.itemOnClickedListener = itemOnClickedListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is still
        // passed so its layout params apply.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The arrays are chosen on every bind from the mode fixed at construction.
        String[] titles = isBackgroundMusic ? MyConstant.backgroundTitles : MyConstant.effectTitles;
        int[] images = isBackgroundMusic ? MyConstant.backgroundImgIds : MyConstant.effectImgIds;
        holder.imageView.setImageResource(images[position]);
        holder.titleView.setText(titles[position]);
        // Every bind sets the colour again, so a recycled view never keeps an old highlight.
        holder.titleView.setTextColor(context.getResources().getColor(position == selectPosition ? R.color.colorTheme : R.color.color_main_text));

        // The listener is replaced on every bind, so a reused view reports its current cell.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: cell 2 is selected and cell 5 is clicked. last is 2, so cells 2 and 5
                // are both redrawn, and 2 loses the theme colour while 5 gains it. On the very
                // first click last is -1, and only the clicked cell is redrawn.
                int last = selectPosition;
                selectPosition = position;
                if (last != -1) notifyItemChanged(last);
                notifyItemChanged(position);
                // In background mode the listener gets the asset prefix joined to the file path;
                // in effect mode it gets the title itself.
                String path = isBackgroundMusic ? MyConstant.ASSET_PATH + MyConstant.backgroundResPaths[position] : titles[position];
                itemOnClickedListener.onClick(position, path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return isBackgroundMusic ? MyConstant.backgroundTitles.length : MyConstant.effectTitles.length;
    }

    /**
     * Finds both views once per holder, so later binds reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        private ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_effect_image);
            titleView = itemView.findViewById(R.id.tv_effect_title);
        }
    }
}
