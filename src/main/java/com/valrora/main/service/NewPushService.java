/*
 * Android Service that, when started and JPush reports push as not stopped, hands a PushTask built
 * with itself to NewsApi.runTask. showNotification turns a NewsArticle into a status-bar
 * notification; tapping it broadcasts the article to ShowNotificationReceiver. A counter stored
 * through SpUtil supplies both the notification id and the PendingIntent request code.
 */
package com.valrora.main.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.valrora.main.broadcasrReceiver.ShowNotificationReceiver;
import com.valrora.main.data.NewsApi;
import com.valrora.main.model.NewsArticle;
import com.valrora.main.util.SpUtil;
import com.valrora.main.youxunnew.R;

/**
 * 获取推送消息，并在通知栏展示出来
 */
public class NewPushService extends Service {
    public static final String TAG = "NewPushService";
    public static final String SERVICE_ACTION = "com.valrora.service.NewPushService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // When push is stopped, no task runs, but the start still returns the base class's result.
        if (!JPushInterface.isPushStopped(this)) {
            NewsApi.runTask(new PushTask(this));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 显示通知
     *
     * @param item
     */
    final void showNotification(NewsArticle item) {
        BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.icon80).setContentTitle(item.getTitle()).setContentText(item.getSummary());
        // Tapping the notification removes it from the status bar.
        builder.setAutoCancel(true);
        Intent receiverIntent = new Intent(NewPushService.this, ShowNotificationReceiver.class);
        receiverIntent.setAction("com.valrora.main.broadcasrReceiver.ShowNotificationReceiver");
        Bundle bundle = new Bundle();
        // putSerializable requires NewsArticle to be Serializable so the article can travel in the
        // broadcast.
        bundle.putSerializable("newItem", item);
        receiverIntent.putExtras(bundle);
//获取保存的通知id
        int notifyId = (int) SpUtil.get("btn_status", this, "notifyId", 0);
        // The stored counter defaults to 0, so the first notification ever shown uses id 0.
        Log.i(TAG, "notifyId1=" + notifyId);
        // The notify id is also the request code, so each notification keeps its own
        // PendingIntent and opens its own item.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(NewPushService.this, notifyId, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
//notify的消息ID每次加1，保证每次通知栏都能显示新消息
        notificationManager.notify(notifyId, builder.build());
        // With a stored value of 4, this notification uses id and request code 4, and 5 is written
        // back for the next one.
        notifyId++;
        Log.i(TAG, "notifyId2=" + notifyId);
//写到配置文件中记录，供下次拿出来自增
        SpUtil.put("btn_status", this, "notifyId", notifyId);
    }
}
