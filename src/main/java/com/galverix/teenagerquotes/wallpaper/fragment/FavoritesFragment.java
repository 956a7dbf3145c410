/*
 * Shows the images saved in CommentsDatabase as a swipeable pager, with a share button and a
 * button that removes the image on screen from the saved set. onCreateView loads every row into
 * the items list, wraps the list in a PreviewPagerAdapter and records this fragment in the static
 * instance. removeFavorite deletes a row by id. On success it reloads the list from the database
 * and installs a fresh adapter, so the pager drops the removed page.
 */
package com.galverix.teenagerquotes.wallpaper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galverix.teenagerquotes.wallpaper.Activity.MainActivity;
import com.galverix.teenagerquotes.wallpaper.R;
import com.galverix.teenagerquotes.wallpaper.adapter.PreviewPagerAdapter;
import com.galverix.teenagerquotes.wallpaper.database.CommentsDatabase;
import com.galverix.teenagerquotes.wallpaper.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment {

    /**
     * Set in onCreateView. getInstance returns null until a view has been created, and after that
     * returns the fragment whose view was made last.
     */
    public static FavoritesFragment instance;
    ViewPager viewPager;
    PreviewPagerAdapter adapter;
    List<SubCategory> items = new ArrayList<>();
    LinearLayout noDataLayout;
    /**
     * Replaced in onCreate and again in onCreateView; all three use MainActivity.getInstance() as
     * the context.
     */
    CommentsDatabase database = new CommentsDatabase(MainActivity.getInstance());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_like_and_un_like, container, false);
        database = new CommentsDatabase(MainActivity.getInstance());
        instance = this;
        List<SubCategory> subCategories = database.getAll();
        // A recreated view starts from the database again, not from the old list.
        items.clear();
        for (int i = 0; i < subCategories.size(); i++) {
            items.add(subCategories.get(i));
        }
        adapter = new PreviewPagerAdapter(getActivity(), items);

        viewPager = (ViewPager) view.findViewById(R.id.pager);

        viewPager.setAdapter(adapter);

        noDataLayout = (LinearLayout) view.findViewById(R.id.nodatafound);
        if (items.isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
        Button uploadButton = (Button) view.findViewById(R.id.btnuploadimages);
        Button shareButton = (Button) view.findViewById(R.id.btnshare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (items.isEmpty()) {
                    return;
                }
                SubCategory subCategory = items.get(viewPager.getCurrentItem());
                MainActivity.getInstance().handleImageAction(subCategory, "share");

            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (items.isEmpty()) {
                    return;
                }

                // The id is the row id that getAll put in the image sub category id field, so
                // deleteById matches it. The call goes through the static instance, which is the
                // fragment whose view was created last.
                FavoritesFragment.getInstance().removeFavorite(items.get(viewPager.getCurrentItem()).getImgSubCatId());

                // Shown whether or not a row was deleted.
                Toast.makeText(MainActivity.getInstance(), "UnFavourite", Toast.LENGTH_LONG).show();

            }
        });


        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new CommentsDatabase(MainActivity.getInstance());

    }


    public static FavoritesFragment getInstance() {
        return instance;
    }

    public void removeFavorite(String id) {

        if (database.deleteById(id)) {
            items.clear();
            List<SubCategory> subCategories = database.getAll();
            for (int i = 0; i < subCategories.size(); i++) {
                items.add(subCategories.get(i));
            }
            // A new adapter is set and then notified, so the pager rebuilds its pages from the
            // reloaded list.
            adapter = new PreviewPagerAdapter(getActivity(), items);
            viewPager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            if (items.isEmpty()) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
        } else {
            // When the delete fails, the list and the pager are left as they were.
            Log.d("MainActivity", "Not Deleted");
        }
    }

}
