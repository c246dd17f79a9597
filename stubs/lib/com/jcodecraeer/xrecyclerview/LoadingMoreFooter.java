/*
 * Stand-in for the footer view of the pull-to-refresh library com.jcodecraeer:xrecyclerview,
 * which no registry here serves. A text row under the list: "loading", hidden, or a "no more" text.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class LoadingMoreFooter extends TextView {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    public LoadingMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setState(STATE_COMPLETE, null);
    }

    /**
     * STATE_COMPLETE hides the footer; the other states show it with the text.
     */
    public void setState(int state, String text) {
        setText(text);
        setVisibility(state == STATE_COMPLETE ? GONE : VISIBLE);
    }
}
