/*
 * Fetches pending push news from the configured push URL and asks the service to show one
 * notification per item. Items are parsed with the same list parser as the news feed, and each
 * becomes a NewsArticle built from its id, title and description. Any exception from the network,
 * the parse or the loop is printed and ends the run, so items after a failing one get no
 * notification.
 */
package com.valrora.main.service;

import com.valrora.main.config.AppConstants;
import com.valrora.main.dao.ParseJsonDao;
import com.valrora.main.model.NewsArticle;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.mvp.model.NewListItem;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * 从后台拉取待推送的新闻，每条交给服务显示一个通知
 */
class PushTask implements Runnable {
    final NewPushService service;

    PushTask(NewPushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            // openStream blocks until connected, and Android forbids this network call on the main
            // thread, so run must be executed off the main thread.
            InputStream is = new URL(AppConstants.PUSH_URL).openStream();
            // 与新闻列表同样的 {"data":[ITEM...]} 格式
            List<NewListItem> items = ParseJsonDao.parseNewsList(ParseJsonDao.readStream(is, "utf-8"));
            is.close();
            for (NewListItem item : items) {
                NewDBMoudle news = (NewDBMoudle) item;
                service.showNotification(new NewsArticle(news.getNewId(), news.getTitle(), news.getDescript()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
