/*
 * Robolectric tests that open JadwalActivity against a local JadwalServer and check the grid,
 * search, reload, failed load, player choice, back handling and banners. Before each test a new
 * server is started and AdColony is configured with a null activity. open() waits until the
 * loading dialog closes. after() runs an action and then waits for the grid to get a new adapter,
 * which the tests take as the sign that an answer has arrived. rows() reads the titles from
 * jadwalList.
 */
package com.dortaza.tvandroid;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdView;
import com.android.volley.NetworkDispatcher;
import com.dortaza.tvandroid.util.Jadwal;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import tvapp.JadwalServer;

@RunWith(RobolectricTestRunner.class)
public class JadwalActivityTest {
    /**
     * The acara titles of channel 1, in the order the server returns them.
     */
    static final List<String> CHANNEL_1 = asList("Berita Pagi", "Film Keluarga", "Berita Siang", "Kuis Keluarga");
    /**
     * Passed as url_api; the player test checks that it reaches the started player unchanged.
     */
    static final String URL = "http://stream.example/tv1";
    HttpServer server;

    @Before
    public void startServer() throws IOException {
        // start() also points http.proxyHost and http.proxyPort at this server, so requests to the
        // app's fixed address are answered locally.
        server = JadwalServer.start();
        // As in a new process, AdColony is not configured when the screen opens.
        AdColony.configure(null, "YOUR_ADCOLONY_APP_ID");
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    static JadwalActivity open(String apiStatus) {
        // Every test opens channel 1; only api_status varies, and it chooses the player.
        return JadwalStart.open("http://tvapp.example/tvandroid/img/tv1.png", "1", URL, apiStatus);
    }

    static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    static SearchView searchView(Activity activity) {
        return (SearchView) menu(activity).findItem(R.id.action_search).getActionView();
    }

    static List<String> rows(JadwalActivity activity) {
        List<String> rows = new ArrayList<>();
        for (Jadwal jadwal : activity.jadwalList) {
            rows.add(jadwal.getAcara());
        }
        // Checks that the list being read is the one the adapter shows.
        assertEquals(rows.size(), activity.recyclerView.getAdapter().getItemCount());
        return rows;
    }

    /** The rows once the action's answer has put a new adapter on the grid. */
    static List<String> after(JadwalActivity activity, Runnable action) {
        RecyclerView.Adapter<?> before = activity.recyclerView.getAdapter();
        action.run();
        // await gives up silently after five seconds, so a timed-out answer fails at the
        // assertNotSame below.
        JadwalStart.await(() -> activity.recyclerView.getAdapter() != before);
        assertNotSame(before, activity.recyclerView.getAdapter());
        return rows(activity);
    }

    static long volleyThreads() {
        // Counts live Volley dispatcher threads; a new RequestQueue starts its own dispatchers, so
        // the count would rise if a reload built one.
        return Thread.getAllStackTraces().keySet().stream().filter(NetworkDispatcher.class::isInstance).count();
    }

    static View played(Class<? extends Activity> player, Intent intent) {
        // Checks that the intent targets the expected player before that player is built with it.
        assertEquals(player.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(player, intent).setup().get();
        // The player calls setContentView with a single view, so that view is the first child
        // under android.R.id.content.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void opensTheChannelScheduleInATwoColumnGrid() {
        JadwalActivity activity = open("Youtube");
        assertEquals("1 " + URL + " Youtube",
                activity.tvid.getText() + " " + activity.tvurl.getText() + " " + activity.tvstatus.getText());
        // The loading dialog must be hidden once the schedule has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(CHANNEL_1, rows(activity));
        assertEquals(2, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).getSpanCount());
        // Child 1 is the second row, which sits top right in the two-column grid.
        View second = activity.recyclerView.getChildAt(1);
        assertEquals("Film Keluarga", ((TextView) second.findViewById(R.id.acara)).getText().toString());
        assertEquals("07:00 - 09:00", ((TextView) second.findViewById(R.id.jam)).getText().toString());
        // stubs/img/tv1.png, the channel image, is plain blue.
        JadwalStart.await(() -> ((BitmapDrawable) activity.VollyImageView.getDrawable()).getBitmap().getPixel(0, 0) == 0xff1976d2);
        assertEquals(0xff1976d2, ((BitmapDrawable) activity.VollyImageView.getDrawable()).getBitmap().getPixel(0, 0));

        // Down at time 0 and up at 10 ms, 5 px inside the cell, makes a tap rather than a long
        // press.
        float x = second.getX() + 5, y = second.getY() + 5;
        activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1, activity.RecyclerViewItemPosition);
    }

