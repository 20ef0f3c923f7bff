/*
 * Callback for taps and long presses on a RecyclerView item, by position.
 */
package com.zendario.skullfirewallpapers.recycler_click_listener;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
