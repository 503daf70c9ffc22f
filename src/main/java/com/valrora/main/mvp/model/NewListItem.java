/*
 * Abstract LitePal model base for news list entries; subclasses report one of the three type
 * constants so list code can tell entries apart.
 */
package com.valrora.main.mvp.model;

import org.litepal.crud.DataSupport;

public abstract class NewListItem extends DataSupport {
    public static final int TYPE_TOP_NEW = 1;
    public static final int TYPE_NORMAL_NEW = 2;
    public static final int TYPE_SPECIAL_NEW = 3;

    public abstract int getListItemType();
}
