package cn.zenvazo.voicechanger.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even space around list items: left, right and bottom of every item, and above the first.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Top space only on the first item, so neighbours are separated by one bottom space, not
        // two. Example: space 8 gives an 8-pixel gap.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? space : 0;
    }
}
