package com.valrora.main.youxunnew;

import com.valrora.main.weight.XRelativeLayout;

class NewDetailLayoutListener implements XRelativeLayout.KeyboardStateListener {
	final NewDetailActivity activity;

	NewDetailLayoutListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardStateChanged(int state) {
		// -3 starts posting and -2 opens the comment menu; every other keyboard state is ignored.
		switch (state) {
		case -3:
			activity.onPostStarted();
			break;
		case -2:
			activity.showCommentMenu();
			break;
		default:
			break;
		}
	}
}
