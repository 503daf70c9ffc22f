/*
 * Stores and queries NewDBMoudle news rows through LitePal, grouped by their newForm column, and
 * offers static helpers that compare in-memory lists by news id. Instances hold only a Context,
 * and getInstance caches the first instance it creates.
 */
package com.valrora.main.dao;

import android.content.Context;

import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.mvp.model.NewListItem;

import java.sql.SQLException;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NewDBDao {

    private static NewDBDao instance;
    private Context context;

    public NewDBDao(Context context) {
        this.context = context;
    }

    /**
     * The Context passed on the first call is kept and later arguments are ignored; the public
     * constructors can still create separate instances.
     */
    public static NewDBDao getInstance(Context context) {
        if (instance == null) {
            instance = new NewDBDao(context);
        }
        return instance;
    }


    public NewDBDao() {
    }

    public void save(NewDBMoudle item) {
        // saveThrows throws on a failed save instead of returning false.
        item.saveThrows();
    }


    public List<NewDBMoudle> findOrderedByForm(String form) throws SQLException {

        // Rows with the newest clickTime come first; form is bound as a query parameter.
        return DataSupport.order("clickTime desc").where("newForm=?", form).find(NewDBMoudle.class);

    }


    public int delete(NewDBMoudle newsdb) throws SQLException {
        return newsdb.delete();
    }

    public List<NewDBMoudle> findByForm(String form) throws SQLException {

        return DataSupport.where("newForm=?", form).find(NewDBMoudle.class);
    }

    public List<NewDBMoudle> findByFormAndBanner(String form, int isBanner) {
        // isBanner is compared as a string, e.g. 1 is sent as "1".
        return DataSupport.where("newForm=? and isBannerView=?", form, isBanner + "").find(NewDBMoudle.class);
    }

    public int deleteByForm(String form) throws SQLException {
        return DataSupport.deleteAll(NewDBMoudle.class, "newForm=?", form);

    }


    /**
     * Linear scan that returns the first element with the same news id, or null when none matches
     * or the list is empty.
     */
    public static NewDBMoudle findByNewId(List<NewDBMoudle> newsDBs, NewDBMoudle newsDB) {
        NewDBMoudle found = null;
        for (int i = 0; i < newsDBs.size(); i++) {
            if (newsDBs.get(i).getNewId() == newsDB.getNewId()) {
                found = newsDBs.get(i);
                break;
            }
        }
        return found;
    }

    /**
     * Returns true only when newsDBs holds exactly 15 rows, items is not empty and each item has
     * the same news id as the row at the same index; the first mismatch returns false.
     */
    public static boolean isSameIds(List<NewListItem> items, List<NewDBMoudle> newsDBs) {
        boolean isSame = false;
        //判断ids是否相同
        if (items.size() > 0 && newsDBs.size() == 15) {
            for (int i = 0; i < items.size(); i++) {
                if (((NewDBMoudle) items.get(i)).getNewId() != newsDBs.get(i).getNewId()) {
                    return isSame;
                }
            }
            isSame = true;
        }
        return isSame;

    }

}
