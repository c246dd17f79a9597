/*
 * Button drawn as a rounded rectangle between left and right, with a corner radius of half the
 * height, so at rest it is a circle centred in the view. startAnimal stretches it outward while
 * fading its colour from red to white, then hides the view and calls animalEnd. startAnimal2 runs
 * the same values in reverse, shows the view at the start, snaps back to the rest shape and calls
 * animal2End. The listener is called without a null check, so it must be set before either
 * animation finishes. For example, in a 200 by 100 view initLeft is 50 and initRight is 150; on a
 * 1080 px wide screen the expand moves left to -50 and right to 150 + (1080 - 75) = 1155.
 */
package cn.cyrotec.newborn.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cyrotec.smile.baseutilelib.DisplayUtils;
import com.orhanobut.logger.Logger;

public class MenuView extends View {

    private Paint mPaint = new Paint();
    private int right;
    private int left;
    private int initRight;
    private int initLeft;
    private int color;
    private OnMenuViewAnimaListener menuViewAnimaListener;

    public MenuView(Context context) {
        this(context,null);
    }

    public MenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres a height-wide square horizontally; until the first size change both bounds and
        // both initial values are 0.
        right=getWidth()/2+getHeight()/2;
        left = getWidth()/2-getHeight()/2;
        // Each size change resets the colour and the rest bounds, so a resize puts the drawing
        // back in its collapsed state.
        color = Color.parseColor("#EE6658");
        initLeft=left;
        initRight=right;
    }

    public void setMenuViewAnimaListener(OnMenuViewAnimaListener menuViewAnimaListener) {
        this.menuViewAnimaListener = menuViewAnimaListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        RectF rect = new RectF();
        rect.left = left;
        rect.right = right;
        rect.top = 0;
        rect.bottom = getHeight();
        // A radius of half the height gives semicircular ends at any width.
        canvas.drawRoundRect(rect,getHeight()/2,getHeight()/2,mPaint);
    }

    public void startAnimal2() {

        //计算结束的right
        ValueAnimator vaRight = ValueAnimator.ofInt(DisplayUtils.width(getContext())-initRight/2,0);
        // Offset runs from the expanded value back to 0, so right returns to initRight.
        vaRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                right = initRight + (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        //计算结束的left
        ValueAnimator vaLeft = ValueAnimator.ofInt(initLeft*2,0);
        // Offset runs from 2 * initLeft back to 0, taking left from -initLeft back to initLeft.
        vaLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                left = initLeft - (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        // The "color" property is driven through setColor/getColor, so renaming them breaks the
        // animation. The collapse fades back from white to the button's colour.
        ValueAnimator oaColor = ObjectAnimator.ofInt(this,"color",Color.WHITE,Color.parseColor("#EE6658"));
        oaColor.setEvaluator(ArgbEvaluator.getInstance());
        AnimatorSet as = new AnimatorSet();
        // All three run together; no duration is set, so each uses the framework default.
        as.play(vaLeft).with(vaRight).with(oaColor);

        as.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps to the exact rest bounds so the shape ends as the original circle.
                right=initRight;
                left=initLeft;
                invalidate();
                menuViewAnimaListener.animal2End();


            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        as.start();

    }
    public void startAnimal() {

            //计算结束的right
            ValueAnimator vaRight = ValueAnimator.ofInt(DisplayUtils.width(getContext())-initRight/2);
            vaRight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    right = initRight + (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
            //计算结束的left
            ValueAnimator vaLeft = ValueAnimator.ofInt(0+initLeft*2);
            vaLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    left = initLeft - (Integer) animation.getAnimatedValue();
                    invalidate();
                }
            });
            ValueAnimator oaColor = ObjectAnimator.ofInt(this,"color",Color.parseColor("#EE6658"),Color.WHITE);
            oaColor.setEvaluator(ArgbEvaluator.getInstance());
            AnimatorSet as = new AnimatorSet();
            as.play(vaLeft).with(vaRight).with(oaColor);

        as.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view hides itself so the input row shown by animalEnd takes its place;
                // startAnimal2 makes it visible again.
                setVisibility(INVISIBLE);
                menuViewAnimaListener.animalEnd();

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled Animator also reports onAnimationEnd, so the view still hides and
                // animalEnd still fires after this log.
                Logger.d("onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        as.start();


    }



    public int getColor() {
        return color;
    }

    /**
     * invalidate makes each colour step from the animator redraw at once.
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * animalEnd fires after the expand and animal2End after the collapse.
     */
    public interface OnMenuViewAnimaListener {
        void animalEnd();

        void animal2End();
    }

}
