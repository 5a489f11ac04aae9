package com.sydenex.base.comm;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int minSpacedPosition = 0;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int i = parent.getChildAdapterPosition(view);
        if (i > minSpacedPosition) {
            applySpacing(outRect);
        }
    }

    public void applySpacing(Rect outRect) {

    }

}
