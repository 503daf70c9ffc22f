/*
 * Records which news ids have been clicked as ClickNewMoudle rows through LitePal, with static
 * helpers to add an id, test for one, list all rows and clear the table.
 */
package com.valrora.main.dao;

import com.valrora.main.mvp.model.ClickNewMoudle;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ClickNewDao {


    private static final String TAG = "ClickNewDao";

    /**
     * Saves without checking for an existing row, so saving an id twice stores two rows; isExist
     * still returns true for it.
     */
    public static boolean saveNewId(int newId) {
        ClickNewMoudle moudle = new ClickNewMoudle();
        moudle.setNewId(newId);
        return moudle.save();
    }

    public static boolean isExist(ClickNewMoudle moudle) {
        boolean result = false;
        // The id is bound as a string query argument. The loop checks the int field again and
        // returns true on the first match, and an empty result gives false.
        List<ClickNewMoudle> clickNews = DataSupport.where("newid = ?", moudle.getNewId() + "").find(ClickNewMoudle.class);
        if (clickNews.size() > 0) {
            for (int i = 0; i < clickNews.size(); i++) {
                if (clickNews.get(i).getNewId() == moudle.getNewId()) {
                    result = true;
                    return result;
                }

            }

        }

        return result;
    }

    public static int deleteAll() {
        return DataSupport.deleteAll(ClickNewMoudle.class);
    }

    public static List<ClickNewMoudle> findAll() {
        return DataSupport.findAll(ClickNewMoudle.class);
    }
}
