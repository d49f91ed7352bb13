package com.zennomex.presentation.trips.content;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zennomex.util.DimenUtils;

public class ListSpacingDecoration extends RecyclerView.ItemDecoration {

    private static final int topSpacing = DimenUtils.dpToPx(6.0F);
    private static final int edgeSpacing = DimenUtils.dpToPx(8.0F);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets 6dp on top. When getChildAdapterPosition gives 0 the top becomes 8dp; when it matches the
        // last index, 8dp is added below.
        outRect.top = topSpacing;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = edgeSpacing;
        }
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = edgeSpacing;
        }
    }
}
