/*
 * Wraps an IjkMediaPlayer inside a FrameLayout. A path and listeners are stored first, and start
 * then builds a fresh player from them. stopPlayback releases the player and is the only cleanup,
 * so callers should invoke it when the view is no longer needed.
 */
package cn.cyrotec.newborn.ijkplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Plays one stream path through an IjkMediaPlayer; a new player is made for each start, and the
 * player's events reach the listeners on the main thread.
 */
public class IjkVideoView extends FrameLayout {
    private IjkMediaPlayer mMediaPlayer;
    /**
     * Read only by start, so setVideoPath after start affects the next start.
     */
    private String mPath;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoPath(String path) {
        mPath = path;
    }

    public void start() {
        // Releases any earlier player, so calling start again restarts from a new instance.
        stopPlayback();
        mMediaPlayer = new IjkMediaPlayer();
        // Listeners are copied onto the player at start; listeners set later reach only the next
        // player.
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
        mMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mMediaPlayer.setOnInfoListener(mOnInfoListener);
        mMediaPlayer.setDataSource(mPath);
        mMediaPlayer.start();
    }

    public boolean isPlaying() {
        // False whenever no player exists, before the first start or after stopPlayback.
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Cleared so that repeated stopPlayback calls and isPlaying see no player.
            mMediaPlayer = null;
        }
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}
