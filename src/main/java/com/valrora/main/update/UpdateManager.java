/*
 * Drives the in-app update: checkUpdate asks the server for version info, UpdateCallback stores
 * the reply in updateInfo and posts a result code, UpdateHandler shows a toast or the confirm
 * popup, and confirming starts ApkDownloadThread, which saves the APK in downloadDir and opens the
 * installer. The callback and threads reach back into the package-private fields context,
 * progressDialog, downloadDir, updateInfo and handler. startDownload needs a prior successful
 * check because it reads updateInfo, while downloadUpdate takes its own ConfigItem. Static helpers
 * parse XML or JSON version info and stream a URL to a file.
 */
package com.valrora.main.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.mvp.model.ConfigItem;
import com.valrora.main.util.ToastUtil;
import com.valrora.main.youxunnew.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class UpdateManager implements View.OnClickListener {

	Context context;

	ProgressDialog progressDialog;

	String downloadDir;

	static String TAG = "UpdateManager";

	/**
	 * Created in a field initializer, so the handler binds to the Looper of the thread that
	 * constructs this manager; that thread must have one, normally the main thread, for the popup
	 * and toasts.
	 */
	Handler handler = new UpdateHandler(this);
	private PopupWindow popupWindow;


	/**
	 * Written by UpdateCallback.onSuccess and read by bindPopupViews and ApkDownloadThread, so it
	 * stays null until a check succeeds.
	 */
	ConfigItem updateInfo;

	private ViewGroup anchorView;

	private TextView versionView;
	private TextView cancelView;
	private TextView confirmView;

	public static final int MSG_FAILED = 1;

	public static final int MSG_DOWNLOAD_FAILED = 2;

	public static final int MSG_UPDATE_AVAILABLE = 3;

	public static final int MSG_UP_TO_DATE = 4;

	public UpdateManager(Context context, ProgressDialog progressDialog, ViewGroup anchorView,
	                     String downloadDir) {
		super();
		this.context = context;
		this.progressDialog = progressDialog;
		this.anchorView = anchorView;
		this.downloadDir = downloadDir;
	}

	/**
	 * 检查升级信息
	 */
	public void checkUpdate() {
		HttpRequestDao.fetchAppInfo(context,new UpdateCallback(this));
	}

	protected void showPopup() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.vw_updatepop, null);

		versionView = (TextView) layout.findViewById(R.id.il_update_version);
		cancelView = (TextView) layout.findViewById(R.id.il_update_cancel);
		confirmView = (TextView) layout.findViewById(R.id.il_update_yes);
		bindPopupViews();


		popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.showAtLocation(anchorView, Gravity.CENTER,
				anchorView.getLayoutParams().height/2, 0);
	}

	/**
	 * The popup text drops the first 10 chars of updateInfo.getName(), so the name must be at
	 * least 10 chars long or substring throws; for example, a 14-char name shows its last 4. Both
	 * buttons route to onClick.
	 */
	private void bindPopupViews() {

		// 版本信息
		versionView.setText("V " + updateInfo.getName().substring(10) + "更新");

		cancelView.setOnClickListener(this);

		confirmView.setOnClickListener(this);
	}

	/**
	 * 下载安装
	 */
	public void startDownload() {
		ToastUtil.showToast(context.getString(R.string.is_downloading));
		new ApkDownloadThread(this).start();
	}

