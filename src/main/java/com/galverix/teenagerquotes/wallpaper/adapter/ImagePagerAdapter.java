/*
 * Pages a list of SubCategory entries in a ViewPager, one inflated page per entry. Glide loads
 * each page's image from the server's images path plus the entry's image file name, and uses the
 * same drawable as placeholder and on error. The list belongs to the caller, so the hosting
 * fragment fills it and calls notifyDataSetChanged to change the page count. Tapping an image
 * publishes the whole list through SharedQuotes.quotes and opens the zoom activity with that
 * entry's image name, title and page index.
 */
package com.galverix.teenagerquotes.wallpaper.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.galverix.teenagerquotes.wallpaper.Activity.ZoomInZoomOutActivity;
import com.galverix.teenagerquotes.wallpaper.R;
import com.galverix.teenagerquotes.wallpaper.Utility.SharedQuotes;
import com.galverix.teenagerquotes.wallpaper.model.SubCategory;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    List<SubCategory> items = new ArrayList<>();


    public ImagePagerAdapter(Context context, List<SubCategory> images) {
        this.items = images;
        this.context = context;

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view that instantiateItem returned, so this is an identity check.
        // The root of the page layout must be a LinearLayout or the cast throws.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.viewpager, container, false);
        ImageView imgDisplay;
        Button uploadButton;
        Button shareButton;
        uploadButton = (Button) itemView.findViewById(R.id.btnuploadimages);
        shareButton = (Button) itemView.findViewById(R.id.btnshare);
        imgDisplay = (ImageView) itemView.findViewById(R.id.imageView);
        Glide.with(this.context).load("http://app-server.example/quotes/quotes/images/" + this.items.get(position).getSubCatImage()).placeholder(R.drawable.ic_activity).error(R.drawable.ic_activity).into(imgDisplay);
        imgDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the activity starts, so the position extra is an index into the
                // list now held in SharedQuotes.quotes.
                SharedQuotes.quotes = items;
                Intent intent = new Intent(context,ZoomInZoomOutActivity.class);
                intent.putExtra("url",items.get(position).getSubCatImage());
                intent.putExtra("name",items.get(position).getSubCatName());
                intent.putExtra("position",position);
                // start the activity
                context.startActivity(intent);

            }
        });
        // The page is added here because destroyItem later removes this same view from the
        // container.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
