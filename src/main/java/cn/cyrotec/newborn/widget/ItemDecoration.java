/*
 * Adds a fixed bottom gap under each RecyclerView item, given in pixels as Rect offsets, with an
 * option to leave the first item without one.
 */
package cn.cyrotec.newborn.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemDecoration extends RecyclerView.ItemDecoration {

    private int SPACE= 2;
    private boolean skipFirst=false;

    public ItemDecoration(int space){
        SPACE = space;
    }

    public ItemDecoration(int space,boolean skip){
        SPACE = space;
        skipFirst=skip;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //每个格子设底部间距，skipFirst 时第一个格子不设
            int position=parent.getChildAdapterPosition(view);
            // getChildAdapterPosition returns -1 for a view with no adapter position, which is
            // also below 1, so such views get no gap when skipFirst is set.
            if (skipFirst&&position<1){
               outRect.bottom=0;
            }else{
                outRect.bottom=SPACE;
            }
    }
}
