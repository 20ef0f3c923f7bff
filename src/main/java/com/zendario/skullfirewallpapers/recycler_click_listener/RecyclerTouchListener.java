/*
 * A GestureDetector built in the constructor classifies the touches. The RecyclerView passes each
 * event to onInterceptTouchEvent, which reports taps. Long presses are reported from the
 * detector's own callback. Both look up the cell under the touch point and pass its adapter
 * position to ClickListener.
 */
package com.zendario.skullfirewallpapers.recycler_click_listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on a RecyclerView's cells into ClickListener calls. It never
 * intercepts the touch, so the list still scrolls.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private ClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent return true on the finger-up of
                // a tap, which is the signal onInterceptTouchEvent checks.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // This fires from the detector's timer while the finger is still down, so the cell
                // is looked up at the press point.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector is called before the null check, so it sees every event of the gesture,
        // even over gaps; a tap in a gap between cells reports nothing.
        if (gestureDetector.onTouchEvent(e) && child != null) {
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
