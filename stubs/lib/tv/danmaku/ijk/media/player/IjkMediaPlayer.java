/*
 * Part of the plain stand-in for the native video player tv.danmaku.ijk.media.player (ijkplayer),
 * which no registry here serves and which is not rebuilt. It decodes nothing: start() connects to
 * the stream URL on a thread of its own, reports buffering start (701), then buffering end (702)
 * once the first bytes arrive, reads the stream until it ends (completion) or stop() is called,
 * and reports an error when the URL cannot be reached. Like the real player, it delivers its
 * events on the looper of the thread that created it.
 */
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler mHandler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private String mPath;
    private volatile boolean mPlaying;
    private volatile boolean mStopped;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnInfoListener mOnInfoListener;

    /**
     * In ijkplayer this loads the native libraries through the given loader; here it does nothing
     * and ignores the argument.
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    /**
     * Unlike ijkplayer's, which declares IOException and other exceptions, this only stores the
     * path; a bad URL comes back later through onError.
     */
    public void setDataSource(String path) {
        mPath = path;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * Unlike ijkplayer, this needs no prepareAsync call before start.
     */
    public void start() {
        mStopped = false;
        mPlaying = true;
        info(MEDIA_INFO_BUFFERING_START);
        new Thread(new Runnable() {
            @Override
            public void run() {
                play();
            }
        }, "IjkMediaPlayer").start();
    }

    public void stop() {
        mStopped = true;
        mPlaying = false;
    }

    public void release() {
        stop();
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mOnBufferingUpdateListener = null;
        mOnInfoListener = null;
    }

    private void play() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mPath).openConnection();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[4096];
            boolean buffered = false;
            while (!mStopped && in.read(buffer) > 0) {
                if (!buffered) {
                    buffered = true;
                    info(MEDIA_INFO_BUFFERING_END);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnBufferingUpdateListener != null) {
                                // ijkplayer reports buffering percentages as they change; this
                                // reports 100 once, at the first bytes.
                                mOnBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
                            }
                        }
                    });
                }
            }
            if (!mStopped) {
                mPlaying = false;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnCompletionListener != null) {
                            mOnCompletionListener.onCompletion(IjkMediaPlayer.this);
                        }
                    }
                });
            }
        } catch (IOException | RuntimeException e) {
            if (!mStopped) {
                mPlaying = false;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnErrorListener != null) {
                            mOnErrorListener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNKNOWN, 0);
                        }
                    }
                });
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void info(final int what) {
        post(new Runnable() {
            @Override
            public void run() {
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(IjkMediaPlayer.this, what, 0);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        mHandler.post(runnable);
    }
}
