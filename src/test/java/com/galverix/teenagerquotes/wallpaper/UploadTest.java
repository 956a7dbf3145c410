/*
 * Drives the upload screen: it is opened from the all-quotes screen's upload button, the picture
 * picker is answered with a sample picture through Robolectric's content resolver, and the post is
 * checked in the server's uploads folder or through a handler that records each request body. Each
 * test builds its own MainActivity and ImageUploadActivity, and choosePicture must run before an
 * upload is expected to post. Toast texts are compared exactly.
 */
package com.galverix.teenagerquotes.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.galverix.teenagerquotes.wallpaper.Activity.ImageUploadActivity;
import com.galverix.teenagerquotes.wallpaper.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import quotes.QuotesServer;

public class UploadTest extends AppTestBase {

    /**
     * Compared as whole text, so spacing and case must stay as the app's toast writes them.
     */
    private static final String THANKS = "Thank You For Share , We Will Review And Publish Your Quote";

    /** Taps the all-quotes screen's upload button and starts the screen it asks for. */
    private ImageUploadActivity openUpload() throws Exception {
        MainActivity main = startMain();
        // The fragment commit is asynchronous; its view exists only after the main looper runs it.
        waitFor("all quotes shown", () -> shown(main).getView() != null);
        shown(main).getView().findViewById(R.id.btnuploadimages).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageUploadActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the intent main asked for, so any extras it carries reach the upload screen.
        return Robolectric.buildActivity(ImageUploadActivity.class, intent).setup().get();
    }

    /** Taps Choose Image and answers the picker with a sample picture. */
    private static void choosePicture(ImageUploadActivity upload) throws Exception {
        upload.findViewById(R.id.buttonChoose).performClick();
        Intent chooser = shadowOf(upload).getNextStartedActivity();
        // Choose Image starts a chooser; the GET_CONTENT request travels inside it.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Any content address works, as long as the same one is registered below and returned as
        // the result's data.
        Uri picture = Uri.parse("content://media/picked/1");
        shadowOf(upload.getContentResolver())
                .registerInputStream(picture, new FileInputStream("stubs/data/images/quote1.png"));
        // Answers the chooser intent itself, so the screen receives the request code it used when
        // it started the chooser.
        shadowOf(upload).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
    }

    @Test
    public void uploadPostsTheChosenPictureAndItsTitle() throws Exception {
        ImageUploadActivity upload = openUpload();
        choosePicture(upload);
        // A drawable here shows the picked picture was read and displayed.
        assertNotNull(((ImageView) upload.findViewById(R.id.imageView)).getDrawable());

        ((EditText) upload.findViewById(R.id.editText)).setText("Be yourself");
        upload.findViewById(R.id.buttonUpload).performClick();

        Path uploads = data.resolve("uploads");
        // The toast appears only after the server answers, so its presence marks the end of the
        // request.
        waitFor("the upload answered", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(THANKS, ShadowToast.getTextOfLatestToast());
        // The server names the .txt and .jpg of one upload with the same milliseconds, so the
        // picture's file is found from the title's name.
        Path title = Files.list(uploads).filter(p -> p.toString().endsWith(".txt")).findFirst().get();
        assertEquals("Be yourself", Files.readString(title));
        Path image = Path.of(title.toString().replace(".txt", ".jpg"));
        // The server writes the decoded image field, so a non-empty file shows the picture was
        // sent.
        assertTrue(Files.size(image) > 0);
    }

    @Test
    public void aRefusedUploadIsSentOnceMoreThenShownAsFailed() throws Exception {
        List<String> bodies = new CopyOnWriteArrayList<>();
        // Bodies are recorded in arrival order; only the second request gets 200, every other one
        // gets 403.
        server.createContext("/quotes/quotes/upload.php", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            QuotesServer.send(exchange, bodies.size() == 2 ? 200 : 403, "text/plain", "Refused".getBytes(StandardCharsets.UTF_8));
        });
        ImageUploadActivity upload = openUpload();
        choosePicture(upload);
        ((EditText) upload.findViewById(R.id.editText)).setText("Be yourself");

        upload.findViewById(R.id.buttonUpload).performClick();
        waitFor("the upload answered", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(THANKS, ShadowToast.getTextOfLatestToast());
        // The first upload was refused, sent again with the same body, and accepted.
        assertEquals(bodies.get(0), bodies.get(1));

        // Picked again before the second upload, so the test does not rely on the first choice
        // staying.
        choosePicture(upload);
        upload.findViewById(R.id.buttonUpload).performClick();
        waitFor("the failure shown", () -> "Upload Failed, Please Try Again".equals(ShadowToast.getTextOfLatestToast()));
        // The second upload got 403 twice, as requests 3 and 4, then gave up: two sends per
        // upload.
        assertEquals(4, bodies.size());
    }

    @Test
    public void uploadSendsNothingWithoutAPictureOrWithAShortTitle() throws Exception {
        ImageUploadActivity upload = openUpload();
        EditText title = (EditText) upload.findViewById(R.id.editText);
        title.setText("Be yourself");

        // No picture has been chosen yet, so a toast asks for one.
        upload.findViewById(R.id.buttonUpload).performClick();
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());

        choosePicture(upload);
        // A single character is rejected; the exact minimum length is not checked here.
        title.setText("B");
        upload.findViewById(R.id.buttonUpload).performClick();
        assertEquals("Please Enter Image Title", title.getError().toString());
        // No dialog opened, which the test takes as nothing having been sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void upGoesBackFromTheUploadScreen() throws Exception {
        ImageUploadActivity upload = openUpload();

        // The toolbar's up button arrives as the android.R.id.home menu item.
        shadowOf(upload).clickMenuItem(android.R.id.home);
        assertTrue(upload.isFinishing());
    }
}
