/*
 * Pages a list of SubCategory entries in a ViewPager and shows only each entry's image. Glide
 * loads the image from the server's images path plus the entry's image name, with one drawable as
 * both placeholder and error image. Pages have no click handling. The list is shared with the
 * caller, so changes show once the caller notifies this adapter or sets a new one.
 */
package com.galverix.teenagerquotes.wallpaper.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.galverix.teenagerquotes.wallpaper.R;
import com.galverix.teenagerquotes.wallpaper.database.CommentsDatabase;
import com.galverix.teenagerquotes.wallpaper.fragment.FavoritesFragment;
import com.galverix.teenagerquotes.wallpaper.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class PreviewPagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    List<SubCategory> items = new ArrayList<>();
    CommentsDatabase database;
    FavoritesFragment favoritesFragment;
    public PreviewPagerAdapter(Context context, List<SubCategory> images) {
        this.items = images;
        this.context = context;
        this.database = new CommentsDatabase(context);
        this.favoritesFragment= new FavoritesFragment();
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check between the page view and the object that instantiateItem returned.
        // The page layout's root must be a LinearLayout for the cast to succeed.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.viewpager, container, false);
        ImageView imgDisplay;
        imgDisplay = (ImageView) itemView.findViewById(R.id.imageView);

        Glide.with(this.context).load("http://app-server.example/quotes/quotes/images/" + this.items.get(position).getSubCatImage()).placeholder(R.drawable.ic_activity).error(R.drawable.ic_activity).into(imgDisplay);
        // The page must be added to the container here, because destroyItem removes the same view
        // later.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
