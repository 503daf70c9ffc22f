/*
 * Converts server JSON strings into the app's news models and caches article pages on external
 * storage. The list and page parsers read a JSON array and pass each element to parseNewsItem,
 * which maps the field names onto NewDBMoudle; headline and detail parsing read other shapes. The
 * parsers throw JSONException on missing or mistyped fields rather than returning null, so callers
 * decide how to report failure. downloadHtml uses readStream and then appendToFile to fetch a page
 * and add it to a file named after the id.
 */
package com.valrora.main.dao;

import android.os.Environment;
import android.util.Log;

import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.mvp.model.NewListItem;
import com.valrora.main.mvp.model.SpecialNew;
import com.valrora.main.mvp.model.TopNew;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJsonDao {
    private static final String TAG = "ParseJsonDao";

    //携带categoryid
    public static List<NewListItem> parseNewsList(String response) throws JSONException {
        // If any element fails in parseNewsItem, the whole list fails with JSONException; an empty
        // data array gives an empty list.
        JSONObject jsonObject = new JSONObject(response);
        JSONArray array = jsonObject.getJSONArray("data");
        List<NewListItem> items = new ArrayList<NewListItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            items.add(parseNewsItem(object));
        }
        return items;
    }

    public static SpecialNew parseHeadline(String response) throws JSONException {
        SpecialNew headline = new SpecialNew();
        JSONObject jsonObject = new JSONObject(response);
        Log.i(TAG, "" + jsonObject);
        JSONArray array = jsonObject.getJSONArray("data");
        int lastid = jsonObject.getInt("lastid");

        // lastid is read from the top level, not from the item. When it is 0 the array is never
        // indexed, so an empty data array is accepted and a placeholder of zeros and empty strings
        // is returned.
        if (lastid == 0) {
            headline = new SpecialNew(0, "", "", "", "", lastid);
        } else {
            // These keys (Name, Des, Key) differ from the Title, Descript and Options read by
            // parseNewsItem, and lastid is stored as the category id.
            headline.setNewId(array.getJSONObject(0).getInt("ID"));
            headline.setTitle(array.getJSONObject(0).getString("Name"));
            headline.setCover(array.getJSONObject(0).getString("Cover"));
            headline.setDescript(array.getJSONObject(0).getString("Des"));
            headline.setOptions(array.getJSONObject(0).getString("Key"));
            headline.setCategoryId(lastid);
        }
        return headline;
    }


    /**
     * Handles elements as parseNewsList does, but wraps the list in a TopNew.
     */
    public static TopNew parseNewsPage(String response) throws JSONException {
        TopNew page = new TopNew();
        JSONObject jsonObject = new JSONObject(response);
        JSONArray array = jsonObject.getJSONArray("data");
        List<NewListItem> recommend = new ArrayList<NewListItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            recommend.add(parseNewsItem(object));
        }
        page.setItems(recommend);
        return page;
    }

    public static TopNew parseRecommendPage(String response) throws JSONException {
        TopNew page = new TopNew();
        JSONObject jsonObject = new JSONObject(response);
        // Here the array lies one level deeper, under the rewentoutiao object, not under a
        // top-level data key.
        JSONArray array = jsonObject.getJSONObject("rewentoutiao").getJSONArray("data");
        List<NewListItem> recommend = new ArrayList<NewListItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            recommend.add(parseNewsItem(object));
        }
        page.setItems(recommend);
        return page;
    }

    /**
     * TagListHandler uses this method; it gives the same result as parseNewsList.
     */
    public static List<NewListItem> parseNewsArray(String response) throws JSONException {

        List<NewListItem> items = new ArrayList<NewListItem>();
        JSONObject jsonObject = new JSONObject(response);
        JSONArray array = jsonObject.getJSONArray("data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            items.add(parseNewsItem(object));
        }
        return items;
    }

    public static NewDBMoudle parseFirstNews(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        JSONArray array = jsonObject.getJSONArray("data");
        // Index 0 is read directly, so an empty data array throws JSONException.
        return parseNewsItem(array.getJSONObject(0));
    }


    /**
     * 从url下载网页并追加到本地缓存文件
     *
     * @param id  新闻id,用作缓存文件名
     * @param url 网页的url
     */

    public static void downloadHtml(int id, String url) {
        // The path is the external storage root, a fixed cache folder and <id>.html, e.g. id 42
        // gives .../Cache/42.html. The folder is not created here, so if it is missing the open
        // fails and only a stack trace is printed.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "youxunnew/Cache/" + id + ".html";
        Log.i("htm_str", Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator);
        URL pageUrl = null;
        try {
            pageUrl = new URL(url);

        } catch (MalformedURLException e) {

            e.printStackTrace();
            // A malformed URL stops the method before any connection or file access.
            return;
        }

        try {
            URLConnection conn = pageUrl.openConnection();
            conn.setDoOutput(true);
            // The read timeout is 10000 ms.
            conn.setReadTimeout(10000);
            conn.setRequestProperty("User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 7.0; Windows NT 5.1)");
            InputStream sis = conn.getInputStream();
            String str = readStream(sis, "utf-8");
            // If reading throws, the catch below prints the trace and nothing is written to the
            // file.
            sis.close();
            Log.i("htm_str", str);
            appendToFile(path, str);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static NewDBMoudle parseNewsInfo(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // Here data is an object, not an array, and the article fields sit in its Info child.
        JSONObject object = jsonObject.getJSONObject("data");
        return parseNewsItem(object.getJSONObject("Info"));
    }


    /**
     * 向指定文件中追加内容,实现本地缓存
     *
     * @param path    文件地址
     * @param content 追加内容
     */
    public static void appendToFile(String path, String content) {
        OutputStreamWriter out = null;
        try {
            // The true argument opens the file in append mode, so downloading the same id again
            // adds a second copy after the first.
            out = new OutputStreamWriter(new FileOutputStream(path, true), "utf-8");
            out.write(content);
            System.out.print(content);
        } catch (IOException e) {
            System.out.println("Error at save html...");
            e.printStackTrace();
        } finally {
            // out stays null only when opening failed, and close is then skipped.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static String readStream(InputStream is, String encoding) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, encoding));
        StringBuffer buffer = new StringBuffer();
        String line = null;
        // readLine strips line terminators and none are added back, so the input "a\nb" yields
        // "ab".
        while ((line = reader.readLine()) != null) {

            buffer.append(line);

        }
        return buffer.toString();
    }


    /**
     * 解析新闻列表新闻基础信息以及时间
     */

    public static NewDBMoudle parseNewsItem(JSONObject object) throws JSONException {

        // Each field below uses a required getter, so a missing or mistyped key throws
        // JSONException and fails the caller's whole parse.
        int newId = object.getInt("ID");
        String cover = object.getString("Cover");
        String title = object.getString("Title");
        String descript = object.getString("Descript");
        String options = object.getString("Options");

        JSONObject categoryobject = object.getJSONObject("Category");
        int categoryId = categoryobject.getInt("ID");
        String category = categoryobject.getString("Name");
        int rootCategoryId = categoryobject.getInt("RootID");
        /*预览图片*/
        String previewstr = "";
        // org.json stores JSON null as JSONObject.NULL, whose equals(null) returns true, so a null
        // Previews value is skipped; a missing Previews key still throws from get.
        if (!object.get("Previews").equals(null)) {


            JSONArray previewsarray = object.getJSONArray("Previews");

            if (previewsarray.length() > 0) {
                for (int j = 0; j < previewsarray.length(); j++) {
                    // Each preview is followed by a comma, so ["a","b"] becomes "a,b," with a
                    // trailing comma; no previews leave an empty string.
                    previewstr = previewstr + (String) previewsarray.get(j) + ",";
                }
            }
        }


        //数据类型，空字符串时置为null
        String type = object.getString("Type");
        if ("".equals(type)) {
            type = null;
        }
        int commentsCount = object.getInt("CommentsCount");
        String date = object.getString("Date");

        NewDBMoudle newsdb = new NewDBMoudle(newId, cover, title, descript, options, categoryId, category, rootCategoryId, previewstr, commentsCount, type, date, Long.valueOf(0), "");

        return newsdb;
    }


}
