/*
 * Reuses MainActivityTest's helpers to serve stubs/feeds, launch MainActivity and wait for its
 * list. It then prints the date header and, for each row, its rowText line, whether both logos
 * arrived and the row's date text.
 */
package com.fentatro.college.football.scores;

import static com.fentatro.college.football.scores.MainActivityTest.row;
import static com.fentatro.college.football.scores.MainActivityTest.rowText;
import static com.fentatro.college.football.scores.MainActivityTest.text;
import static com.fentatro.college.football.scores.MainActivityTest.waitForLogo;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app in Robolectric, its host here, as Android starts it (MainActivity from the launcher
 * intent), with the feed stand-in serving stubs/feeds, and prints what the screen shows. Not a test: the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // serve also sets the JVM-wide proxy properties, so the app's feed and logo URLs reach the
        // folder.
        HttpServer server = MainActivityTest.serve(MainActivityTest.FEEDS);
        MainActivity activity = MainActivityTest.launch();
        // list waits for the adapter, so the loop below sees the full row count.
        ListView list = MainActivityTest.list(activity);
        System.out.println(((TextView) activity.findViewById(R.id.widget_date)).getText());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            // waitForLogo gives up after 10 s without failing, so a missing logo prints false
            // instead of stopping the run.
            ImageView away = waitForLogo(row, R.id.awayTeamImage);
            ImageView home = waitForLogo(row, R.id.homeTeamImage);
            System.out.println(rowText(row) + " | logos shown: " + (away.getDrawable() != null) + ", "
                    + (home.getDrawable() != null) + " | " + text(row, R.id.date));
        }
        server.stop(0);
    }
}
