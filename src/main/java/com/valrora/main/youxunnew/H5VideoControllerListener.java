/*
 * Closes H5videoActivity when the media controller's close action fires, by finishing the activity
 * it was given.
 */
package com.valrora.main.youxunnew;

import com.valrora.main.weight.VideoView.UniversalMediaController;

class H5VideoControllerListener implements UniversalMediaController.OnCloseListener {
    final H5videoActivity activity;

    H5VideoControllerListener(H5videoActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClose() {
	activity.finish();
    }

}
