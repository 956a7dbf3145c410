/*
 * Shows a horizontal list of categories fetched from the quotes server and, under it in
 * R.id.container, one quotes fragment at a time, swapped by category taps and by the menu.
 * onCreate publishes the activity through a static field and builds the one Volley queue before
 * any fragment is shown, so code reached through getInstance finds both ready. A category tap
 * writes selectedCategoryId first and only then swaps in CategoriesFragment, the order that
 * fragment depends on. handleImageAction turns a quote's picture name into a share chooser.
 */
package com.galverix.teenagerquotes.wallpaper.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galverix.teenagerquotes.wallpaper.R;
import com.galverix.teenagerquotes.wallpaper.Utility.RecyclerItemClickListener;
import com.galverix.teenagerquotes.wallpaper.adapter.CategoryAdapter;
import com.galverix.teenagerquotes.wallpaper.fragment.AllSubCategoriesFragment;
import com.galverix.teenagerquotes.wallpaper.fragment.CategoriesFragment;
import com.galverix.teenagerquotes.wallpaper.fragment.FavoritesFragment;
import com.galverix.teenagerquotes.wallpaper.model.CategoryImage;
import com.galverix.teenagerquotes.wallpaper.model.SubCategory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The launcher: the category list above, the quotes of all categories or of the tapped one below.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set on every onCreate and never cleared, so it holds the activity created last; getInstance
     * returns null before the first onCreate.
     */
    private static MainActivity instance;

    /**
     * One queue per activity, created in onCreate; loadCategories uses it, and being public it is
     * there for other classes to add requests to.
     */
    public RequestQueue requestQueue;

    // Set when a category is tapped; CategoriesFragment loads the quotes of this category.
    public String selectedCategoryId;

    /**
     * The adapter is given this same list object, so adding to it and calling notifyDataSetChanged
     * is how new rows reach the screen; assigning a new list here would leave the adapter showing
     * the old one.
     */
    ArrayList<CategoryImage> categories = new ArrayList<>();
    CategoryAdapter adapter;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before setContentView and the first showFragment, so a fragment created during
        // this call can already reach the activity and its queue through getInstance.
        instance = this;
        requestQueue = Volley.newRequestQueue(this);
        setContentView(R.layout.activity_main);

        adapter = new CategoryAdapter(categories);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Horizontal and not reversed, so the first category from the server is leftmost.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position indexes the same list the adapter draws, so the tapped row
                        // and the stored id agree; the id is the category's img_id, for example
                        // "2" for the second sample category.
                        selectedCategoryId = categories.get(position).getImageId();
                        // Each tap builds a new fragment, so tapping the same category again
                        // reloads it.
                        showFragment(new CategoriesFragment());
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));

        // The all-quotes fragment is shown at once, without waiting for the categories, which load
        // meanwhile.
        showFragment(new AllSubCategoriesFragment());
        loadCategories();
    }

    private void loadCategories() {
        // A failed request leaves the list empty; the quotes below show their own empty state.
        StringRequest request = new StringRequest(
                "http://app-server.example/quotes/quotes/getcategories.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a JSON array of objects with string fields img_id and
                            // cat_name. A missing key, or a body that is not an array, throws
                            // JSONException and ends the loop: with three objects where the second
                            // lacks cat_name, only the first is added, since the second throws
                            // before categories.add.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                CategoryImage category = new CategoryImage();
                                category.setImageId(jsonObject.getString("img_id"));
                                category.setCatName(jsonObject.getString("cat_name"));
                                categories.add(category);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the catch, so rows parsed before a bad object are still
                        // shown.
                        adapter.notifyDataSetChanged();
                    }
                }, null);
        // The request runs on Volley's threads, and the listener is delivered on the main thread,
        // so categories is only changed there.
        requestQueue.add(request);
    }

    private void showFragment(Fragment fragment) {
        // Replace removes whatever fragment the container holds; commit is asynchronous, so the
        // new fragment appears only once the main looper runs it, and it throws
        // IllegalStateException if called after the activity has saved its state.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // action_all brings back a fresh all-quotes fragment, the same kind onCreate shows
            // first.
            case R.id.action_all:
                showFragment(new AllSubCategoriesFragment());
                return true;
            case R.id.action_favourites:
                showFragment(new FavoritesFragment());
                return true;
        }
        // Any other item, such as the home button, goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public void handleImageAction(SubCategory subCategory, String action) {
        // Only "share" does anything; a null action throws NullPointerException here.
        if (action.equals("share")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The text is the server's images address followed by the picture file name, so
            // "quote2.png" makes the link end in images/quote2.png.
            intent.putExtra(Intent.EXTRA_TEXT,
                    "http://app-server.example/quotes/quotes/images/" + subCategory.getSubCatImage());
            // The send intent is wrapped in a chooser, so whoever reads the started intent finds
            // the send intent in its EXTRA_INTENT.
            startActivity(Intent.createChooser(intent, "Share"));
        }
    }
}
