/*
 * Hosts the main screen: a tab pager with one news fragment per channel title, a left drawer menu,
 * and a back key that must be pressed twice to exit. onCreate finds the views and builds the tabs,
 * then runs startup work (local database, push resume, permission request, app info fetch, drawer
 * menu), then attaches listeners and registers a broadcast receiver that onDestroy unregisters.
 * reportVisitStats sends an install or start event, then sends the per-channel visit counts, stay
 * times and the last exit page kept in the "count_sharedpreferences" store. Most callbacks are
 * separate listener or handler classes that are given this activity.
 */
package com.valrora.main.youxunnew;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.umeng.socialize.UMShareAPI;
import com.valrora.main.YXApplication;
import com.valrora.main.adapter.MenuItemAdapter;
import com.valrora.main.config.AppConstants;
import com.valrora.main.dao.ClickNewDao;
import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.fragment.NewsFragment;
import com.valrora.main.mvp.model.ClickNewMoudle;
import com.valrora.main.mvp.model.ConfigItem;
import com.valrora.main.util.AppInstallUtil;
import com.valrora.main.util.LogUtil;
import com.valrora.main.util.NetworkUtil;
import com.valrora.main.util.PermissionHelper;
import com.valrora.main.util.ShareHelper;
import com.valrora.main.util.SpUtil;
import com.valrora.main.util.TimeUtil;
import com.valrora.main.util.ToastUtil;
import com.valrora.main.util.UrlBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.tablemanager.Connector;

public class MainActivity extends BaseActivity implements OnClickListener {
    public static final String TAG = "MainActivity";
    private ImageView menuButton;
    ListView leftMenuList;
    CyanSdk cyanSdk;
    private MenuItemAdapter leftMenuAdapter;
    private Toolbar toolbar;

    RelativeLayout mainLayout;
    private DrawerLayout drawerLayout;
    private UMShareAPI shareApi;
    ConfigItem versionInfo;
    /**
     * initTabs reads this list to decide how many tabs and fragments to create; loadChannelTitles
     * replaces the empty list before it is read.
     */
    List<String> channelTitles = new ArrayList<>();
    /**
     * onDestroy stores the value this field holds at that moment as the exit page name under
     * "getOutPageName", which reportVisitStats later reads and reports.
     */
    String defaultPageName = "头条";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        // Order matters: initData calls initLeftMenu, which needs leftMenuList, and initListeners
        // needs the views found here, so initViews must run first.
        initViews();
        initData();
        initListeners();

