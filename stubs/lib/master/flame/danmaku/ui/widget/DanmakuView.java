/*
 * Part of the plain stand-in for the danmaku (bullet comment) renderer master.flame.danmaku, which
 * no registry here serves and which is not rebuilt: only what this app calls, no timing engine.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Keeps the danmaku it is given and, while shown, draws the latest ones as plain lines of text.
 */
public class DanmakuView extends View {
    private static final int MAX_LINES = 5;
    private final List<BaseDanmaku> mDanmakus = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback mCallback;
    private boolean mPrepared;
    private boolean mPaused;
    private boolean mShown;
    private long mStartTime;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** Reports prepared() once the current event has finished, as the real renderer does later. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        post(new Runnable() {
            @Override
            public void run() {
                mPrepared = true;
                if (mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    public void start() {
        mStartTime = SystemClock.uptimeMillis();
        mPaused = false;
    }

    public void show() {
        mShown = true;
        invalidate();
    }

    public void hide() {
        mShown = false;
        invalidate();
    }

    @Override
    public boolean isShown() {
        return mShown;
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public void release() {
        mDanmakus.clear();
        mPrepared = false;
    }

    public long getCurrentTime() {
        return mStartTime == 0 ? 0 : SystemClock.uptimeMillis() - mStartTime;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        mDanmakus.add(danmaku);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mShown) {
            return;
        }
        float y = 0;
        for (int i = Math.max(0, mDanmakus.size() - MAX_LINES); i < mDanmakus.size(); i++) {
            BaseDanmaku danmaku = mDanmakus.get(i);
            mPaint.setTextSize(danmaku.textSize);
            mPaint.setColor(danmaku.textColor);
            y += danmaku.textSize + danmaku.padding * 2;
            canvas.drawText(String.valueOf(danmaku.text), danmaku.padding, y, mPaint);
        }
    }
}
