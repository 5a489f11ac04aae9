/*
 * An ItemTouchHelper callback that lets list items be reordered by long-press drag in any
 * direction and reports each move to a DragChangeListener. Swiping by the user is switched off,
 * although swipe flags are still returned. While drawing, the last adapter item is never passed to
 * the default drawing, so it does not follow the finger, and a swiping item fades and shrinks with
 * its horizontal offset.
 */
package com.sydenex.store.widget;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragCallback extends ItemTouchHelper.Callback {
    private final DragChangeListener listener;

    public DragCallback(DragChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * The check compares an adapter position with the adapter's item count. It picks out
     * the last item whether or not every item is visible.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        /*固定最后一个元素*/
        if(viewHolder.getAdapterPosition() != recyclerView.getAdapter().getItemCount()-1) {
            // Alpha and scale fall linearly with horizontal offset: with a width of 300 and dX of
            // 150 or -150, both become 0.5.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                //左右滑动时改变Item的透明度
                float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setScaleX(alpha);
                viewHolder.itemView.setScaleY(alpha);
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move took place, so the listener is where the
        // backing data and adapter notifications have to change.
        listener.onItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // The dragged view has to cover a tenth of another item before a move onto it is
        // considered.
        return 0.1f;
    }
}
