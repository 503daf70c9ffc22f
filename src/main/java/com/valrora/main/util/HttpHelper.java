/*
 * Sends HTTP GET and POST requests, each with 5-second connect and read timeouts. getAsync starts
 * a GetThread that calls get, and get queues a success or failure Message on the static handler's
 * Looper, where ResponseHandler calls the caller's Callback. postAsync starts a PostThread that
 * calls post and maps a null result to onFailure. fetchString passes the url and a
 * StringCallbackAdapter to a separate client.
 */
package com.valrora.main.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valrora.main.callback.RequestCallback;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

// 网络通讯助手类
public class HttpHelper {

    /**
     * Used for both the connect and the read timeout in get and post: 5000 ms is 5 seconds.
     */
    private static final int TIMEOUT_MS = 5000;

    // 请求成功
    static final int MSG_SUCCESS = 0x01;
    // 请求失败
    static final int MSG_FAILURE = 0x02;

    /**
     * Binds to the Looper of the thread that first loads this class, so that thread needs a Looper;
     * each get's ResponseHandler runs there.
     */
    static Handler handler = new Handler();

    // 异步GET请求
    public static void getAsync(String url, Callback callback) {
        // Returns at once; the callback runs later on the Looper thread of the static handler, not
        // on the caller's thread.
        new GetThread(url, callback).start();
    }

    // 异步POST请求
    public static void postAsync(String url, String params, Callback callback) throws Exception {
        // Returns at once; the callback runs on the new PostThread.
        new PostThread(url, params, callback).start();
    }

    // 同步GET请求，结果通过handler回调
    public static void get(String path, Callback callback) {

        // Each call's reply goes to its own callback.
        Handler handler = new Handler(HttpHelper.handler.getLooper(), new ResponseHandler(callback));

        // These are declared outside the try so that finally can close whatever was opened before
        // a failure.
        InputStream inputStream = null;
        ByteArrayOutputStream baos = null;

        HttpURLConnection connection = null;
        try {
            URL url = new URL(path);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            // getResponseCode sends the request; a connect failure or timeout throws here and ends
            // in the catch as MSG_FAILURE.
            int responseCode = connection.getResponseCode();
            // Only exactly 200 counts as success; any other code, such as 201 or 404, sends
            // MSG_FAILURE with no body.
            if (responseCode == 200) {
                inputStream = connection.getInputStream();
                baos = new ByteArrayOutputStream();
                int len = -1;
                // The body is copied in 128-byte chunks until read returns -1: a 300-byte body
                // takes reads of 128, 128 and 44.
                byte[] buf = new byte[128];
                while ((len = inputStream.read(buf)) != -1) {
                    baos.write(buf, 0, len);
                }
                baos.flush();

                Log.i("baos.toString()", baos.toString());

                Message msg = new Message();
                msg.what = MSG_SUCCESS;
                // toString decodes the bytes with the platform's default charset.
                msg.obj = baos.toString();
                // sendMessage only queues the message, so the callback may run after get has
                // returned.
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = MSG_FAILURE;
                handler.sendMessage(msg);
            }

        } catch (Exception e) {
            // Any exception, including a malformed URL or a read timeout, reaches the callback as
            // onFailure.
            e.printStackTrace();

            Message msg = new Message();
            msg.what = MSG_FAILURE;
            handler.sendMessage(msg);
        } finally {
            // Closing the streams has its own try, so an IOException there still lets disconnect
            // run.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    // 同步POST请求，失败时返回null
    public static String post(String url, String params) {
        // Starts empty so lines can be appended; it becomes null on any exception, so "" means a
        // successful reply with an empty body.
        String response = "";
        HttpURLConnection conn = null;
        PrintWriter writer = null;
        BufferedReader reader = null;
        String line;
        try {
            URL realUrl = new URL(url);
            conn = (HttpURLConnection) realUrl.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("charset", "utf-8");
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setConnectTimeout(TIMEOUT_MS);

            // A body is written only for non-blank params; null or "  " sends the POST with no
            // body.
            if (params != null && !params.trim().equals("")) {
                writer = new PrintWriter(conn.getOutputStream());

                // 发送请求参数
                writer.print(params);

                // flush输出流的缓冲
                writer.flush();
            }

            // getInputStream sends the request if it has not been sent yet; an HTTP error status
            // makes HttpURLConnection throw here, so the result becomes null.
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            // readLine drops line terminators, so a reply of "a\nb" is returned as "ab".
            while ((line = reader.readLine()) != null) {
                response += line;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // PostThread treats null as failure.
            response = null;
        } finally {
            try {
                if (writer != null) {
                    // 关闭流
                    writer.close();
                }

                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    /**
     * 提取数据异步
     *
     * @param url
     * @param callback
     */
    public static void fetchString(String url, RequestCallback callback) {
        new com.a.a.a.b.m.a_2().a(url).a(new StringCallbackAdapter(callback));
    }

    /**
     * onSuccess gets the body text; onFailure carries no status or exception.
     */
    public interface Callback {
        void onSuccess(String result);

        void onFailure();
    }

}