public void downloadUpdate(ConfigItem info){
	ToastUtil.showToast(context.getString(R.string.is_downloading));
	// Unlike startDownload, this needs no prior checkUpdate because the thread uses the ConfigItem
	// given here.
	new ApkDownloadWithInfoThread(this,info).start();
}
	/**
	 * 安装APK
	 */
	protected void installApk(File apkFile) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 下载文件到指定目录，目录为空时返回 null
	 */
	public static File downloadFile(String path,String baseName,String downloadDir) throws Exception {

		// With a null downloadDir nothing is fetched and null is returned; callers treat null as a
		// failed download.
		if(downloadDir != null){
			File file = resolveInDir(downloadDir, baseName);
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			InputStream inputStream = conn.getInputStream();
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			BufferedInputStream buffInputStream = new BufferedInputStream(inputStream);
			byte[] buffer = new byte[1024];
			int hasReadByte = 0;
			try {
				// Copies up to 1024 bytes per read until read returns -1. The input stream is
				// opened before the output file, so a refused connection creates no file, but a
				// failure midway leaves a partial one; the finally closes the streams and
				// disconnects either way.
				while ((hasReadByte = buffInputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, hasReadByte);
				}
			} finally {
				fileOutputStream.close();
				buffInputStream.close();
				inputStream.close();
				conn.disconnect();
			}
			return file;
		}

		return null;
	}

	private static File resolveInDir(String dir, String name) throws IOException {
		File base = new File(dir, ".").getCanonicalFile();
		File file = new File(dir, name);
		String basePath = base.getPath();
		// Adding the separator stops a sibling directory such as dl2 from passing a prefix test
		// meant for dl.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		// Rejects names that resolve outside dir, such as ../x.apk; the File returned is the
		// non-canonical dir/name.
		if (!file.getCanonicalPath().startsWith(basePath)) {
			throw new IOException("Invalid file name: " + name);
		}
		return file;
	}

	/**
	 * XML Parser
	 */
	public static ConfigItem parseUpdateXml(InputStream xmlStream) throws Exception {
		// Walks every event and fills code, name and value from the text of the version, name and
		// url tags. Other tags are skipped, a missing tag leaves its field unset, a repeated tag
		// overwrites the earlier value, and a non-numeric version throws NumberFormatException.
		XmlPullParser xmlPullParser = Xml.newPullParser();
		xmlPullParser.setInput(xmlStream, "utf-8");
		int eventType = xmlPullParser.getEventType();
		ConfigItem configItem = new ConfigItem();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("version".equals(xmlPullParser.getName())) {
						configItem.setCode(Integer.parseInt(xmlPullParser.nextText()));
					} else if ("name".equals(xmlPullParser.getName())) {
						configItem.setName(xmlPullParser.nextText());
					} else if ("url".equals(xmlPullParser.getName())) {
						configItem.setValue(xmlPullParser.nextText());
					}
					break;
			}

			eventType = xmlPullParser.next();
		}

		return configItem;
	}

	/**
	 * Json Parser，解析失败时返回 null
	 */
	public static ConfigItem parseUpdateJson(String strJsonData, String channel) throws Exception {
		ConfigItem configItem = new ConfigItem();
		JSONObject versionJsonObj;
		// Malformed JSON throws from here, outside the try, while a missing channel object or
		// field returns null instead.
		JSONObject jsonData = new JSONObject(strJsonData);

		try {
			// Expects the channel as a top-level key whose object holds version (int), name and
			// url, e.g. {"ch":{"version":13,"name":"...","url":"..."}}.
			versionJsonObj = jsonData.getJSONObject(channel);
			configItem.setCode(versionJsonObj.getInt("version"));
			configItem.setName(versionJsonObj.getString("name"));
			configItem.setValue(versionJsonObj.getString("url"));
		} catch (JSONException e) {
			configItem = null;
			e.printStackTrace();
		}

		return configItem;
	}

	public static InputStream toInputStream(String content) {
		if (content != null && (!content.trim().equals(""))) {
			try {
				return new ByteArrayInputStream(content.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	@Override
	public void onClick(View v) {
		// Both buttons close the popup; only the confirm button starts the download of updateInfo.
		switch (v.getId()) {
			case R.id.il_update_cancel:
				popupWindow.dismiss();
				break;
			case R.id.il_update_yes:
				popupWindow.dismiss();
				startDownload();
				break;
			default:
				break;
		}
	}
}
