/*
 * Shows one wallpaper from WallpaperActivity.wallpapers_items and, when startSetWallpaper runs,
 * streams that same raw resource to the system WallpaperManager. The index arrives as the
 * selectedFramePosition intent extra and is kept in a field, so the image shown and the image set
 * are always the same entry.
 */
package com.zendario.skullfirewallpapers.activities;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zendario.skullfirewallpapers.R;

import java.io.IOException;
import java.io.InputStream;

public class SetWallpaperActivity extends AppCompatActivity {
    private int selectedFramePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        // Falls back to index 0, the first wallpaper, when the extra is missing.
        selectedFramePosition = getIntent().getIntExtra("selectedFramePosition", 0);
        ImageView imageView = findViewById(R.id.set_wallpaper_image);
        Glide.with(this).load(WallpaperActivity.wallpapers_items[selectedFramePosition]).into(imageView);
    }

    public void startSetWallpaper(View v) {
        // Try-with-resources closes the raw stream whether setStream succeeds or throws; an
        // IOException is only logged, so the screen gives no error.
        try (InputStream image = getResources().openRawResource(WallpaperActivity.wallpapers_items[selectedFramePosition])) {
            WallpaperManager.getInstance(this).setStream(image);
        } catch (IOException e) {
            Log.d("WALLPAPER", "error", e);
        }
    }
}
