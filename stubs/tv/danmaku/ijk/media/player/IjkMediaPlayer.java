// A plain stand-in of ijkplayer's IjkMediaPlayer for this build: a media player is a device (the real
// one is native code), so this one keeps the source, position and playing state, and reports
// prepared and seek-complete through its listeners on the thread that asked; it plays no media.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.util.Map;

/**
 * prepareAsync and seekTo post their callback to the calling thread's looper, or to the main
 * looper if it has none, so listeners run only after the call returns; release also drops both
 * listeners.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private String dataSource;
    private long position;
    private boolean playing;
    private OnPreparedListener onPreparedListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    private static Handler handler() {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setDataSource(String path, Map<String, String> headers) {
        dataSource = path;
        position = 0;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        handler().post(new Runnable() {
            @Override
            public void run() {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(long msec) {
        position = msec;
        handler().post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    public long getCurrentPosition() {
        return position;
    }

    /**
     * Always 0 here, while the real player reports the media's length once prepared.
     */
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public void reset() {
        dataSource = null;
        position = 0;
        playing = false;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onSeekCompleteListener = null;
    }

    public void setSurface(Surface surface) {
    }

    public void setAudioStreamType(int streamType) {
    }

    public void setLooping(boolean looping) {
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /**
     * This and the four setters below discard their listener, so these events never fire, unlike
     * in the real player.
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }
}
