/*
 * Runs MainActivity under Robolectric against FeedServer serving the files under stubs/feeds, and
 * checks what the user sees: the rows of the game list, team logos, refresh, filtering by team
 * name, reset, taps on a row, the Exit item, and feeds that fail or stall. Each test starts the
 * server through serve, which also points the JVM's HTTP proxy at it, and stop shuts it after the
 * test. Downloads finish on other threads and post to the main looper, so the helpers list,
 * rowsAfterClick and waitForLogo poll through idleUntil instead of reading the screen at once.
 * rowText turns each row into one string, so whole lists compare against GAME1 to GAME3.
 */
package com.fentatro.college.football.scores;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final File FEEDS = new File("stubs/feeds");
    /**
     * Rows expected from stubs/feeds, in rowText's format; "ball" names the side whose marker is
     * visible.
     */
    static final String GAME1 = "(3)Auburn 21 @ Notre Dame 14 | Status: 3rd Qtr 8:12 | click for more details | ball: away";
    static final String GAME2 = "Wofford 0 @ (10)Washington 7 | Status: 1st Qtr 2:45 | click for more details | ball: home";
    static final String GAME3 = "Georgia 31 @ Miami 28 | Status: Final | click for more details | ball: none";

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards; the refresh test copies the
     * feeds there to edit them, and the unreadable-feed test serves it empty.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept in a field so stop can shut it even when an assert fails; the stalled-feed test never
     * sets it.
     */
    private HttpServer server;

    /** Starts the feed stand-in on the folder and points the JVM's proxy setting at it. */
    static HttpServer serve(File folder) throws IOException {
        // Port 0 lets the system pick a free port, and the real one is read back from the bound
        // address.
        HttpServer server = FeedServer.start(folder, 0);
        proxyTo(server.getAddress().getPort());
        return server;
    }

    /** Points the app's HTTP requests at this port on 127.0.0.1, through the JVM's proxy setting. */
    static void proxyTo(int port) {
        // System properties are JVM-wide, so this setting holds for every later test in the same
        // JVM until the next serve or proxyTo. It covers only http: URLs, which is the scheme the
        // tests expect the app to use.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** MainActivity as Android starts it: from the package's launcher intent. */
    static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.fentatro.college.football.scores");
        // setup drives the activity through create, start and resume, so its views exist when this
        // returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Idles the UI thread, as downloads post to it, until done holds or 10 s pass. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // done is checked before every idle, so a condition that already holds returns at once.
        // After 10 s the loop returns without failing and leaves the assert that follows to
        // report.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // The sleep gives background downloads time to post, and idle then runs what they
            // posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The list, once the feed's download has handed it its games. */
    static ListView list(MainActivity activity) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.datalist);
        // A feed that can't be read still gets an adapter, with zero rows, and the last two tests
        // rely on that.
        idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Clicks the button, then gives the rows once the download it starts has redrawn the list. */
    static List<String> rowsAfterClick(MainActivity activity, int button) throws InterruptedException {
        ListView list = list(activity);
        // The wait compares adapters by identity. A click counts as done only once a new adapter
        // object replaces this one; if the same adapter stayed, the wait would run out the 10 s
        // and the old rows would be read.
        ListAdapter before = list.getAdapter();
        activity.findViewById(button).performClick();
        idleUntil(() -> list.getAdapter() != before);
        return rows(activity);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static String rowText(View row) {
        // imageView1 is checked first, so if both markers were visible the row would read "away".
        String ball = row.findViewById(R.id.imageView1).getVisibility() == View.VISIBLE ? "away"
                : row.findViewById(R.id.imageView2).getVisibility() == View.VISIBLE ? "home" : "none";
        // Only the " | " separators are added here; any spacing inside the matchup, as in
        // "(3)Auburn 21 @ Notre Dame 14", comes from the views' own texts.
        return text(row, R.id.awayTeam) + text(row, R.id.awayScore) + text(row, R.id.at) + text(row, R.id.homeTeam)
                + text(row, R.id.homeScore) + " | " + text(row, R.id.status) + " | " + text(row, R.id.clickhere)
                + " | ball: " + ball;
    }

    /** Row i of the list, as the list's adapter makes it for the screen. */
    static View row(ListView list, int i) {
        // A null convertView makes the adapter build a new view on every call, so a logo loads
        // into the very view this returns, and tests wait on that view.
        return list.getAdapter().getView(i, null, list);
    }

    static List<String> rows(MainActivity activity) throws InterruptedException {
        ListView list = list(activity);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(rowText(row(list, i)));
        }
        return rows;
    }

    /** The image, once its download has posted it. */
    static ImageView waitForLogo(View row, int id) throws InterruptedException {
        ImageView image = (ImageView) row.findViewById(id);
        idleUntil(() -> image.getDrawable() != null);
        return image;
    }

    /** The options menu as the activity fills it. */
    static Menu optionsMenu(MainActivity activity) {
        // The PopupMenu serves only as a source of an empty Menu for the activity to fill; it is
        // never shown.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.datalist)).getMenu();
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    /** The flow of the menu item "By team name": MainActivity, FilterActivity, then MainActivity filtered. */
    static MainActivity filterBy(String text) {
        MainActivity main = launch();
        Menu menu = optionsMenu(main);
        // Checks the menu's title text before selecting the item, which makes MainActivity ask for
        // FilterActivity.
        assertEquals("By team name", menu.findItem(R.id.byTeamName).getTitle());
        main.onOptionsItemSelected(menu.findItem(R.id.byTeamName));
        // Robolectric records the intent without starting anything, so FilterActivity is built
        // from it here.
        Intent toFilter = shadowOf(main).getNextStartedActivity();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, toFilter).setup().get();
        ((EditText) filter.findViewById(R.id.filterText)).setText(text);
        filter.findViewById(R.id.button1).performClick();
        Intent toMain = shadowOf(filter).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // A new MainActivity is built from the returned intent, so the filter extra reaches its
        // onCreate.
        return Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
    }

    @After
    public void stop() {
        // stop(0) closes at once, without waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    @Test
    public void scoreboardListsEachGameWithNamesRanksScoresStatusAndBall() throws Exception {
        server = serve(FEEDS);
        MainActivity activity = launch();
        // The date header is already set when launch returns, before any download ends.
        assertTrue(((TextView) activity.findViewById(R.id.widget_date)).getText().toString().startsWith("Today:"));
        assertEquals(Arrays.asList(GAME1, GAME2, GAME3), rows(activity));
    }

    @Test
    public void eachRowShowsTheLogosServedForItsTeams() throws Exception {
        server = serve(FEEDS);
        ListView list = list(launch());
        // Team ids per row, away then home, naming the logo files in stubs/feeds.
        String[][] teams = {{"101", "102"}, {"103", "104"}, {"105", "106"}};
        for (int i = 0; i < teams.length; i++) {
            View row = row(list, i);
            assertLogo(teams[i][0], waitForLogo(row, R.id.awayTeamImage));
            assertLogo(teams[i][1], waitForLogo(row, R.id.homeTeamImage));
        }
    }

    static void assertLogo(String teamId, ImageView image) throws IOException {
        // The path follows FeedServer's host-then-path layout, so this reads the same file the app
        // downloaded.
        File logo = new File(FEEDS, "static.foxsports.com/fe/images/CFB/TeamLogo/Medium/" + teamId + ".gif");
        // Only the top-left pixel is compared; ImageIO and Bitmap.getPixel both give it as an ARGB
        // int.
        assertEquals(ImageIO.read(logo).getRGB(0, 0), ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void refreshShowsWhatTheFeedNowHolds() throws Exception {
        Path feeds = tmp.getRoot().toPath();
        // Files.walk yields each directory before its contents, and copying a directory creates an
        // empty one, so each target folder exists before its files arrive; the root itself maps
        // onto the temp root.
        for (Path p : Files.walk(FEEDS.toPath()).toArray(Path[]::new)) {
            Files.copy(p, feeds.resolve(FEEDS.toPath().relativize(p).toString()), REPLACE_EXISTING);
        }
        server = serve(feeds.toFile());
        MainActivity activity = launch();
        Path scores = feeds.resolve("msn.foxsports.com/nuggetv2/9240_24");
        // Raises the first game's away score from 21 to 28 and makes its status Final, so the
        // expected rows can only come from a fresh download.
        Files.write(scores, new String(Files.readAllBytes(scores), "UTF-8").replace("awayScore=\"21\"", "awayScore=\"28\"")
                .replace("3rd Qtr 8:12", "Final").getBytes("UTF-8"));
        assertEquals(Arrays.asList(GAME1.replace("21", "28").replace("3rd Qtr 8:12", "Final"), GAME2, GAME3),
                rowsAfterClick(activity, R.id.refresh));
    }

    @Test
    public void filterByTeamNameKeepsOnlyThatTeamsGamesThroughRefresh() throws Exception {
        server = serve(FEEDS);
        // Mixed case and a part of a name check that matching ignores case and needs no whole
        // name; only Washington's game matches.
        MainActivity activity = filterBy("wASHing");
        assertEquals(Arrays.asList(GAME2), rows(activity));
        // The filter must still apply to the list a refresh downloads.
        assertEquals(Arrays.asList(GAME2), rowsAfterClick(activity, R.id.refresh));
    }

    @Test
    public void resetShowsAllGamesAgain() throws Exception {
        server = serve(FEEDS);
        MainActivity activity = filterBy("miami");
        assertEquals(Arrays.asList(GAME3), rows(activity));
        // After reset the ranks read "(3) Auburn" and "(10) Washington", with a space that the
        // first load's rows lack.
        assertEquals(Arrays.asList(GAME1.replace("(3)", "(3) "), GAME2.replace("(10)", "(10) "), GAME3),
                rowsAfterClick(activity, R.id.reset));
    }

    @Test
    public void tapOnRowAsksTheBrowserForThatGamesPage() throws Exception {
        server = serve(FEEDS);
        MainActivity activity = launch();
        ListView list = list(activity);
        // Row 1 is GAME2, whose page has gameId=1002.
        list.performItemClick(row(list, 1), 1, list.getAdapter().getItemId(1));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://msn.foxsports.com/collegefootball/gameTrax?gameId=1002", browser.getDataString());
    }

    @Test
    public void exitFromTheOptionsMenuClosesTheApp() throws Exception {
        server = serve(FEEDS);
        MainActivity activity = launch();
        list(activity);
        Menu menu = optionsMenu(activity);
        assertEquals("Exit", menu.findItem(R.id.exit).getTitle());
        activity.onOptionsItemSelected(menu.findItem(R.id.exit));
        // isFinishing turns true once finish has been called.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedThatCannotBeReadLeavesAnEmptyListAndTheAppRunning() throws Exception {
        // The folder is empty, so every request gets a 404.
        server = serve(tmp.getRoot());
        MainActivity activity = launch();
        assertEquals(0, list(activity).getAdapter().getCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void stalledFeedLeavesTheScreenAnswering() throws Exception {
        // The socket is never accepted, so the system completes connections into its backlog of
        // 50, but no request is ever read or answered, and the app's download hangs.
        ServerSocket stalled = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        proxyTo(stalled.getLocalPort());
        // Closing after 5 s ends the hung connection, so the list below can settle.
        Executors.newSingleThreadScheduledExecutor().schedule(() -> { stalled.close(); return null; }, 5, TimeUnit.SECONDS);
        MainActivity activity = launch();
        // Had launch blocked on the feed, more than 5 s would have passed and the socket would
        // already be closed.
        assertFalse("the screen waited for the feed", stalled.isClosed());
        assertTrue(((TextView) activity.findViewById(R.id.widget_date)).getText().toString().startsWith("Today:"));
        // list waits up to 10 s, past the close at 5 s, and the list must be empty by then.
        assertEquals(0, list(activity).getAdapter().getCount());
    }
}
