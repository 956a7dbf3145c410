/*
 * Shows every sub category from the server as a swipeable pager of images, with buttons to upload
 * a new image and to share the page on screen. initViews wires the pager to an ImagePagerAdapter
 * over the fragment's items list, then starts a Volley GET on MainActivity's shared request queue.
 * The response fills that same list in place and notifies the adapter. Each outcome decides
 * whether the no-data layout shows. The button handlers and the request all depend on
 * MainActivity.getInstance() returning the live activity.
 */
package com.galverix.teenagerquotes.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.galverix.teenagerquotes.wallpaper.Activity.ImageUploadActivity;
import com.galverix.teenagerquotes.wallpaper.Activity.MainActivity;
import com.galverix.teenagerquotes.wallpaper.R;
import com.galverix.teenagerquotes.wallpaper.adapter.ImagePagerAdapter;
import com.galverix.teenagerquotes.wallpaper.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllSubCategoriesFragment extends Fragment {

    ViewPager viewPager;
    ImagePagerAdapter adapter;
    /**
     * Owned by the fragment and shared by reference with the adapter. It outlives a destroyed
     * view, so it must be refilled rather than replaced for the pager to see new data.
     */
    List<SubCategory> items = new ArrayList<>();

    LinearLayout noDataLayout;

    public Button uploadButton;
    public Button shareButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_subcategories, container, false);
        // initialize the views here
        initViews(view);
        // return the view
        return view;
    }

    // =============== here init the views===============
    private void initViews(View view) {
        // The adapter must exist and hold the items list before the request is sent, because the
        // response callback notifies it.
        adapter = new ImagePagerAdapter(getActivity(), items);
        viewPager = (ViewPager) view.findViewById(R.id.pager);

        viewPager.setAdapter(adapter);

        noDataLayout = (LinearLayout) view.findViewById(R.id.nodatafound);
        shareButton = (Button) view.findViewById(R.id.btnshare);
        uploadButton = (Button) view.findViewById(R.id.btnuploadimages);

        uploadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(MainActivity.getInstance(), ImageUploadActivity.class);
                MainActivity.getInstance().startActivity(mIntent);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The visible page index equals the item's index in items, because the adapter
                // pages that list in order. Nothing is shared before an item is loaded.
                if (items.isEmpty()) {
                    return;
                }
                SubCategory subCategory = items.get(viewPager.getCurrentItem());
                MainActivity.getInstance().handleImageAction(subCategory, "share");
            }
        });

        // Called last, so every view that the callbacks touch has already been found.
        loadSubCategories();
    }


    private void loadSubCategories() {

        StringRequest request = new StringRequest(
                Request.Method.GET,
                "http://app-server.example/quotes/quotes/getAllsubctegories.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response", response);

                        try {


                            // The body must be a JSON array. An object or any other text throws
                            // here before items is cleared, so the earlier list stays.
                            JSONArray jsonArray = new JSONArray(response);
                            // An answer replaces what an earlier load of a recreated view added.
                            items.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                SubCategory subCategory = new SubCategory();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // getString throws JSONException when a key is missing, which
                                // jumps to the catch with only the entries read so far. For
                                // example, with three objects where the second lacks cat_id, items
                                // holds only the first, one page shows and the no-data layout is
                                // hidden.
                                subCategory.setImgSubCatId(jsonObject.getString("img_sub_cat_id"));
                                subCategory.setCatId(jsonObject.getString("cat_id"));
                                subCategory.setSubCatName(jsonObject.getString("sub_cat_name"));
                                subCategory.setSubCatImage(jsonObject.getString("sub_cat_img"));
                                items.add(subCategory);
                            }
                            // Lets the pager re-read the count of the list it shares with this
                            // fragment.
                            adapter.notifyDataSetChanged();
                            if (items.isEmpty()) {
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                noDataLayout.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The items added before the failing one are shown.
                            adapter.notifyDataSetChanged();
                            if (items.isEmpty()) {
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                noDataLayout.setVisibility(View.GONE);
                            }
                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error keeps the earlier list, so a view that already shows pages does
                // not switch to the no-data layout.
                if (items.isEmpty()) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }

            }
        });
        // Each attempt waits 50000 ms, which is 50 seconds. A failed attempt is not retried, so
        // the error callback runs.
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }

        });
        // The request runs asynchronously. Its callbacks fire later, and can fire after this view
        // is gone.
        MainActivity.getInstance().requestQueue.add(request);

    }

}
