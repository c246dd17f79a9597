/*
 * Part of the plain stand-in for the danmaku (bullet comment) renderer master.flame.danmaku, which
 * no registry here serves and which is not rebuilt: only what this app calls, no timing engine.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
