/*
 * Drives the real startup path under Robolectric: launch resolves the launcher intent from the
 * manifest, builds that activity, advances the main looper by one second and then builds whatever
 * activity the splash started, expecting MainActivity. The helpers read the main screen's views
 * directly, taking tab texts from the TabLayout and row titles from the first pager page's
 * RecyclerView once waitUntil has seen rows arrive. The tall 1400 dp qualifier lets many rows be
 * laid out as children, which rowTitles relies on since it reads only attached children.
 */
package com.valrora.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrora.main.youxunnew.MainActivity;
import com.valrora.main.youxunnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.NewsServer;

/**
 * The start (README, mvn -Pstart test): runs stubs/server, launches the manifest's launcher activity, lets
 * the splash pass and prints what the main screen shows. Its helpers are shared by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AppStart {

    @Test
    public void start() {
        // The stub server must run before launch, since the rows come from the backend; finally
        // stops it even when a cast or wait fails.
        NewsServer server = NewsServer.start(8360);
        try {
            MainActivity main = launch();
            System.out.println("Main screen: " + main.getClass().getSimpleName());
            System.out.println("Tabs: " + tabTitles(main));
            System.out.println("Rows of the first channel:");
            for (String row : rowTitles(firstList(main))) {
                System.out.println("  " + row);
            }
        } finally {
            server.stop();
        }
    }

    /** Starts the launcher activity of the manifest, waits out the splash and returns the screen it opens. */
    public static MainActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, postCreate, resume and visible, so the splash behaves like a
        // shown activity.
        Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        // Advances the paused main looper by one second so delayed splash work runs; if the splash
        // waits longer, no next activity is recorded and the following lines fail.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric records started activities instead of launching them, so the next screen is
        // built by hand from the recorded intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The cast throws ClassCastException if the splash opened any screen other than
        // MainActivity.
        return (MainActivity) Robolectric.buildActivity(activityClass(next), next).setup().get();
    }

    public static List<String> tabTitles(Activity main) {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a null tab text into the text null instead of throwing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The first channel's list, once its rows have come from the backend. */
    public static RecyclerView firstList(Activity main) {
        final View page = ((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).getChildAt(0);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.list_view);
        // More than one child is required, e.g. a banner plus at least one article row, so a
        // single row does not count as loaded.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 1);
        return list;
    }

    /** Titles of the rows on screen: the banner's and the articles'. */
    public static List<String> rowTitles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row is probed for every title id; a row with none adds nothing, and a row
            // holding several adds each of them.
            for (int id : new int[]{R.id.il_hotnew_viewpagertitle, R.id.il_list_title, R.id.il_picnew_title}) {
                TextView title = (TextView) row.findViewById(id);
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
        }
        return titles;
    }

    /** Runs the main looper until the condition holds; the backend answers on other threads. */
    public static void waitUntil(BooleanSupplier condition) {
        // A ten-second wall-clock limit; each pass advances the looper by 50 ms of virtual time
        // and sleeps 20 ms of real time so background threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs work posted from background threads; without it their results would
            // never reach the views.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            // Both intents must carry an explicit component, as getComponent is dereferenced here.
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
