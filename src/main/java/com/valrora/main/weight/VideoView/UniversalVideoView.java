/*
 * Wraps the platform VideoView: it listens to its own prepared and info events, keeps the
 * MediaPlayer from onPrepared, and after each start, pause, buffering change or fullscreen switch
 * reports to an optional VideoViewCallback and refreshes an optional controller.
 * setMediaController links both directions, so the controller toggles playback through start and
 * pause here. Fullscreen switching needs the view's context to be an Activity, as it changes that
 * activity's orientation and window flags.
 */
package com.valrora.main.weight.VideoView;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.VideoView;

/**
 * 本地视频播放View：系统VideoView加上全屏切换、自定义控制条和播放状态回调。
 */
public class UniversalVideoView extends VideoView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {

    private VideoViewCallback callback;
    private UniversalMediaController controller;
    /** 准备好后的播放器，回调时传出 */
    private MediaPlayer mediaPlayer;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registering itself here means a later outside setOnPreparedListener replaces this one,
        // and mediaPlayer then stays null.
        setOnPreparedListener(this);
        setOnInfoListener(this);
    }

    public void setMediaController(UniversalMediaController controller) {
        this.controller = controller;
        // Gives the controller a back reference and updates its label at once.
        controller.setMediaPlayer(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    /**
     * 全屏时横屏并隐藏状态栏，取消全屏时恢复竖屏。
     */
    public void setFullscreen(boolean fullscreen) {
        // Throws ClassCastException when the view was built with a context that is not an
        // Activity, such as the application context.
        Activity activity = (Activity) getContext();
        // Orientation is forced either way: leaving fullscreen sets portrait, not the orientation
        // held before.
        activity.setRequestedOrientation(fullscreen ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (callback != null) {
            callback.onScaleChange(fullscreen);
        }
    }

    @Override
    public void start() {
        // super.start runs before the notifications, so the callback and the label are updated
        // after the request reaches the player.
        super.start();
        if (callback != null) {
            callback.onStart(mediaPlayer);
        }
        if (controller != null) {
            controller.updatePausePlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (callback != null) {
            callback.onPause(mediaPlayer);
        }
        if (controller != null) {
            controller.updatePausePlay();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Only buffering start and end are forwarded; other info codes are ignored.
        if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            callback.onBufferingStart(mp);
        } else if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            callback.onBufferingEnd(mp);
        }
        // Returning false tells the player this info was not handled here.
        return false;
    }

    /**
     * 播放状态回调
     */
    public interface VideoViewCallback {
        /** 全屏状态改变 */
        void onScaleChange(boolean isFullscreen);

        /** 暂停 */
        void onPause(MediaPlayer mediaPlayer);

        /** 开始播放 */
        void onStart(MediaPlayer mediaPlayer);

        /** 开始缓冲 */
        void onBufferingStart(MediaPlayer mediaPlayer);

        /** 缓冲结束 */
        void onBufferingEnd(MediaPlayer mediaPlayer);
    }
}
