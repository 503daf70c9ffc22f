/*
 * Feeds the navigation drawer's list from a fixed set of menu rows held in menuItems.
 * getItemViewType takes each row's type from its MenuItemModel, and getView picks one of four
 * layouts by that type, reusing convertView when the list passes one back. The push-message
 * switch, the header avatar and the nickname are read from stored preferences on every getView
 * call, so the list shows new values only when it rebuilds its rows. The header also depends on
 * whether the Cyan SDK holds an access token.
 */
package com.valrora.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sohu.cyan.android.sdk.util.StringUtil;
import com.valrora.main.YXApplication;
import com.valrora.main.mvp.model.MenuItemModel;
import com.valrora.main.util.AppInstallUtil;
import com.valrora.main.util.ImageOptions;
import com.valrora.main.util.LogUtil;
import com.valrora.main.util.SpUtil;
import com.valrora.main.youxunnew.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuItemAdapter extends BaseAdapter {
    private static final String TAG = "MenuItemAdapter";
    private Context context;
    private LayoutInflater inflater;
    private final int drawerIconSize;
    /**
     * The first entry stands for the drawer header and carries no icon; the rest pair an icon with
     * a title. Each row's type comes from MenuItemModel, and getView handles only types 0 to 3.
     */
    private List<MenuItemModel> menuItems = new ArrayList<>(Arrays.asList(
            new MenuItemModel(0, "header",true),
            new MenuItemModel(R.drawable.ic_sendmessage, "推送消息",true),
            new MenuItemModel(R.drawable.ic_collect, "我的收藏",false),
            new MenuItemModel(R.drawable.ic_checkupdate, "检查更新",false),
            new MenuItemModel(R.drawable.ic_backquestion, "反馈问题",false),
            new MenuItemModel(R.drawable.ic_clearcahe, "清理缓存",false)
            )
    );

    public MenuItemAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        drawerIconSize = context.getResources().getDimensionPixelSize(R.dimen.drawer_icon_size);
    }

    @Override
    public int getCount() {
        return menuItems == null ? 0 : menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Four view types, one for each of cases 0 to 3 in getView, so every getType value must
        // fall in that range.
        return 4;
    }
    @Override
    public int getItemViewType (int position){
        return menuItems.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.log("getView", "getView");
        int type = getItemViewType(position);
        MenuItemModel item = menuItems.get(position);
        ImageView imageView;
        TextView textView;
        ImageView sendImage;
        switch (type) {
            case 0:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.vw_drawer_item, parent, false);
                }
                imageView = (ImageView)convertView.findViewById(R.id.il_meun_img);
                textView = (TextView) convertView.findViewById(R.id.il_menu_text);
                TextView versionText = (TextView)convertView.findViewById(R.id.tx_version);
                textView.setText(item.getTitle());
                // The version name is shown only on the row whose title is exactly "检查更新". This
                // match must change together with that title in menuItems.
                if(item.getTitle().equals("检查更新")){
                    String versionName = AppInstallUtil.getVersionName(context);
                    if(versionName!=null){
                        versionText.setText(versionName);
                        versionText.setVisibility(View.VISIBLE);
                    }

                }else{
                    // Hidden on other rows because a recycled view of this type may still show the
                    // version from the update row.
                    versionText.setVisibility(View.GONE);
                }
                imageView.setImageResource(item.getIcon());
                break;
            case 1:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.vw_drawer_checkbox_item,parent,false);
                }
                textView = (TextView)convertView.findViewById(R.id.il_menu_text);
                imageView = (ImageView)convertView.findViewById(R.id.il_menu_img);
                sendImage = (ImageView)convertView.findViewById(R.id.il_sendmessagebtn);
                // The switch icon follows the isSendMessage flag in the btn_status preferences,
                // and counts as on when the flag was never stored.
                boolean isSendMessage = (Boolean) SpUtil.get("btn_status",context,"isSendMessage",true);
                if(isSendMessage){
                    sendImage.setImageResource(R.drawable.ic_issend);
                }else{
                    sendImage.setImageResource(R.drawable.ic_unsend);
                }
                textView.setText(item.getTitle());
                imageView.setImageResource(item.getIcon());
                break;
            case 2:       //空，分割线
                if(convertView ==null){
                    convertView = inflater.inflate(R.layout.design_drawer_item_separator,parent,false);
                }
                break;
            case 3:
                LogUtil.log(TAG,"TYPE_HEADER");
                if(convertView==null){
                    convertView = inflater.inflate(R.layout.header_just_username,parent,false);
                }
                ImageView headImgView = (ImageView) convertView.findViewById(R.id.il_headimg);
                TextView usernameText = (TextView)convertView.findViewById(R.id.il_username);
                // Both values default to empty strings, so a missing avatar URL fails the blank
                // check below and shows the default head image.
                String img_url = (String) SpUtil.get("btn_status",context,"img_url","");
                String nickname = (String) SpUtil.get("btn_status",context,"nickname","");
                // The header is filled only while the Cyan SDK holds an access token. Otherwise
                // it shows the logged-out defaults, and a blank avatar URL falls back to the
                // default image.
                if(YXApplication.getCyanSdk().getAccessToken()!=null){
                    if(!StringUtil.isBlank(img_url)){
                        ImageLoader.getInstance().displayImage(img_url,headImgView,ImageOptions.getOptions());
                    }else{
                        headImgView.setImageResource(R.drawable.ic_default_headimg);
                    }
                    usernameText.setText(nickname);
                }else{
                    // Cancels any avatar load still running for this view, so a late download
                    // cannot replace the logged-out image set next.
                    ImageLoader.getInstance().cancelDisplayTask(headImgView);
                    headImgView.setImageResource(R.drawable.ic_unlogin);
                    usernameText.setText(R.string.login_immediately);
                }

                break;
        }
        return convertView;
    }
}
