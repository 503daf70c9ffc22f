/*
 * Backs the news detail screen. It fetches detail through HttpRequestDao, loads the comment topic
 * through CyanSdk, toggles the item in the locally stored collection and saves the chosen font
 * size. The collection is the set of rows with form 收藏, read fresh by both collect and isCollected
 * on every call. A new entry is refused when exactly 20 are held. The constructor keeps the
 * context for preferences and does not bind itself to the view.
 */
package com.valrora.main.mvp.presenter;

import android.content.Context;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.dao.NewDBDao;
import com.valrora.main.mvp.contract.TopicContract;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.util.LogUtil;
import com.valrora.main.util.SpUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 详情页的presenter
public class TopicPresenter implements TopicContract.NewDetailPresenter {
    TopicContract.NewDetailView view;
    private CyanSdk cyanSdk;
    private NewDBDao dao;
    private Context context;

    public TopicPresenter(TopicContract.NewDetailView view, Context context) {
        this.view = view;
        this.context = context;
        cyanSdk = CyanSdk.getInstance(context);
        dao = NewDBDao.getInstance(context);
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void loadNewDetail(int id) {
        HttpRequestDao.fetchNewDetail(id, new NewDetailCallback(this));
    }

    /**
     * 请求评论
     *
     * @param id
     */
    @Override
    public void loadTopic(int id) {
        // The topic key is "news" followed by the id, so id 42 gives "news42"; the result goes to
        // TopicRemoteCallback.
        cyanSdk.loadTopic("news" + id, "", null, null,
                5, 0, null, null, 0, 0, new TopicRemoteCallback(this));
    }

    /**
     * 收藏
     * @param item
     */
    @Override
    public void collect(NewDBMoudle item) {
        LogUtil.log("collectNew", item.toString());
        // Copies the item so that setting the click time and form below changes only the copy, not
        // the caller's object.
        NewDBMoudle newItem = new NewDBMoudle(item.getNewId(), item.getCover(), item.getTitle(),
                item.getDescript(), item.getOptions(), item.getCategoryId(),
                item.getCategoryName(), item.getCategoryRootID(), item.getPreviews(),
                item.getCommentsCount(), item.getNewType(), item.getNewReleaseTime(),
                item.getClickTime(), item.getNewForm(), item.getIsBannerView());
        try {
            List<NewDBMoudle> collects = dao.findOrderedByForm("收藏");
            NewDBMoudle newsMoudle = dao.findByNewId(collects, newItem);
            if (newsMoudle != null) {
                LogUtil.log("newDBMoudle", newsMoudle.toString());
                dao.delete(newsMoudle);
                view.onUncollectSuccess();
            } else if (collects.size() == 20) {
                view.onCollectFull();
            } else {
                newItem.setClickTime(new Date().getTime());
                newItem.setNewForm("收藏");
                LogUtil.log("collectNew", newItem.toString());

                dao.save(newItem);
                view.onCollectSuccess();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            view.onCollectError();
        }
    }

    /**
     * 判断是否已经收藏
     * @param item
     * @return
     */
    @Override
    public boolean isCollected(NewDBMoudle item) {
        List<NewDBMoudle> collects = new ArrayList<>();
        try {
            collects = dao.findOrderedByForm("收藏");
        } catch (SQLException e) {
            e.printStackTrace();

            // A database error reads as not collected.
            return false;
        }
        return dao.findByNewId(collects, item) != null;
    }

    /**
     * 保存字体大小
     * @param value
     */
    @Override
    public void saveFontSize(String value) {
        LogUtil.log("saveFontSize", "字体尺寸=" + value);
        // The value is written through SpUtil with the names btn_status and fontSize.
        SpUtil.putString("btn_status", context, "fontSize", value);
    }
}
