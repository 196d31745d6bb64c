package com.dortaza.tvandroid;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dortaza.tvandroid.util.Jadwal;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tvapp.JadwalServer;

/**
 * The start: Robolectric hosts the screen. It starts the replacement web API, opens JadwalActivity
 * with the extras a channel list gives (-Dimg, -Did_tv, -Durl_api, -Dapi_status) and prints the
 * screen once its schedule has arrived. Run: mvn -q test -Dtest=JadwalStart -Did_tv=2
 */
@RunWith(RobolectricTestRunner.class)
public class JadwalStart {
    @Test
    public void start() throws IOException {
        HttpServer server = JadwalServer.start();
        // The defaults open channel 1 with the YouTube player. Each -D property overrides one
        // extra.
        JadwalActivity activity = open(System.getProperty("img", "http://tvapp.example/tvandroid/img/tv1.png"),
                System.getProperty("id_tv", "1"), System.getProperty("url_api", "https://www.youtube.com/watch?v=tv1"),
                System.getProperty("api_status", "Youtube"));
        System.out.println("id: " + activity.tvid.getText() + "\nurl: " + activity.tvurl.getText()
                + "\nstatus: " + activity.tvstatus.getText());
        for (Jadwal jadwal : activity.jadwalList) {
            System.out.println(jadwal.getJam_mulai() + " - " + jadwal.getJam_selesai() + "  " + jadwal.getAcara());
        }
        server.stop(0);
    }

    /** Opens the screen as a channel list does and waits until its schedule request is answered. */
    static JadwalActivity open(String img, String idTv, String urlApi, String apiStatus) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JadwalActivity.class)
                .putExtra("img", img).putExtra("id_tv", idTv).putExtra("url_api", urlApi).putExtra("api_status", apiStatus);
        // setup() takes the activity through create, start and resume and makes it visible.
        JadwalActivity activity = Robolectric.buildActivity(JadwalActivity.class, intent).setup().get();
        // The dialog is hidden after every answer, success or failure, so its closing marks the
        // request as answered.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** Runs the main looper, where Volley delivers its answers, as time passes, until done, for five seconds at most. */
    static void await(BooleanSupplier done) {
        // 100 rounds of 50 ms give the five seconds. On timeout it returns without failing, so
        // callers must assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // The real sleep lets Volley's network threads work. idleFor then advances the paused
            // main looper's clock and runs what they posted.
            LockSupport.parkNanos(50_000_000);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
