/*
 * Part of the plain stand-in for the danmaku (bullet comment) renderer master.flame.danmaku, which
 * no registry here serves and which is not rebuilt: only what this app calls, no timing engine.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {
    protected abstract IDanmakus parse();
}
