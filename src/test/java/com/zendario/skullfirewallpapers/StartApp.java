/*
 * Launches the app's launcher activity under Robolectric with native graphics and waits for each
 * laid-out grid cell's image to load. It then prints the action bar title and the adapter's item
 * count, draws the whole window into an ARGB bitmap and writes it to target/screen.png.
 */
package com.zendario.skullfirewallpapers;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Starts the app from its manifest's launcher activity and saves a screenshot: mvn test -Dtest=StartApp */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = WallpaperActivityTest.launch(RuntimeEnvironment.getApplication()).get();
        RecyclerView grid = activity.findViewById(R.id.wallpaper_recycle_view);
        // Only cells the RecyclerView has laid out are children, so this waits on the visible
        // ones, not on every adapter item.
        for (int i = 0; i < grid.getChildCount(); i++) {
            WallpaperActivityTest.colourOnceLoaded((ImageView) grid.getChildAt(i).findViewById(R.id.frame_image_view));
        }
        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        System.out.println("Cells: " + grid.getAdapter().getItemCount());

        View screen = activity.getWindow().getDecorView();
        // The decor view already has a size because the launch's setup measured and laid it out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
