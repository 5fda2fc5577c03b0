package cn.zenvazo.voicechanger.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal spacing between the columns and rows of a grid, optionally also along its outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Assumes every item takes exactly one span.
        int column = position % spanCount;
        if (includeEdge) {
            // Each column's left and right shares add up to one spacing between columns and a full
            // spacing at both outer edges.
            outRect.left = spacing - column * spacing / spanCount;
            // Example: spanCount 3, spacing 30 gives columns left/right 30/10, 20/20 and 10/30.
            // Neighbouring gaps are 10+20 = 30.
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Same example without edges gives columns 0/20, 10/10 and 20/0. Gaps are 20+10 = 30,
            // and the outer edges are 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
