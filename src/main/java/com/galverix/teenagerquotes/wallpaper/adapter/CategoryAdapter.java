/*
 * Shows each CategoryImage as one RecyclerView row whose only content is the category name. The
 * adapter keeps the caller's list and reads it on every count and bind, so rows follow later
 * changes to that list once the caller notifies the adapter. Each row is inflated from the
 * categories layout, and its title view is found once in the view holder and reused on every bind.
 */
package com.galverix.teenagerquotes.wallpaper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galverix.teenagerquotes.wallpaper.R;
import com.galverix.teenagerquotes.wallpaper.model.CategoryImage;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Held by reference and not copied, so a null list makes getItemCount throw.
     */
    private ArrayList<CategoryImage> categories;

    public CategoryAdapter(ArrayList<CategoryImage> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.categories_infletar, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.titleView.setText(categories.get(position).getCatName());

    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.title);
        }
    }
}
