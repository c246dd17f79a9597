/*
 * Bottom comment bar that swaps a row of action icons for a text input using a MenuView button.
 * Tapping the button hides the comment, collect and like icons and starts the MenuView expand;
 * when that ends, animalEnd shows the input row, focuses the edit field and forces the keyboard
 * open. startHideCommentAnimal hides the input row at once and runs the collapse, and animal2End
 * then restores the icons, hides the keyboard and resets the hint. Every view is looked up in
 * onFinishInflate, so the listed ids must exist among the inflated children, and no other method
 * may be called before inflation finishes.
 */
package cn.cyrotec.newborn.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.cyrotec.newborn.R;
import cn.cyrotec.newborn.widget.CustomTextView.CustomEdit;

public class CommentMenuLayout extends LinearLayout implements MenuView.OnMenuViewAnimaListener {

    private MenuView mCommentMV;
    private ImageView mShareIB;
    private ImageView mCollectionIB;
    private ImageView mZanIB;
    private RelativeLayout mCommentLayout;
    CustomEdit commentEdit;
    private ImageView commentImg;
    private InputMethodManager imm;

    public CommentMenuLayout(Context context) {
        super(context);
    }

    public CommentMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mCommentMV = (MenuView) findViewById(R.id.comment_fab);
        // MenuView calls this listener at animation end without a null check, so it must be
        // registered before any animation runs.
        mCommentMV.setMenuViewAnimaListener(this);
        commentImg = (ImageView) findViewById(R.id.comment_img);
        mCommentMV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null hint keeps whatever hint the edit field currently shows.
                startShowCommentAnimal(null);
            }
        });
        mShareIB = (ImageView) findViewById(R.id.share_fab);
        mCollectionIB = (ImageView) findViewById(R.id.attent_fab);
        mZanIB = (ImageView) findViewById(R.id.like_fab);
        mCommentLayout = (RelativeLayout)findViewById(R.id.comment_layout);
        commentEdit= (CustomEdit) findViewById(R.id.comment_edit);
    }

    public void startShowAnimal() {
        // translationY is absolute, not cumulative: show moves the bar to minus its measured
        // height and hide to plus it, so repeated calls do not drift.
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(this, "translationY", -getMeasuredHeight());
        valueAnimator.start();
    }

    public void startHideAnimal() {
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(this, "translationY", getMeasuredHeight());
        valueAnimator.start();
    }

    @Override
    public void animalEnd() {
        mCommentLayout.setVisibility(VISIBLE);
        commentEdit.requestFocus();
        // Runs only after the expand has finished, so the keyboard opens once the field is on
        // screen.
        imm.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void animal2End() {
        commentImg.setVisibility(VISIBLE);
        mCollectionIB.setVisibility(VISIBLE);
        mZanIB.setVisibility(VISIBLE);
        imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        // Restores the default hint, so a reply hint set by startShowCommentAnimal does not carry
        // over to the next open.
        commentEdit.setHint("说点什么吧");
    }


    public void startShowCommentAnimal(String hint) {
        // TextUtils.isEmpty treats null and "" alike, so both leave the hint unchanged.
        if (!TextUtils.isEmpty(hint)){
            commentEdit.setHint(hint);
        }
        // The share icon is never hidden here, so it stays visible while the comment row is open.
        commentImg.setVisibility(INVISIBLE);
        mCollectionIB.setVisibility(INVISIBLE);
        mZanIB.setVisibility(INVISIBLE);
        mCommentMV.startAnimal();
    }
    public void startHideCommentAnimal() {
        // The input row disappears at once, while the icons return only when the collapse ends in
        // animal2End.
        mCommentLayout.setVisibility(GONE);
        mCommentMV.startAnimal2();
    }
    public void  hideIm(){
        // imm is set in onFinishInflate; the guard lets this be called safely before inflation.
        if (imm!=null) {
            imm.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        }
    }
}
