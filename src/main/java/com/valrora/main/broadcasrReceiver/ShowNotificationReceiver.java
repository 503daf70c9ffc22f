/*
 * Handles a broadcast that carries a news article and opens that article. If the app's process is
 * running, it starts the main screen and the detail screen together. Otherwise it starts the
 * package's launch activity with the article in its extras.
 */
package com.valrora.main.broadcasrReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.valrora.main.model.NewsArticle;
import com.valrora.main.util.VersionUtil;
import com.valrora.main.youxunnew.MainActivity;
import com.valrora.main.youxunnew.NewDetailActivity;

public class ShowNotificationReceiver extends BroadcastReceiver {

    public ShowNotificationReceiver() {
        Log.i("onReceive","ShowNotificationReceiver");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("onReceive","ShowNotificationReceiver");
        Bundle bundle=intent.getExtras();
        // The article is passed on unchanged as a Serializable under "newItem", together with
        // its id under "newId", on both paths.
        NewsArticle article=(NewsArticle) bundle.getSerializable("newItem");
        // The choice depends only on whether the named process is running, not on which activities
        // are open.
        boolean isAppAlive=VersionUtil.isProcessAlive(context, "com.valrora.main.youxunnew");
        if(isAppAlive){
            Log.i("NotificationReceiver", "the app process is alive");
            Intent mainIntent =new Intent(context,MainActivity.class);
            // A receiver's context is not an activity, so NEW_TASK is needed. CLEAR_TOP brings an
            // existing main screen forward and removes the activities above it.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Intent showNewIntent=new Intent(context,NewDetailActivity.class);
            Bundle extras=new Bundle();
            extras.putSerializable("newItem", article);
            extras.putInt("newId", article.getId());
            showNewIntent.putExtras(extras);

            // startActivities launches in array order, so the detail screen is shown and Back
            // leads to the main screen below it.
            Intent[] array= {mainIntent,showNewIntent};
            context.startActivities(array);

        }else{
            //进程死掉后，通过启动入口重新拉起应用并带上指定新闻
            Log.i("NotificationReceiver", "the app process is dead");
            Intent launchIntent = context.getPackageManager().
                    getLaunchIntentForPackage("com.valrora.main.youxunnew");
            // NEW_TASK with RESET_TASK_IF_NEEDED starts the app's task fresh or brings it forward.
            // The launch activity must read the extras itself.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle extras=new Bundle();
            extras.putSerializable("newItem", article);
            extras.putInt("newId", article.getId());
            launchIntent.putExtras(extras);
            context.startActivity(launchIntent);
        }

    }
}
