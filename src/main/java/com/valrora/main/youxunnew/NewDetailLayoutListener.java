package com.valrora.main.youxunnew;

import com.valrora.main.weight.XRelativeLayout;

class NewDetailLayoutListener implements XRelativeLayout.KeyboardStateListener {
	final NewDetailActivity activity;

	NewDetailLayoutListener(NewDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardStateChanged(int state) {
		// A shown keyboard starts posting and a hidden one opens the comment menu; the initial
		// state is ignored.
		switch (state) {
		case XRelativeLayout.KEYBOARD_SHOWN:
			activity.onPostStarted();
			break;
		case XRelativeLayout.KEYBOARD_HIDDEN:
			activity.showCommentMenu();
			break;
		default:
			break;
		}
	}
}
