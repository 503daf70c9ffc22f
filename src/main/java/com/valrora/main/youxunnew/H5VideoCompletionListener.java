/*
 * Listens for the end of playback in H5videoActivity's player; the completion callback takes no
 * action.
 */
package com.valrora.main.youxunnew;

import android.media.MediaPlayer;

class H5VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final H5videoActivity activity;

    H5VideoCompletionListener(H5videoActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }
}
