/*
 * Covers the zoom screen, opened by tapping the first page's picture, and the favourites screen
 * reached from the menu. Both use CommentsDatabase keyed by the picture file name, so a test
 * checks each click through its own CommentsDatabase object on the same stored data. The main
 * field keeps the activity the shares are read through. The favourites test fills the database
 * before opening the screen, then removes quotes one at a time until the empty view shows.
 */
package com.galverix.teenagerquotes.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galverix.teenagerquotes.wallpaper.Activity.MainActivity;
import com.galverix.teenagerquotes.wallpaper.Activity.ZoomInZoomOutActivity;
import com.galverix.teenagerquotes.wallpaper.Utility.SharedQuotes;
import com.galverix.teenagerquotes.wallpaper.database.CommentsDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class ZoomAndFavouritesTest extends AppTestBase {

    /**
     * Kept in a field because the zoom screen's share is read through main's shadow.
     */
    private MainActivity main;

    /**
     * Taps the picture of the all-quotes screen's first page, starts the zoom screen it asks for
     * and waits for the picture from the server. Glide outlives a test, so no load is left open.
     */
    private ZoomInZoomOutActivity openZoom() throws Exception {
        main = startMain();
        // Page 0 is the sample's first quote, quote1.png, named First love.
        pagerWith(main, 4).getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ZoomInZoomOutActivity.class.getName(), intent.getComponent().getClassName());
        return zoom(intent);
    }

    private static ZoomInZoomOutActivity zoom(Intent intent) throws Exception {
        ZoomInZoomOutActivity zoom = Robolectric.buildActivity(ZoomInZoomOutActivity.class, intent).setup().get();
        ImageView view = (ImageView) zoom.findViewById(R.id.ivGestureImageView);
        // The sample pictures are 64 px wide, so this width shows the served picture, not some
        // other drawable, is in place.
        waitFor("the 64 px picture shown", () -> view.getDrawable() != null
                && view.getDrawable().getIntrinsicWidth() == 64);
        return zoom;
    }

    @Test
    public void tappingAPictureZoomsItFromTheServer() throws Exception {
        ZoomInZoomOutActivity zoom = openZoom();

        // The zoom screen keeps the file name, not the full address, along with the quote's name
        // and its page.
        assertEquals("quote1.png", zoom.imageUrl);
        assertEquals("First love", zoom.imageName);
        assertEquals(0, zoom.position);

        // A screen restored after its process was killed finds the shared list empty.
        SharedQuotes.quotes = new ArrayList<>();
        // The same intent still yields quote1.png with the shared list emptied, so the screen must
        // take the picture from its intent.
        assertEquals("quote1.png", zoom(zoom.getIntent()).imageUrl);
    }

    @Test
    public void favouriteButtonStoresThenRemovesTheQuote() throws Exception {
        ZoomInZoomOutActivity zoom = openZoom();
        // Opened on the zoom screen's context, so it reads the same stored favourites the screen
        // writes.
        CommentsDatabase favourites = new CommentsDatabase(zoom);
        // On this screen the favourite button carries the id btnuploadimages.
        Button button = (Button) zoom.findViewById(R.id.btnuploadimages);
        assertEquals("Favourite", button.getText().toString());

        // The first click stores quote1.png and flips the label; the second removes it and flips
        // it back.
        button.performClick();
        assertTrue(favourites.exists("quote1.png"));
        assertEquals("UnFavourite", button.getText().toString());

        button.performClick();
        assertFalse(favourites.exists("quote1.png"));
        assertEquals("Favourite", button.getText().toString());
    }

    @Test
    public void zoomScreenSharesThePictureAndGoesUp() throws Exception {
        ZoomInZoomOutActivity zoom = openZoom();

        zoom.findViewById(R.id.btnshare).performClick();
        // Read through main: the test expects the zoom screen's started intent in the queue that
        // main's shadow reads.
        assertEquals(IMAGES + "quote1.png", sharedText(main));

        shadowOf(zoom).clickMenuItem(android.R.id.home);
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void favouritesScreenPagesSharesAndRemovesUntilNoneAreLeft() throws Exception {
        main = startMain();
        CommentsDatabase favourites = new CommentsDatabase(main);
        // Inserted before the screen opens so it loads both; the test expects insertion order as
        // page order, so page 0 is quote1.png.
        favourites.insert("First love", "quote1.png");
        favourites.insert("Together", "quote4.png");

        // Goes through onOptionsItemSelected, which swaps in FavoritesFragment.
        shadowOf(main).clickMenuItem(R.id.action_favourites);
        pagerWith(main, 2);
        View screen = shown(main).getView();
        screen.findViewById(R.id.btnshare).performClick();
        assertEquals(IMAGES + "quote1.png", sharedText(main));

        // Here the same id removes the quote on the page shown, and the pager drops to one page.
        screen.findViewById(R.id.btnuploadimages).performClick();
        pagerWith(main, 1);
        assertEquals("UnFavourite", ShadowToast.getTextOfLatestToast());
        assertFalse(favourites.exists("quote1.png"));
        // The empty view stays hidden while a page remains.
        assertEquals(View.GONE, screen.findViewById(R.id.nodatafound).getVisibility());

        screen.findViewById(R.id.btnuploadimages).performClick();
        pagerWith(main, 0);
        assertTrue(favourites.getAll().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nodatafound).getVisibility());
        screen.findViewById(R.id.btnshare).performClick();
        screen.findViewById(R.id.btnuploadimages).performClick();
        // The earlier share was already taken off the queue by sharedText, so null means neither
        // of the last two clicks started anything.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
