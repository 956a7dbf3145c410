/*
 * Turns touches on a RecyclerView into item taps and long presses, reported with the adapter
 * position. onInterceptTouchEvent passes events over an item to a GestureDetector; when the
 * detector reports a finished single tap, the item under the finger gets onItemClick. Long presses
 * come from the detector's own timer and are resolved in onLongPress against the same
 * RecyclerView. Intercept always returns false, so the list and its items still receive every
 * event and scrolling is unaffected.
 */
package com.galverix.teenagerquotes.wallpaper.Utility;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;

    private GestureDetector gestureDetector;

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
        public void onItemLongClick(View view, int position);
    }

    public RecyclerItemClickListener(final Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector report true only for the lift that ends a tap;
                // the press itself and scroll moves return false.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    // The adapter position can be RecyclerView.NO_POSITION (-1) while an item is
                    // being removed, and it is passed on unchanged.
                    listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
            }

        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of the short-circuit order, events over empty space never reach the detector.
        if(childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
        }
        // Never claims the gesture, so the RecyclerView keeps handling scrolls and flings itself.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
