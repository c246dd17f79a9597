/*
 * Vertical list layout that tells a listener when the top visible item reaches position 2 and when
 * it returns to position 1. Before each scroll step it compares the first visible position with a
 * two-flag state and fires at most one event per crossing. It then lets LinearLayoutManager do the
 * scroll.
 */
package cn.cyrotec.newborn.index.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class IndexLayoutManager extends LinearLayoutManager {
    private onFirstItemScrollEvent mOnFirstItemScrollEvent;
    /**
     * first and flog always change together, so they hold one state: 0/false until a down event,
     * 1/true after it.
     */
    private int first = 0;
    private boolean flog = false;

    public IndexLayoutManager(Context context) {
        super(context);
    }

    public IndexLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public IndexLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only this constructor sets the listener that scrollVerticallyBy calls.
     */
    public IndexLayoutManager(Context context, onFirstItemScrollEvent onFirstItemScrollEvent) {
        this(context);
        mOnFirstItemScrollEvent = onFirstItemScrollEvent;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Positions are read before super scrolls, so the check sees where the list was before
        // this step. A step that jumps from position 1 past 2 fires no down event until a later
        // step starts with position 2 on top.
        if (findFirstVisibleItemPosition() == 2 && first == 0 && !flog) {
            flog = true;
            first = 1;
            mOnFirstItemScrollEvent.onDownScrollEvent();
        }
        // Example: scrolling down puts position 2 on top, the flags become 1/true and
        // onDownScrollEvent runs once. Scrolling back until position 1 is on top resets them, and
        // onUpScrollEvent runs once.
        if (findFirstVisibleItemPosition() == 1 && first == 1 && flog) {
            flog = false;
            first = 0;
            mOnFirstItemScrollEvent.onUpScrollEvent();
        }
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public interface onFirstItemScrollEvent {
        void onDownScrollEvent();

        void onUpScrollEvent();
    }
}
