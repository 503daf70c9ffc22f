/*
 * Robolectric tests of app start. The main screen built from the backend's data shows six tabs, a
 * six-entry drawer and the first channel's list. The splash screen hands over to it on a timer,
 * stepped with the main looper's fake clock.
 */
package com.valrora.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.valrora.main.youxunnew.LoadingActivity;
import com.valrora.main.youxunnew.MainActivity;
import com.valrora.main.youxunnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {

    @Test
    public void launcherShowsTabsDrawerAndFirstChannelFromBackend() {
        MainActivity main = AppStart.launch();
        // Tab titles in order, as AppStart.tabTitles reads them from the main screen.
        assertEquals(Arrays.asList("头条", "新闻", "八卦", "业界", "评测", "视频"), AppStart.tabTitles(main));
        assertEquals(6, ((ListView) main.findViewById(R.id.il_lv_left_menu)).getAdapter().getCount());
        List<String> rows = AppStart.rowTitles(AppStart.firstList(main));
        // banner row first (hot banner 1023), then the newest article of the hot channel
        assertEquals("夏季游戏展首日：二十款新作集中亮相", rows.get(0));
        assertEquals("《星海远征》公测定档6月1日", rows.get(1));
    }

    @Test
    public void splashWaitsOneSecondThenReplacesItselfWithMain() {
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
        // 900 ms of looper time is still short of the one-second delay, so nothing has been
        // started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // 100 ms more makes 1000 ms, enough for the delayed start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so it is replaced rather than left under MainActivity.
        assertTrue(splash.get().isFinishing());
    }
}
