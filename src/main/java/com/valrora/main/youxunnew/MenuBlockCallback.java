/*
 * Logs the outcome of a request whose result is a String. On failure it prints the stack trace and
 * logs a failure line; on success it logs the returned value.
 */
package com.valrora.main.youxunnew;

import com.squareup.okhttp.Request;
import com.valrora.main.util.LogUtil;

class MenuBlockCallback extends com.a.a.a.a.a_2<String> {
	final MainMenuItemClickListener listener;

	MenuBlockCallback(MainMenuItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void a(Request request, Exception e) {
		e.printStackTrace();
		LogUtil.debug("MainActivity", "count=fail");
	}
	
	@Override
	public void a(String count) {
		LogUtil.debug("MainActivity", "success");
		LogUtil.debug("MainActivity", "count=" + count.toString());
	}
}
