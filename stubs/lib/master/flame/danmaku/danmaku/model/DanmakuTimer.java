/*
 * Part of the plain stand-in for the danmaku (bullet comment) renderer master.flame.danmaku, which
 * no registry here serves and which is not rebuilt: only what this app calls, no timing engine.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
