/*
 * Animates pictures rising from the bottom centre toward mEndPoint while fading. startDiverges
 * asks the provider for a bitmap, stores it with a one-element progress array at the same index of
 * two parallel lists, and runs a 1500 ms animator that writes progress and invalidates; onDraw
 * places and fades every live entry by that progress. An entry leaves both lists on its final
 * frame.
 */
package cn.cyrotec.newborn.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Floats pictures from the bottom centre up to the end point, fading out on the way.
 */
public class DivergeView extends View {
    private static final long DURATION = 1500;
    /**
     * Each array's identity, not its value, links it to the bitmap at the same index in mBitmaps.
     */
    private final List<float[]> mItems = new ArrayList<>();
    private final List<Bitmap> mBitmaps = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Until setEndPoint is called this is (0, 0), the top-left corner.
     */
    private PointF mEndPoint = new PointF();
    private DivergeViewProvider mDivergeViewProvider;

    public interface DivergeViewProvider {
        Bitmap getBitmap(Object data);
    }

    public DivergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEndPoint(PointF endPoint) {
        mEndPoint = endPoint;
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        mDivergeViewProvider = provider;
    }

    public void startDiverges(Object data) {
        Bitmap bitmap = mDivergeViewProvider == null ? null : mDivergeViewProvider.getBitmap(data);
        // Without a provider or a bitmap nothing is animated.
        if (bitmap == null) {
            return;
        }
        final float[] progress = new float[1];
        mItems.add(progress);
        mBitmaps.add(bitmap);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress[0] = (float) animation.getAnimatedValue();
                if (progress[0] >= 1f) {
                    // The index is taken before the array is removed, so both lists lose the same
                    // slot and stay aligned.
                    mBitmaps.remove(mItems.indexOf(progress));
                    mItems.remove(progress);
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            float t = mItems.get(i)[0];
            Bitmap bitmap = mBitmaps.get(i);
            float startX = getWidth() / 2f;
            float startY = getHeight() - bitmap.getHeight();
            // Alpha falls linearly: t = 0.5 gives (int) 127.5 = 127, t = 1 gives 0.
            mPaint.setAlpha((int) (255 * (1 - t)));
            // Horizontal centre and top edge move linearly; width 400, end x 100, t = 0.5 puts the
            // centre at 200 + (100 - 200) * 0.5 = 150.
            canvas.drawBitmap(bitmap, startX + (mEndPoint.x - startX) * t - bitmap.getWidth() / 2f,
                    startY + (mEndPoint.y - startY) * t, mPaint);
        }
    }
}
