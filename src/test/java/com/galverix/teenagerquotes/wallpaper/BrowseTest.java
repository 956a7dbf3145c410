/*
 * Drives the main screen against the sample data: the category row, the all-quotes pager and its
 * share button, a category tap that filters the quotes, and the empty screens for an empty,
 * refused or malformed answer. The counts and picture names come from the sample files: two
 * categories, Love and Friendship, the second with img_id "2", and four quotes, two of them in
 * category "2" starting with quote3.png. Taps are sent as touch events so they pass through the
 * list's item click listener.
 */
package com.galverix.teenagerquotes.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galverix.teenagerquotes.wallpaper.Activity.MainActivity;
import com.galverix.teenagerquotes.wallpaper.fragment.AllSubCategoriesFragment;
import com.galverix.teenagerquotes.wallpaper.fragment.CategoriesFragment;
import com.sun.net.httpserver.HttpHandler;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import quotes.QuotesServer;

public class BrowseTest extends AppTestBase {

    @Test
    public void startListsTheServersCategoriesAboveAllQuotes() throws Exception {
        MainActivity main = startMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);

        // Counts the rows laid out on screen; both sample categories fit.
        waitFor("two categories shown", () -> list.getChildCount() == 2);
        assertEquals("Love", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Friendship", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        // Before any tap the container still holds the all-quotes fragment that onCreate showed.
        assertTrue(shown(main) instanceof AllSubCategoriesFragment);
    }

    @Test
    public void allQuotesPagesEveryQuoteAndSharesTheOneShown() throws Exception {
        MainActivity main = startMain();
        // Four pages, one per row of the sample quotes.tsv.
        ViewPager pager = pagerWith(main, 4);

        pager.setCurrentItem(1);
        // The share button shares the page now shown: page 1 is the second quote, quote2.png.
        shown(main).getView().findViewById(R.id.btnshare).performClick();

        assertEquals(IMAGES + "quote2.png", sharedText(main));
    }

    @Test
    public void tappingACategoryPagesOnlyItsQuotes() throws Exception {
        MainActivity main = startMain();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        waitFor("two categories shown", () -> list.getChildCount() == 2);

        // Tapping row 1, Friendship, must set its id and swap in the category fragment.
        tap(list, list.getChildAt(1));
        waitFor("category shown", () -> shown(main) instanceof CategoriesFragment);
        assertEquals("2", main.selectedCategoryId);
        // The server filters quotes by cat_id, leaving two for category "2"; the button shares
        // page 0, quote3.png.
        pagerWith(main, 2);
        shown(main).getView().findViewById(R.id.btnshare).performClick();

        assertEquals(IMAGES + "quote3.png", sharedText(main));
    }

    @Test
    public void anEmptyAnswerOrARefusedRequestShowsNoDataFoundAndSharesNothing() throws Exception {
        // Only the header line is left, so both quote scripts answer with an empty array.
        Files.write(data.resolve("quotes.tsv"), Collections.singletonList("img_sub_cat_id\tcat_id\tsub_cat_name\tsub_cat_img"));
        MainActivity empty = startMain();
        waitFor("nodatafound on an empty answer", () -> noDataFound(empty));
        shown(empty).getView().findViewById(R.id.btnshare).performClick();
        // Null means the share button started nothing with no quote to share.
        assertNull(shadowOf(empty).getNextStartedActivity());

        // A refusal goes through the request's retry policy before it reaches the error callback.
        HttpHandler refuse = exchange -> QuotesServer.send(exchange, 403, "text/plain", "Refused".getBytes(StandardCharsets.UTF_8));
        // HttpServer picks the context with the longest matching path, so these two replace the
        // general handler for the quote lists while categories and images still answer normally.
        server.createContext("/quotes/quotes/getAllsubctegories.php", refuse);
        server.createContext("/quotes/quotes/getsubctegories.php", refuse);
        MainActivity refused = startMain();
        waitFor("nodatafound on a refused request", () -> noDataFound(refused));
        RecyclerView list = (RecyclerView) refused.findViewById(R.id.recyclerView);
        // Categories are not refused, so the row still fills and can be tapped.
        waitFor("two categories shown", () -> list.getChildCount() == 2);
        tap(list, list.getChildAt(0));
        waitFor("nodatafound for the category", () -> shown(refused) instanceof CategoriesFragment && noDataFound(refused));
        shown(refused).getView().findViewById(R.id.btnshare).performClick();
        assertNull(shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void aQuoteThatLacksAKeyEndsTheListAfterTheQuotesBeforeIt() throws Exception {
        // The second object lacks sub_cat_name and sub_cat_img; the test expects parsing to stop
        // there and keep the first quote.
        server.createContext("/quotes/quotes/getAllsubctegories.php", exchange -> QuotesServer.send(exchange, 200, "application/json", (
                "[{\"img_sub_cat_id\":\"1\",\"cat_id\":\"1\",\"sub_cat_name\":\"First love\",\"sub_cat_img\":\"quote1.png\"},"
                        + "{\"img_sub_cat_id\":\"2\",\"cat_id\":\"1\"}]").getBytes(StandardCharsets.UTF_8)));
        MainActivity main = startMain();
        ViewPager pager = pagerWith(main, 1);

        // Besides the adapter's count, the single page must also be laid out as a view.
        waitFor("the first quote's page shown", () -> pager.getChildCount() == 1);
    }

    private static boolean noDataFound(MainActivity main) {
        View view = shown(main).getView();
        return view != null && view.findViewById(R.id.nodatafound).getVisibility() == View.VISIBLE;
    }

    private static void tap(RecyclerView list, View row) {
        long now = SystemClock.uptimeMillis();
        // Left and top are relative to the list, the frame its touch events use, so this is the
        // row's centre.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Down, then up 50 ms later at the same point, reads as a tap rather than a long press or
        // a scroll.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
