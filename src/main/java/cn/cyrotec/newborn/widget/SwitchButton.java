/*
 * Toggle drawn as a coloured pill track with a white circular knob labelled "弹". It starts in the
 * yes state: knob at the right end, yellow track, and an "X" label at the left end. switchNo hides
 * the "X", slides the knob to the left end while fading the track to grey, and shows a "√" at the
 * right end when the slide finishes. switchYes does the reverse. Labels are shown and hidden by
 * setting their text size to 10 sp or 0, and the colour runs through setColor and getColor under
 * the "color" property name, so renaming those methods stops the fade. For example, a 120 by 40
 * view puts the knob centre at 100 and moves it 80 px to 20.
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

public class SwitchButton extends View {

    private int mWidth;
    private int mHeight;
    private int mCircleX;
    private Paint mPaint = new Paint();
    RectF mRectF;
    private int color;
    private int rightTVSize;
    private int leftTVSize;
    private int initCircleX;

    public SwitchButton(Context context) {
        this(context,null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        mRectF = new RectF();
        mRectF.left = 0;
        mRectF.right = getWidth();
        mRectF.top = 0;
        mRectF.bottom = getHeight();
        // Centres the knob half the height in from the right, so a circle of radius height/2
        // touches the right end.
        mCircleX=mWidth-mHeight/2;
        initCircleX= mCircleX;
        // Colour, knob position and label sizes are all reset on every size change, so a resize
        // returns the toggle to the yes state.
        color = Color.parseColor("#C7AF21");
        leftTVSize = DisplayUtils.sp2px(getContext(),10);
        rightTVSize = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        // A radius of half the height gives the track semicircular ends that match the knob.
        canvas.drawRoundRect(mRectF,mHeight/2,mHeight/2,mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mCircleX,mHeight/2,mHeight/2,mPaint);
        // Replaces the shared paint with an antialiased text paint on each draw; the next draw's
        // track and knob reuse it after resetting style and colour.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        mPaint.setTextSize(DisplayUtils.sp2px(getContext(),10));
        mPaint.setColor(Color.parseColor("#C7AF21"));
        mPaint.setFakeBoldText(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Baseline offset that centres text on y = height/2; with top -9.3 and bottom 2.5 it is
        // 11.8 / 2 - 2.5 = 3.4.
        float offY = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText("弹", mCircleX, mHeight/2+offY, mPaint);
        mPaint.setTextSize(leftTVSize);
        mPaint.setColor(Color.WHITE);
        // A text size of 0 draws nothing, which is how the "X" and "√" labels are hidden.
        canvas.drawText("X", mHeight/2, mHeight/2+offY, mPaint);
        mPaint.setTextSize(rightTVSize);
        // Drawn at the knob's starting x, the right end, where the knob sits in the yes state.
        canvas.drawText("√", initCircleX, mHeight/2+offY, mPaint);

    }

    public void switchNo() {
        leftTVSize = 0;
        // A single value is the end value, so the offset grows from 0 to width - height and the
        // knob ends at height/2.
        ValueAnimator va = ValueAnimator.ofInt(mWidth-mHeight);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCircleX = initCircleX -(Integer)animation.getAnimatedValue();
                invalidate();
            }
        });

        ValueAnimator oaColor = ObjectAnimator.ofInt(this,"color", Color.parseColor("#C7AF21"),Color.parseColor("#BEBEBE"));
        oaColor.setEvaluator(ArgbEvaluator.getInstance());

        AnimatorSet as = new AnimatorSet();
        as.setTarget(this);
        as.play(va).with(oaColor);
        as.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The "√" appears only once the slide finishes, not during it.
                rightTVSize = DisplayUtils.sp2px(getContext(),10);
                invalidate();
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

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public int getColor() {
        return color;
    }

    public void switchYes() {
        rightTVSize = 0;
        // Starts from the full offset, so the knob jumps to the left end and slides back even if
        // it was already on the right.
        ValueAnimator va = ValueAnimator.ofInt(mWidth-mHeight,0);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCircleX = initCircleX -(Integer)animation.getAnimatedValue();
                invalidate();
            }
        });

        ValueAnimator oaColor = ObjectAnimator.ofInt(this,"color", Color.parseColor("#BEBEBE"),Color.parseColor("#C7AF21"));
        oaColor.setEvaluator(ArgbEvaluator.getInstance());

        AnimatorSet as = new AnimatorSet();
        as.setTarget(this);
        as.play(va).with(oaColor);
        as.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The "X" returns only after the knob is back on the right.
                leftTVSize = DisplayUtils.sp2px(getContext(),10);
                invalidate();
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
}