    @Test
    public void searchShowsOnlyTheMatchingRows() {
        JadwalActivity activity = open("Youtube");
        SearchView searchView = searchView(activity);
        // Submitting "berita" keeps both Berita rows; matching ignores case, so "BERITA pagi",
        // typed but not submitted, narrows the list to one row.
        assertEquals(asList("Berita Pagi", "Berita Siang"), after(activity, () -> searchView.setQuery("berita", true)));
        assertEquals(asList("Berita Pagi"), after(activity, () -> searchView.setQuery("BERITA pagi", false)));
    }

    @Test
    public void closingTheSearchBringsBackTheFullSchedule() {
        JadwalActivity activity = open("Youtube");
        SearchView searchView = searchView(activity);
        searchView.setIconified(false);
        assertEquals(asList("Kuis Keluarga"), after(activity, () -> searchView.setQuery("kuis", false)));
        // The close button first clears the query, then closes the search.
        assertEquals(CHANNEL_1, after(activity, () -> searchView.setIconified(true)));
        // The second close shuts the search view, and the full schedule is loaded again.
        assertEquals(CHANNEL_1, after(activity, () -> searchView.setIconified(true)));
        assertTrue(searchView.isIconified());
    }

    @Test
    public void reloadLoadsTheScheduleAgainWithoutDoubling() {
        JadwalActivity activity = open("Youtube");
        long threads = volleyThreads();
        assertEquals(CHANNEL_1, after(activity, () -> menu(activity).performIdentifierAction(R.id.action_muat, 0)));
        // An unchanged thread count shows that the reload reused the one queue.
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void aStoppedServerLeavesTheGridEmptyAndHidesTheDialog() {
        // The server is stopped before the screen opens, so the schedule request fails.
        server.stop(0);
        JadwalActivity activity = open("Youtube");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.jadwalList.isEmpty());
        // A failed request leaves the grid without any adapter.
        assertEquals(null, activity.recyclerView.getAdapter());
    }

    @Test
    public void playOpensThePlayerThatTheStatusNames() {
        JadwalActivity activity = open("Youtube");
        activity.fbplay.performClick();
        WebView webView = (WebView) played(YoutubePlayerActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // Status matching is case-sensitive: lower-case "youtube" opens StreaminTv with a
        // VideoView instead of the WebView player.
        activity = open("youtube");
        activity.fbplay.performClick();
        VideoView videoView = (VideoView) played(StreaminTv.class, shadowOf(activity).getNextStartedActivity());
        assertEquals(URL, shadowOf(videoView).getVideoURIString());
    }

    @Test
    public void backFirstClosesTheSearchThenTheScreenWithAnInterstitial() {
        JadwalActivity activity = open("Youtube");
        SearchView searchView = searchView(activity);
        searchView.setIconified(false);
        // The first back press only collapses the open search; no interstitial is logged yet.
        activity.onBackPressed();
        assertTrue(searchView.isIconified());
        assertFalse(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("AdColony").isEmpty());
        // The second back press finishes the screen, and the AdColony log shows that an
        // interstitial was displayed.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("Interstitial shown", ShadowLog.getLogsForTag("AdColony").get(0).msg);
    }

    @Test
    public void filledBannersAreAddedToTheBannerLayout() {
        ViewGroup banners = open("Youtube").bannerads;
        // The banner that initView requests before AdColony is configured is not filled.
        assertEquals(1, banners.getChildCount());
        // The single child is the filled banner, an AdColonyAdView.
        assertTrue(banners.getChildAt(0) instanceof AdColonyAdView);
    }
}
