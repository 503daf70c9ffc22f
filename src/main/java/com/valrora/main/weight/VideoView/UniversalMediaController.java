/*
 * A control overlay with a back button and a text button that toggles playback. UniversalVideoView
 * registers itself through setMediaPlayer and calls updatePausePlay after each start or pause, so
 * the label follows the player. The back button only forwards to the listener set with
 * setOnBackClickListener and does nothing when none is set.
 */
package com.valrora.main.weight.VideoView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrora.main.youxunnew.R;

/**
 * 视频控制条：返回按钮和播放/暂停按钮，盖在UniversalVideoView上。
 */
public class UniversalMediaController extends FrameLayout implements View.OnClickListener {

    private UniversalVideoView player;
    private OnCloseListener closeListener;
    private TextView turnButton;

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this frame as parent and attach on, the layout's views become this controller's
        // children, so the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.uvv_player_controller, this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        turnButton = (TextView) findViewById(R.id.turn_button);
        turnButton.setOnClickListener(this);
    }

    void setMediaPlayer(UniversalVideoView player) {
        this.player = player;
        // The label is refreshed as soon as a player is linked.
        updatePausePlay();
    }

    /**
     * 返回按钮的回调
     */
    public void setOnBackClickListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    void updatePausePlay() {
        // With no player linked yet the label shows the play text.
        turnButton.setText(player != null && player.isPlaying() ? "暂停" : "播放");
    }

    @Override
    public void onClick(View v) {
        // Any click other than back is treated as the play button, since only these two views
        // register this listener.
        if (v.getId() == R.id.back_btn) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        } else if (player != null) {
            // start and pause are the video view's overrides, which call updatePausePlay, so the
            // label changes without a call here.
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