        // The receiver is registered here and unregistered in onDestroy, so the two calls must
        // stay paired or the activity leaks the receiver. The maximum priority only affects the
        // order of delivery for ordered broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION);
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(receiver, filter);
    }

    @Override
    public void initViews() {
        // The pager and tabs are built before the other views are found, because initTabs looks up
        // its own views and does not use the fields set below.
        initTabs();
        mainLayout = (RelativeLayout) findViewById(R.id.il_mainlayout);
        menuButton = (ImageView) findViewById(R.id.il_meun);
        drawerLayout = (DrawerLayout) findViewById(R.id.il_main_drawer);
        leftMenuList = (ListView) findViewById(R.id.il_lv_left_menu);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

    }


    private void initLeftMenu() {
        leftMenuAdapter = new MenuItemAdapter(this);
        leftMenuList.setAdapter(new MenuItemAdapter(MainActivity.this));
    }

    @Override
    public void initData() {
        // LitePal opens or creates the database and its tables here, so the ClickNewDao queries in
        // onDestroy have tables to read.
        Connector.getDatabase();
        cyanSdk = YXApplication.getCyanSdk();
        shareApi = UMShareAPI.get(this);
        //用户开启了消息推送且推送已停止时, 恢复极光推送
        boolean isSendMessage = (boolean) SpUtil.get("btn_status", MainActivity.this, "isSendMessage", true);
        if (isSendMessage && JPushInterface.isPushStopped(YXApplication.getContext())) {
            JPushInterface.resumePush(YXApplication.getContext());
        }
        // The grant result comes back through onRequestPermissionsResult, which hands it to
        // PermissionHelper so that it can reach the MainPermissionListener registered here.
        PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new MainPermissionListener(this));

        // The app info request runs with MainVersionCallback as its callback, which is given this
        // activity. The drawer menu is filled only after this call is issued.
        HttpRequestDao.fetchAppInfo(this, new MainVersionCallback(this));
        initLeftMenu();
    }

    @Override
    public void initListeners() {
        menuButton.setOnClickListener(this);
        // The drawer item clicks and the drawer open and close events are handled by separate
        // classes that are given this activity rather than by methods here.
        this.leftMenuList.setOnItemClickListener(new MainMenuItemClickListener(this));
        drawerLayout.setDrawerListener(new MainDrawerListener(this));

    }

    @Override
    public void onClick(View v) {
        // Only the menu button registers this activity as its click listener, so the switch needs
        // no other case.
        switch (v.getId()) {
            case R.id.il_meun:
                drawerLayout.openDrawer(Gravity.START);
                break;
        }

    }

    private void initTabs() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps two pages on each side of the current one alive, so swiping between nearby
        // channels does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(2);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // In fixed mode every tab shares the bar width and the bar does not scroll, so all channel
        // titles have to fit on screen at once.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager.setOnPageChangeListener(new MainPageListener(this));
    }

    private void setupViewPager(ViewPager viewPager) {
        loadChannelTitles();
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        int fragmentCount = channelTitles.size();
        // Each NewsFragment receives its channel title under the "text" argument. addFragment
        // appends the fragment and its title together, so a tab's title and its fragment share the
        // same index.
        for (int i = 0; i < fragmentCount; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("text", channelTitles.get(i));
            Fragment fragment = new NewsFragment();
            fragment.setArguments(bundle);
            adapter.addFragment(fragment, channelTitles.get(i));
        }
        viewPager.setAdapter(adapter);
    }

    private void loadChannelTitles() {
        // This assigns the shared constant list itself rather than a copy, so any change made
        // through channelTitles also changes AppConstants.TAB_NAMES.
        this.channelTitles = AppConstants.TAB_NAMES;
    }

    private String buildCountUrl(String eventName, boolean isImei) {
        // Returns null whenever UrlBuilder returns null, so callers can skip the report. Otherwise
        // it prefixes TONGJI_COUNT_URL to the built query. The manifest meta-data "UMENG_CHANNEL"
        // supplies the channel value.
        return UrlBuilder.buildUrl(this, eventName, AppInstallUtil.getMetaData(this, "UMENG_CHANNEL"), isImei) != null ? AppConstants.TONGJI_COUNT_URL + UrlBuilder.buildUrl(this, eventName, AppInstallUtil.getMetaData(this, "UMENG_CHANNEL"), isImei) : null;
    }

    //版本更新
    protected void showUpdateDialog() {
        // Confirming goes to DownloadConfirmListener and cancelling goes to
        // MainDialogCloseListener, and each is given this activity.
        new MaterialDialog.Builder(this)
                .title(this.getString(R.string.update))
                .content(this.getString(R.string.updatecontent))
                .positiveColorRes(R.color.col_tittle)
                .negativeColorRes(R.color.col_loadfail)
                .positiveText(R.string.yes)
                .negativeText(R.string.cancel)
                .onPositive(new DownloadConfirmListener(this))
                .onNegative(new MainDialogCloseListener(this))
                .show();
    }

    /**
     * Asks the user to confirm logging out. The view that was clicked is passed on to
     * LogoutDialogListener, so the confirm action can act on that view.
     */
    public void showAllModeDialog(View view) {
        new MaterialDialog.Builder(this)
                .title(this.getString(R.string.warm_prompt))
                .content(this.getString(R.string.is_unlogin))
                .positiveColorRes(R.color.col_tittle)
                .negativeColorRes(R.color.col_loadfail)
                .positiveText(R.string.yes)
                .negativeText(R.string.cancel)
                .onPositive(new LogoutDialogListener(this, view))
                .onNegative(new MainDismissListener(this))
                .show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer, and otherwise goes through the two-press exit. Both
        // branches return false without calling super, so the default back action never finishes
        // the activity here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                handleExitPress();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The flag is static, so every instance of this class shares it. The first back press sets it
     * and posts message 0 to exitHandler 2000 ms later.
     */
    static boolean exitPending = false;
    long lastExitTime = 0;
    Handler exitHandler = new MainHandler(this);

    /**
     * Example: a first press at 0 s shows the exit toast and sets the flag. A second press at 1 s,
     * while the flag is still true, finishes the activity.
     */
    private void handleExitPress() {
        if (!exitPending) {
            exitPending = true;
            ToastUtil.showToast(getString(R.string.exit_app));
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            this.finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts as true so that the home case reports the event as consumed. Every other item
        // takes its result from the superclass.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                drawerLayout.openDrawer(Gravity.START);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to PermissionHelper, which routes it to the listener that was
        // registered in initData.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private static final String BROADCAST_ACTION = "cn.etzmico.broadcastreceiverregister.SENDBROADCAST";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        List<ClickNewMoudle> clickDataList = ClickNewDao.findAll();
        //查询所有新闻数据为空时，不执行删除数据库操作
        if (clickDataList != null) {
            // Caps the stored click records: with 51 rows every row is deleted, while 50 or fewer
            // are left untouched.
            if (clickDataList.size() > 50) {
                ClickNewDao.deleteAll();
            }
        }
        // This records the exit page for reportVisitStats. It writes to the same store that
        // reportVisitStats clears once a report has been sent.
        SpUtil.put("count_sharedpreferences", MainActivity.this, "getOutPageName", defaultPageName);
        unregisterReceiver(receiver);
        // Frees the decoded images that Universal Image Loader holds in memory when the main
        // screen goes away.
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI only delivers the results of share and third-party login screens when it is
        // given them here.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    //上报安装/启动事件及各页面的访问统计
    public void reportVisitStats(boolean isImei) {
        LogUtil.d(TAG, "执行了");
        long time = (long) SpUtil.get("btn_status", MainActivity.this, "install_time", (long) 0);
        String event = "install";
        boolean isFirstInstallApp = false;
        PackageInfo packageInfo;
        try {
            // Looks up this app's package by its literal name. If the name is not found, the catch
            // falls back to the stored time and the current clock instead of lastUpdateTime.
            packageInfo = getPackageManager().getPackageInfo("com.valrora.main.youxunnew", 0);
            long lastUpdateTime = packageInfo.lastUpdateTime;
            if (time == 0) {
                LogUtil.d(TAG, "新安装");
                isFirstInstallApp = true;
                event = "install";
                SpUtil.put("btn_status", MainActivity.this, "install_time", lastUpdateTime);
            } else if (time == lastUpdateTime) {
                LogUtil.d(TAG, "启动1");
                event = "start";
            } else {
                LogUtil.d(TAG, "启动2");
                SpUtil.put("btn_status", MainActivity.this, "install_time", lastUpdateTime);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Without package info, a stored 0 is treated as a first install and records the
            // current time, while any other stored value counts as a start.
            if (time == 0) {
                isFirstInstallApp = true;
                event = "install";
                SpUtil.put("btn_status", MainActivity.this, "install_time", new Date().getTime());
            } else {
                event = "start";
            }
        }

        String countUrl = buildCountUrl(event, isImei);
        LogUtil.d(TAG, "countUrl=" + countUrl);
        if (countUrl != null) {
            HttpRequestDao.reportStat(countUrl);
        }

        // Sends the extra success event only on the first-install path, so an update never sends
        // it.
        if (isFirstInstallApp) {
            LogUtil.d(TAG, "新安装走这");
            String newInstallSucUrl = buildCountUrl("new_install_success", isImei);
            if (newInstallSucUrl != null) {
                HttpRequestDao.reportStat(newInstallSucUrl);
            }
        }

        //获取时间
        String lastTime = (String) SpUtil.get("btn_status", MainActivity.this, "lastTime", "");
        //获取年月日的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(new Date());
        // The previous date is read before this overwrite, so the comparison below sees
        // yesterday's value. On the very first run it is the empty default, so no reset happens.
        SpUtil.put("btn_status", this, "lastTime", currentDate);
        //日期发生变化, 重置各页面的访客标记
        if (lastTime != "" && TimeUtil.isDateChanged(lastTime, currentDate)) {
            SpUtil.put("btn_status", this, "view_hot_visitor", false);
            SpUtil.put("btn_status", this, "view_zixun_visitor", false);
            SpUtil.put("btn_status", this, "view_yejie_visitor", false);
            SpUtil.put("btn_status", this, "view_bagua_visitor", false);
            SpUtil.put("btn_status", this, "view_shipin_visitor", false);
            SpUtil.put("btn_status", this, "view_pingce_visitor", false);
        }
        // The counters are only read and sent when a network is available. Every missing key
        // defaults to 0, and a channel whose value is 0 sends nothing.
        if (NetworkUtil.isNetworkAvailable(MainActivity.this)) {
            int view_hot_count = (int) SpUtil.get("count_sharedpreferences", MainActivity.this, "view_hot_count", 0);
            int view_zixun_count = (int) SpUtil.get("count_sharedpreferences", MainActivity.this, "view_zixun_count", 0);
            int view_yejie_count = (int) SpUtil.get("count_sharedpreferences", MainActivity.this, "view_yejie_count", 0);
            int view_bagua_count = (int) SpUtil.get("count_sharedpreferences", MainActivity.this, "view_bagua_count", 0);
            int view_shipin_count = (int) SpUtil.get("count_sharedpreferences", MainActivity.this, "view_shipin_count", 0);
            int view_pingce_count = (int) SpUtil.get("count_sharedpreferences", MainActivity.this, "view_pingce_count", 0);
            int view_hot_timelength = (int) SpUtil.get("count_sharedpreferences", MainActivity.this, "view_hot_timelength", 0);
            int view_zixun_timelength = (int) SpUtil.get("count_sharedpreferences", MainActivity.this, "view_zixun_timelength", 0);
            int view_yejie_timelength = (int) SpUtil.get("count_sharedpreferences", MainActivity.this, "view_yejie_timelength", 0);
            int view_bagua_timelength = (int) SpUtil.get("count_sharedpreferences", MainActivity.this, "view_bagua_timelength", 0);
            int view_shipin_timelength = (int) SpUtil.get("count_sharedpreferences", MainActivity.this, "view_shipin_timelength", 0);
            int view_pingce_timelength = (int) SpUtil.get("count_sharedpreferences", MainActivity.this, "view_pingce_timelength", 0);

            LogUtil.d(TAG, "view_hot_count=" + view_hot_count + ",view_zixun_count=" + view_zixun_count + ",view_yejie_count=" + view_yejie_count + ",view_bagua_count=" + view_bagua_count + ","
                    + "view_shipin_count=" + view_shipin_count + ",view_pingce_count=" + view_pingce_count);
            LogUtil.d(TAG, "view_hot_timelength=" + (view_hot_timelength / 1000) + ",view_zixun_timelength=" + (view_zixun_timelength / 1000) + ",view_yejie_timelength=" + (view_yejie_timelength
                    / 1000) + ",view_bagua_timelength=" + (view_bagua_timelength / 1000) + "," + "view_shipin_timelength=" + (view_shipin_timelength / 1000) + ",view_pingce_timelength=" +
                    (view_pingce_timelength / 1000));
            String getOutPageName = (String) SpUtil.get("count_sharedpreferences", MainActivity.this, "getOutPageName", "");

            if (view_hot_count != 0) {
                HttpRequestDao.fetchUrl(UrlBuilder.buildUserBehaviorUrl(this, "view_hot", view_hot_count, "gg_visit_count", isImei));
            }
            if (view_zixun_count != 0) {
                HttpRequestDao.fetchUrl(UrlBuilder.buildUserBehaviorUrl(this, "view_zixun", view_zixun_count, "gg_visit_count", isImei));
            }
            if (view_yejie_count != 0) {
                HttpRequestDao.fetchUrl(UrlBuilder.buildUserBehaviorUrl(this, "view_yejie", view_yejie_count, "gg_visit_count", isImei));
            }
            if (view_bagua_count != 0) {
                HttpRequestDao.fetchUrl(UrlBuilder.buildUserBehaviorUrl(this, "view_bagua", view_bagua_count, "gg_visit_count", isImei));
            }
            if (view_shipin_count != 0) {
                HttpRequestDao.fetchUrl(UrlBuilder.buildUserBehaviorUrl(this, "view_shipin", view_shipin_count, "gg_visit_count", isImei));
            }
            if (view_pingce_count != 0) {
                HttpRequestDao.fetchUrl(UrlBuilder.buildUserBehaviorUrl(this, "view_pingce", view_pingce_count, "gg_visit_count", isImei));
            }

            //访问停留时间
            if (view_hot_timelength != 0) {
                LogUtil.d(TAG, "view_hot_timelength=" + view_hot_timelength);
                // The check is on the raw value, but the value sent is the raw value divided by
                // 1000 in integer division. For example, 2500 sends 2, while 800 passes the check
                // and sends 0.
                HttpRequestDao.fetchUrl(UrlBuilder.buildUserBehaviorUrl(this, "view_hot", (int) (view_hot_timelength / 1000), "gg_visit_time", isImei));
            }
            if (view_zixun_timelength != 0) {
                LogUtil.d(TAG, "view_zixun_timelength=" + view_zixun_timelength);
                HttpRequestDao.fetchUrl(UrlBuilder.buildUserBehaviorUrl(this, "view_zixun", (int) (view_zixun_timelength / 1000), "gg_visit_time", isImei));
            }
            if (view_yejie_timelength != 0) {
                LogUtil.d(TAG, "view_yejie_timelength=" + view_yejie_timelength);
                HttpRequestDao.fetchUrl(UrlBuilder.buildUserBehaviorUrl(this, "view_yejie", (int) (view_yejie_timelength / 1000), "gg_visit_time", isImei));
            }
            if (view_bagua_timelength != 0) {
                LogUtil.d(TAG, "view_bagua_timelength=" + view_bagua_timelength);
                HttpRequestDao.fetchUrl(UrlBuilder.buildUserBehaviorUrl(this, "view_bagua", (int) (view_bagua_timelength / 1000), "gg_visit_time", isImei));
            }
            if (view_shipin_timelength != 0) {
                LogUtil.d(TAG, "view_shipin_timelength=" + view_shipin_timelength);
                HttpRequestDao.fetchUrl(UrlBuilder.buildUserBehaviorUrl(this, "view_shipin", (int) (view_shipin_timelength / 1000), "gg_visit_time", isImei));
            }
            if (view_pingce_timelength != 0) {
                LogUtil.d(TAG, "view_pingce_timelength=" + view_pingce_timelength);
                HttpRequestDao.fetchUrl(UrlBuilder.buildUserBehaviorUrl(this, "view_pingce", (int) (view_pingce_timelength / 1000), "gg_visit_time", isImei));
            }
            // Nothing is stored before the first exit (SpUtil gives ""), so no exit count is sent then.
            if (!getOutPageName.isEmpty()) {
                LogUtil.d(TAG, "getOutPageName=" + getOutPageName);
                // Sends a count of 1 for the page the user last left, with the page name mapped to
                // a channel id by ShareHelper.channelIdOf and prefixed with "view_".
                HttpRequestDao.fetchUrl(UrlBuilder.buildUserBehaviorUrl(this, "view_" + ShareHelper.channelIdOf(getOutPageName), 1, "gg_exit_count", isImei));
            }
            // Clears the whole store, counters and exit page together, right after the requests
            // are issued, so none of these values is kept for a retry.
            SpUtil.clear("count_sharedpreferences", this);
        } else {//没网, 清除已缓存起来的startTime和退出时的页面名称
            // When offline, only startTime and the exit page are reset, so the visit counts and
            // stay times stay stored until a later online report.
            SpUtil.put("count_sharedpreferences", this, "startTime", "");
            SpUtil.put("count_sharedpreferences", this, "getOutPageName", "");
        }
    }

    //广播接收者
    private BroadcastReceiver receiver = new MainAccountReceiver(this);

    /**
     * Keeps the fragments and their titles in two parallel lists indexed by page position.
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for that
     * position yet.
     */
    class FragmentTabAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // This override only delegates to the superclass, which reuses a fragment already
            // attached to the FragmentManager before it asks getItem.
            return super.instantiateItem(container, position);
        }
    }

}
