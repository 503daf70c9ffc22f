/*
 * Full-screen player for a single video. onCreate reads the videoUrl extra and wires a
 * UniversalVideoView to its UniversalMediaController. It then posts the layout setup, switches to
 * full screen and starts playback. Back taps on the controller and playback completion go to
 * listener classes that hold this activity. The activity finishes itself on every pause, so it is
 * never resumed later. The player's state callbacks are accepted but ignored.
 */
package com.valrora.main.youxunnew;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.valrora.main.util.LogUtil;
import com.valrora.main.weight.VideoView.UniversalMediaController;
import com.valrora.main.weight.VideoView.UniversalVideoView;

/**
 * 启动视频加载的本地播放器
 */
public class H5videoActivity extends Activity implements UniversalVideoView.VideoViewCallback {
    private static final String TAG = "H5videoActivity";
    private static final String KEY_SEEK_POSITION = "SEEK_POSITION_KEY";
    UniversalVideoView videoView;
    int lastPosition;
    /**
     * Overwritten in onCreate with the intent's videoUrl extra.
     */
    String videoUrl = "http://w2.dwstatic.com/59/1/1621/2122938-99-1464490413.mp4";
    View videoLayout;//视频布局
    int videoHeight;
    private UniversalMediaController mediaController;
    private int savedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_h5video);
        // The launching intent must carry extras, because getExtras() returns null when there are
        // none and the next line reads from the result.
        Bundle bundle = getIntent().getExtras();
        videoUrl = bundle.getString("videoUrl");

        videoLayout = findViewById(R.id.video_layout);
        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        mediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        videoView.setMediaController(mediaController);
        //初始化视频
        initVideo();
        videoView.setVideoViewCallback(this);
        videoView.setFullscreen(true);//true为全屏，取消全屏幕设置为false
        // Playback is started before the posted layout runnable has run.
        videoView.start();
        mediaController.setOnBackClickListener(new H5VideoControllerListener(this));
        videoView.setOnCompletionListener(new H5VideoCompletionListener(this));
    }

    /**
     * post() runs the runnable later on the UI thread, once the view is attached, rather than
     * inside onCreate.
     */
    private void initVideo() {
        //视频的播放界面
        videoLayout.post(new H5VideoLayoutRunnable(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.debug(TAG, "onSaveInstanceState Position=" + videoView.getCurrentPosition());
        // Stores savedPosition under KEY_SEEK_POSITION. The value written to the log is the
        // player's live position, which may differ.
        outState.putInt(KEY_SEEK_POSITION, savedPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored value is kept only in savedPosition.
        savedPosition = savedInstanceState.getInt(KEY_SEEK_POSITION);
        LogUtil.debug(TAG, "onRestoreInstanceState Position=" + savedPosition);
    }

    // 播放器回调，此处不做处理
    @Override
    public void onScaleChange(boolean isFullscreen) {

    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause");
        // Finishing on every pause closes the player whenever another activity covers it or the
        // app goes to the background.
        H5videoActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume");
    }
}
