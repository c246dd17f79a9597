/*
 * Part of the plain stand-in for the danmaku (bullet comment) renderer master.flame.danmaku, which
 * no registry here serves and which is not rebuilt: only what this app calls, no timing engine.
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public final int type;
    public CharSequence text;
    public float textSize;
    public int textColor;
    public int padding;
    public byte priority;
    public boolean isLive;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
