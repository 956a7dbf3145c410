/*
 * Shows the sub categories of the category chosen in MainActivity as a swipeable image pager, with
 * upload and share buttons. initViews binds the pager to an ImagePagerAdapter over the fragment's
 * items list, then requests that category's entries with Volley on MainActivity's shared queue.
 * The listener rebuilds the same list in place and notifies the adapter. It shows the no-data
 * layout only when the list ends up empty. The category id is read once, when the request is
 * built.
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

public class CategoriesFragment extends Fragment {


    ViewPager viewPager;
    ImagePagerAdapter adapter;
    /**
     * Kept across view recreation and handed by reference to each new adapter, so it is cleared
     * and refilled, never reassigned.
     */
    List<SubCategory> items = new ArrayList<>();
    public Button shareButton;

    LinearLayout noDataLayout;

    public Button uploadButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        // initialize the views here
        initViews(view);
        // return the view
        return view;
    }


    // =============== here init the views===============
    private void initViews(View view) {
        // Created before the request, so the callbacks always find an adapter to notify.
        adapter = new ImagePagerAdapter(getActivity(), items);
        viewPager = (ViewPager) view.findViewById(R.id.pager);

        viewPager.setAdapter(adapter);
        noDataLayout = (LinearLayout) view.findViewById(R.id.nodatafound);
        shareButton = (Button) view.findViewById(R.id.btnshare);
        uploadButton = (Button) view.findViewById(R.id.btnuploadimages);

        // Opens the upload screen through the MainActivity singleton rather than through this
        // fragment's own activity.
        uploadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(MainActivity.getInstance(), ImageUploadActivity.class);
                MainActivity.getInstance().startActivity(mIntent);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The current page index matches its index in items. Nothing is shared before an
                // entry is loaded.
                if (items.isEmpty()) {
                    return;
                }
                SubCategory subCategory = items.get(viewPager.getCurrentItem());
                MainActivity.getInstance().handleImageAction(subCategory, "share");
            }
        });
        // Runs after all views are found, because the callbacks set the no-data layout's
        // visibility.
        loadCategories();
    }

    private void loadCategories() {

        // The selected category id is appended unencoded to the query string and read only here.
        // Changing the selection afterwards does not alter this request.
        StringRequest request = new StringRequest(
                Request.Method.GET,
                "http://app-server.example/quotes/quotes/getsubctegories.php?id=" + MainActivity.getInstance().selectedCategoryId,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("response", response);

                        try {


                            // A body that is not a JSON array throws before items is cleared, so
                            // the catch shows the previous list again.
                            JSONArray jsonArray = new JSONArray(response);
                            // An answer replaces what an earlier load of a recreated view added.
                            items.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                SubCategory subCategory = new SubCategory();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // A missing key makes getString throw and leaves the entries
                                // parsed so far. For example, if the fourth of five objects lacks
                                // sub_cat_img, three pages show and the no-data layout stays
                                // hidden.
                                subCategory.setImgSubCatId(jsonObject.getString("img_sub_cat_id"));
                                subCategory.setCatId(jsonObject.getString("cat_id"));
                                subCategory.setSubCatName(jsonObject.getString("sub_cat_name"));
                                subCategory.setSubCatImage(jsonObject.getString("sub_cat_img"));
                                items.add(subCategory);
                            }
                            // Tells the pager that the shared list changed, so it re-reads
                            // getCount.
                            adapter.notifyDataSetChanged();
                            if (items.isEmpty()) {
                                noDataLayout.setVisibility(View.VISIBLE);
                            } else {
                                noDataLayout.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The entries added before the failing one are shown.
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
                // A failed request leaves items untouched, so the no-data layout shows only when
                // nothing was loaded before.
                if (items.isEmpty()) {
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    noDataLayout.setVisibility(View.GONE);
                }

            }
        });
        // Waits 50000 ms, which is 50 seconds, per attempt. A failed attempt is not retried, so the
        // error callback runs.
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
        // The request runs in the background, and the listeners are called later through the
        // activity's queue.
        MainActivity.getInstance().requestQueue.add(request);

    }


}
