/*
 * Gives each Robolectric test a fresh copy of the sample data and a quotes server on it, started
 * before the test and stopped after, plus helpers shared by the test classes. The server reads the
 * copy on every request, so a test may rewrite its files or add handlers to server before it
 * starts MainActivity. The helpers start MainActivity, find the fragment in R.id.container and its
 * pager, wait for network answers by turning the main looper, and read the text the last share
 * carried.
 */
package com.galverix.teenagerquotes.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.galverix.teenagerquotes.wallpaper.Activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import quotes.QuotesServer;

/**
 * Runs the app under Robolectric against the stand-in quotes server, which listens on the port
 * that the build gives the app as its HTTP proxy, on a copy of the sample data in stubs/data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Where the shared links of the pictures point. */
    protected static final String IMAGES = "http://app-server.example/quotes/quotes/images/";

    /**
     * A new folder per test, removed afterwards, so files a test writes or uploads never reach the
     * next one.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected Path data;
    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        data = folder.getRoot().toPath();
        // A relative path, so the tests must run with the project folder as working directory.
        Path sample = Paths.get("stubs/data");
        // Only these two tables and the images are copied; uploads/ is created by the server on
        // the first upload.
        for (String name : new String[] {"categories.tsv", "quotes.tsv"}) {
            Files.copy(sample.resolve(name), data.resolve(name));
        }
        Files.createDirectories(data.resolve("images"));
        // listFiles gives null when the folder is missing, which fails here with a
        // NullPointerException.
        for (File image : sample.resolve("images").toFile().listFiles()) {
            Files.copy(image.toPath(), data.resolve("images").resolve(image.getName()));
        }
        // The port comes from the http.proxyPort system property; if it is unset, getInteger
        // returns null and unboxing it throws before any test runs.
        server = QuotesServer.start(Integer.getInteger("http.proxyPort"), data);
    }

    @After
    public void stopServer() {
        // Zero means it returns without waiting for open exchanges to finish.
        server.stop(0);
    }

    /** Runs the main looper, with its frames, until the condition holds or ten seconds pass. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Each round sleeps so Volley's and the server's threads can answer, then moves the paused
        // main looper 20 ms ahead so posted callbacks and frames run; 1000 rounds of 10 ms sleep
        // give the ten seconds.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more after the loop, so a timeout fails with the text in what.
        assertTrue(what, condition.getAsBoolean());
    }

    protected static MainActivity startMain() {
        // setup takes the activity through create, start, resume and visible; its first fragment
        // commit is scheduled but may not have run yet.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static Fragment shown(MainActivity main) {
        // Null until the fragment transaction has run on the main looper.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The pager of the fragment shown, once it holds that many pages. */
    protected static ViewPager pagerWith(MainActivity main, int pages) throws InterruptedException {
        // The view check comes first because pager would throw before the fragment has its view;
        // the count must match exactly, so a pager with more or fewer pages keeps the wait going
        // until it times out.
        waitFor(pages + " pages", () -> shown(main).getView() != null
                && pager(main).getAdapter().getCount() == pages);
        return pager(main);
    }

    private static ViewPager pager(MainActivity main) {
        return (ViewPager) shown(main).getView().findViewById(R.id.pager);
    }

    /** The text of the share chooser that the activity started last. */
    protected static String sharedText(Activity activity) {
        // getNextStartedActivity takes the intent off the queue, so each share can be read once,
        // and null here means nothing was started.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
