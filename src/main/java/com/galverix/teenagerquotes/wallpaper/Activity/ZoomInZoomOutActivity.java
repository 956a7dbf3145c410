package com.galverix.teenagerquotes.wallpaper.Activity;

import android.os.Bundle;
import android.support.v7.app.e;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.alexvasilkov.gestures.c;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.b.a.e_2;
import com.google.android.gms.a.f;
import com.google.android.gms.a.i;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.galverix.teenagerquotes.wallpaper.R;
import com.galverix.teenagerquotes.wallpaper.Utility.AnalyticsApplication;
import com.galverix.teenagerquotes.wallpaper.Utility.SharedQuotes;
import com.galverix.teenagerquotes.wallpaper.database.CommentsDatabase;
import com.galverix.teenagerquotes.wallpaper.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class ZoomInZoomOutActivity extends e {

    public String imageUrl ;
    public String imageName;
    public Button favouriteButton;
    CommentsDatabase favourites ;
    public int position = 0;

    List<SubCategory> quoteList = new ArrayList<>();

    g interstitialAd ;


    private void showInterstitialAd(){
        if(interstitialAd.a()){
            interstitialAd.b();
        }
    }

    /* Loads the image into the zoomable view */
    private void loadImage() {
        GestureImageView view = (GestureImageView) findViewById(R.id.ivGestureImageView);
        e_2.a(ZoomInZoomOutActivity.this)
                .a("http://quotes-host.example/quotes/quotes/images/" + imageUrl)
                .a(R.drawable.ic_activity)
                .a(view);
        view.getController().a().a(10.0F)
                .b(true)
                .c(true)
                .e(true)
                .d(true)
                .a(6.0F, 6.0F)
                .b(5.0F)
                .a(true)
                .a(c.a.OUTSIDE)
                .a(Gravity.CENTER);
    }
    private void trackScreenView(){
        i t = ((AnalyticsApplication) getApplication()).getTracker();
        t.a("MainActivity");
        t.a(new f.c().a());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom);
        favourites = new CommentsDatabase(ZoomInZoomOutActivity.this);
        imageUrl = getIntent().getStringExtra("url").toString();
        imageName = getIntent().getStringExtra("name").toString();
        position = getIntent().getIntExtra("position",0);

        trackScreenView();
        g().a(true);
        loadImage();
        favouriteButton = (Button) findViewById(R.id.btnuploadimages);

        Button b = (Button) findViewById(R.id.btnshare);
        final SubCategory subCategory = SharedQuotes.quotes.get(position);
        b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.getInstance();
                MainActivity.handleAction(subCategory,"share");

            }
        });
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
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
        interstitialAd = new g(MainActivity.getInstance());
        interstitialAd.a(getString(R.string.interstitial_full_screen));

        c_2 adRequest = new c_2.a()
        .a();
        // Begin loading your interstitial.
        interstitialAd.a(adRequest);
        interstitialAd.a(new a_2() {
            @Override
            public void a() {
                showInterstitialAd();
            }
        });
        onBackPressed();
        return true;
    }
}
