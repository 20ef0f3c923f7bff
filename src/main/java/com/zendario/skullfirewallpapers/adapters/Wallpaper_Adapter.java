/*
 * Binds an array of drawable IDs to grid cells, loading each into the cell's image with Glide.
 * Each cell and its image are sized from the screen metrics, not the parent: 1/2.5 of screen
 * height and 1/2.1 of screen width.
 */
package com.zendario.skullfirewallpapers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendario.skullfirewallpapers.R;

public class Wallpaper_Adapter extends RecyclerView.Adapter<Wallpaper_Adapter.AdapterViewHolder> {
    int[] wallpapers;
    private Context context;

    class AdapterViewHolder extends RecyclerView.ViewHolder {
        ImageView img_frame;

        AdapterViewHolder(View itemView) {
            super(itemView);
            this.img_frame = itemView.findViewById(R.id.frame_image_view);
        }
    }

    public Wallpaper_Adapter(Context context, int[] wallpapers) {
        this.wallpapers = wallpapers;
        this.context = context;
    }

    public int getItemCount() {
        return this.wallpapers.length;
    }

    @NonNull
    public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_adapter_layout, parent, false);
        // E.g. on a 1080x1920 screen: 1920/2.5 = 768 px tall and 1080/2.1 = 514 px wide after
        // truncation.
        rootView.getLayoutParams().height = (int) (this.context.getResources().getDisplayMetrics().heightPixels / 2.5d);
        rootView.getLayoutParams().width = (int) (this.context.getResources().getDisplayMetrics().widthPixels / 2.1d);
        return new AdapterViewHolder(rootView);
    }

    public void onBindViewHolder(AdapterViewHolder holder, int position) {
        // Sizes are set again on each bind, so recycled holders keep the same dimensions.
        holder.img_frame.getLayoutParams().height = (int) (this.context.getResources().getDisplayMetrics().heightPixels / 2.5d);
        holder.img_frame.getLayoutParams().width = (int) (this.context.getResources().getDisplayMetrics().widthPixels / 2.1d);
        // Glide loads by resource ID; starting a new load into a recycled view replaces its
        // earlier request.
        Glide.with(this.context).load(this.wallpapers[position]).into(holder.img_frame);
    }
}
