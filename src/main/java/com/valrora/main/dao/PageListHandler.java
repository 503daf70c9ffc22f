/*
 * Parses a paged news list for a PageListCallback: the items come from parseNewsList, and page,
 * lastid and pageCount are read from the top level of the same JSON.
 */
package com.valrora.main.dao;

import com.a.a.a.a.a_2;
import com.squareup.okhttp.Request;
import com.valrora.main.mvp.model.NewListItem;

import java.util.List;

import org.json.JSONObject;

final class PageListHandler extends a_2<String> {
    final HttpRequestDao.PageListCallback callback;

    PageListHandler(HttpRequestDao.PageListCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void a(Request request, Exception error) {
        error.printStackTrace();
        callback.onFailure();

    }

    @Override
    public void a(String response) {
        int page = 0, lastid = 0, pagecount = 0;
        List<NewListItem> items = null;
        // Items are parsed before the paging fields, so when a paging field is missing the items
        // are kept and the unread fields stay 0; e.g. no lastid gives onSuccess(items, page, 0,
        // 0).
        try {
            items = ParseJsonDao.parseNewsList(response);

            JSONObject jsonObject = new JSONObject(response);
            jsonObject.getJSONArray("data");
            page = jsonObject.getInt("page");
            lastid = jsonObject.getInt("lastid");
            // pageCount is read as a string and then parsed, so a non-numeric value throws here
            // and leaves pagecount 0.
            pagecount = Integer.parseInt(jsonObject.getString("pageCount"));

        } catch (Exception e) {
            e.printStackTrace();

        }


        // An empty list is reported as failure, not as an empty page.
        if (items != null && items.size() > 0) {
            callback.onSuccess(items, page, lastid, pagecount);
        } else {
            callback.onFailure();
        }
    }
}
