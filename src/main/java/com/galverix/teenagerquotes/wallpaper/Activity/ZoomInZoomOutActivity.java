/*
 * Shows one picture full screen in a view that supports pinch zoom, panning, double tap and
 * rotation, and lets the user share it or mark it as a favourite. onCreate reads the intent extras
 * "url", "name" and "position" before anything uses them. Glide loads the picture from the server
 * image folder plus the "url" file name. Share passes the SubCategory found at position in
 * SharedQuotes.quotes to MainActivity.handleImageAction. The favourite button adds or removes a
 * CommentsDatabase row keyed by imageUrl, and its label always names what the next tap will do. Up
 * navigation works as on the upload screen.
 */
package com.galverix.teenagerquotes.wallpaper.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galverix.teenagerquotes.wallpaper.R;
import com.galverix.teenagerquotes.wallpaper.Utility.AnalyticsApplication;
import com.galverix.teenagerquotes.wallpaper.Utility.SharedQuotes;
import com.galverix.teenagerquotes.wallpaper.database.CommentsDatabase;
import com.galverix.teenagerquotes.wallpaper.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class ZoomInZoomOutActivity extends AppCompatActivity {

    public String imageUrl ;
    public String imageName;
    public Button favouriteButton;
    CommentsDatabase favourites ;
    /**
     * Index into SharedQuotes.quotes for the shown picture; the intent default is 0.
     */
    public int position = 0;

    List<SubCategory> quoteList = new ArrayList<>();

    InterstitialAd interstitialAd ;


    private void showInterstitialAd(){
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }

    /* Loads the image into the zoomable view */
    private void loadImage() {
        GestureImageView view = (GestureImageView) findViewById(R.id.ivGestureImageView);
        Glide.with(ZoomInZoomOutActivity.this)
                .load("http://quotes-host.example/quotes/quotes/images/" + imageUrl)
                .placeholder(R.drawable.ic_activity)
                .into(view);
        // Zoom is capped at 10x, and the gesture may go past its limits by the overzoom factor
        // before it settles. OUTSIDE fit with fill viewport scales the image to cover the whole
        // view.
        view.getController().getSettings().setMaxZoom(10.0F)
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setRotationEnabled(true)
                .setOverscrollDistance(6.0F, 6.0F)
                .setOverzoomFactor(5.0F)
                .setFillViewport(true)
                .setFitMethod(Settings.Fit.OUTSIDE)
                .setGravity(Gravity.CENTER);
    }
    private void trackScreenView(){
        Tracker tracker = ((AnalyticsApplication) getApplication()).getTracker();
        tracker.setScreenName("MainActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        favourites = new CommentsDatabase(ZoomInZoomOutActivity.this);
        imageUrl = getIntent().getStringExtra("url");
        imageName = getIntent().getStringExtra("name");
        position = getIntent().getIntExtra("position",0);

        trackScreenView();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadImage();
        favouriteButton = (Button) findViewById(R.id.btnuploadimages);

        Button shareButton = (Button) findViewById(R.id.btnshare);
        // The shared list is empty when the process was killed and this screen restored; the intent
        // still names the picture.
        final SubCategory subCategory = position < SharedQuotes.quotes.size() ? SharedQuotes.quotes.get(position) : new SubCategory();
        // Supplies the picture name from the intent when it is missing; when the item came from
        // the shared list, this changes that shared object.
        if (subCategory.getSubCatImage() == null) {
            subCategory.setSubCatImage(imageUrl);
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.getInstance().handleImageAction(subCategory,"share");

            }
        });
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The database is checked on every tap, so the row and the label follow the stored
                // state, not the label text.
                if (!favourites.exists(imageUrl)) {
                    favourites.insert(imageName, imageUrl);
                    Toast.makeText(getApplicationContext(), "Favourite", Toast.LENGTH_LONG).show();
                    favouriteButton.setText("UnFavourite");
                }
                else {
                    favourites.deleteByImageUrl(imageUrl);
                    Toast.makeText(getApplicationContext(), "UnFavourite", Toast.LENGTH_LONG).show();
                    favouriteButton.setText("Favourite");
                }
            }
        });

        // to check image fav or not
        if (!favourites.exists(imageUrl)) {
            favouriteButton.setText("Favourite");
        }
        else {
            favouriteButton.setText("UnFavourite");
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same flow as the upload screen: the ad loads on MainActivity's context, the screen
        // closes right away, and the ad shows once loaded.
        interstitialAd = new InterstitialAd(MainActivity.getInstance());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder()
        .build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialAd();
            }
        });
        onBackPressed();
        return true;
    }
}
