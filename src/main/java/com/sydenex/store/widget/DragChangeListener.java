/*
 * Receives adapter positions for drag reorders and swipes from DragCallback.
 */
package com.sydenex.store.widget;

public interface DragChangeListener {

    void onItemMoved(int fromPosition, int toPosition);

    void onItemSwiped(int pos);
}
