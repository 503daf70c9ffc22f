/*
 * Clears MainActivity's static exitPending flag whenever it handles a message, whatever the
 * message's content.
 */
package com.valrora.main.youxunnew;

import android.os.Handler;
import android.os.Message;

 class MainHandler extends Handler {
			final MainActivity activity;
			
			MainHandler(MainActivity activity){
				this.activity=activity;
			}
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            MainActivity.exitPending = false;
	        }

	    }
