// Stand-in for ExoMedia's VideoView in this project (ExoMedia's player is not available here).
// A FrameLayout that plays its media through the platform MediaPlayer onto a SurfaceView child.
// setVideoURI prepares asynchronously and reports OnPreparedListener.onPrepared() once prepared
// (playback starts with start()); the end of the media is reported to
// OnCompletionListener.onCompletion() unless a repeat mode loops it. The SurfaceView is sized by
// the ScaleType from the video's size (it fills the view while the size is unknown). The player is
// released when the view is detached from its window.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import java.io.IOException;

public class VideoView extends FrameLayout {
    private static final String TAG = "VideoView";
    /** ExoPlayer's Player.REPEAT_MODE_OFF; any other repeat mode loops the media. */
    private static final int REPEAT_MODE_OFF = 0;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private int videoWidth, videoHeight;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private boolean measureBasedOnAspectRatio;
    private int repeatMode = REPEAT_MODE_OFF;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        surfaceView = new SurfaceView(getContext());
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    /** When enabled the video keeps its aspect ratio inside the view, whatever the scale type. */
    public void setMeasureBasedOnAspectRatioEnabled(boolean enabled) {
        measureBasedOnAspectRatio = enabled;
        requestLayout();
    }

    /** Takes ExoPlayer's repeat modes: REPEAT_MODE_OFF (0) plays once, the others loop. */
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        }
    }

    /** Drops the current media and prepares the new one; onPrepared follows once it is ready. */
    public void setVideoURI(Uri uri) {
        releasePlayer();
        if (uri == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setLooping(repeatMode != REPEAT_MODE_OFF);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "playback error " + what + "/" + extra);
                prepared = false;
                return true;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        });
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        try {
            player.setDataSource(getContext(), uri);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot play " + uri, e);
            releasePlayer();
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Plays the prepared media again from its start; false when nothing is prepared. */
    public boolean restart() {
        if (!prepared) {
            return false;
        }
        mediaPlayer.seekTo(0);
        mediaPlayer.start();
        return true;
    }

    /** Stops playback; the media must be set again to play once more. */
    public void stopPlayback() {
        if (prepared) {
            mediaPlayer.stop();
            prepared = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releasePlayer();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        videoWidth = 0;
        videoHeight = 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int w = width;
        int h = height;
        if (videoWidth > 0 && videoHeight > 0) {
            // The box the video is scaled into: the view, or the largest part of it with the
            // video's aspect ratio.
            int boxWidth = width;
            int boxHeight = height;
            if (measureBasedOnAspectRatio) {
                float fit = Math.min(width / (float) videoWidth, height / (float) videoHeight);
                boxWidth = Math.round(videoWidth * fit);
                boxHeight = Math.round(videoHeight * fit);
            }
            float fit = Math.min(boxWidth / (float) videoWidth, boxHeight / (float) videoHeight);
            float crop = Math.max(boxWidth / (float) videoWidth, boxHeight / (float) videoHeight);
            float scale;
            switch (scaleType) {
                case FIT_XY:
                    scale = -1;
                    break;
                case CENTER_CROP:
                    scale = crop;
                    break;
                case CENTER_INSIDE:
                    scale = Math.min(1f, fit);
                    break;
                case CENTER:
                case NONE:
                    scale = 1f;
                    break;
                default:
                    scale = fit;
                    break;
            }
            w = scale < 0 ? boxWidth : Math.round(videoWidth * scale);
            h = scale < 0 ? boxHeight : Math.round(videoHeight * scale);
        }
        int l = scaleType == ScaleType.NONE ? 0 : (width - w) / 2;
        int t = scaleType == ScaleType.NONE ? 0 : (height - h) / 2;
        surfaceView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        surfaceView.layout(l, t, l + w, t + h);
    }
}
