/*
 * Gives every RecyclerView item an equal gap on its left, right and bottom and none on top, 2 px
 * unless a size is passed. Neighbouring items each add their own side gap, so the space between
 * two columns is twice the gap at the outer edges.
 */
package cn.cyrotec.newborn.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class StaggeredGridItemItemDecoration extends RecyclerView.ItemDecoration {

    private int SPACE= 2;
    public StaggeredGridItemItemDecoration(){

    }
    public StaggeredGridItemItemDecoration(int space){
        SPACE = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom=SPACE;
        outRect.right=SPACE;
        outRect.left=SPACE;
    }
}
