/*
 * Robolectric tests that start the app from its manifest launcher activity and drive it with real
 * touches and clicks. They check results on shadows: started intents, the bitmap the
 * WallpaperManager received, the banner's visibility, and the growth of Utils.checkStatus_ads.
 * Images are compared by their top-left pixel, after colourOnceLoaded pumps the main looper until
 * Glide has finished. launch and colourOnceLoaded are package-visible so StartApp can reuse them.
 */
package com.zendario.skullfirewallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zendario.skullfirewallpapers.activities.SetWallpaperActivity;
import com.zendario.skullfirewallpapers.classes.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity, as Android does. */
    static ActivityController<? extends Activity> launch(Context context) throws Exception {
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity from the manifest, so no
        // test names the main activity class.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so views are laid out and
        // can be touched before the test uses them.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Runs the main looper until Glide has put a drawable in the image view. */
    static int colourOnceLoaded(ImageView image) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 seconds; Glide decodes off the main thread and
        // delivers on the main looper, so each round sleeps and then runs the pending main-thread
        // tasks. If no drawable arrives in time, the cast below fails the test.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Pixel (0,0) is a cheap fingerprint, compared against colourOf for the expected resource.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private int colourOf(int drawable) {
        // Decodes the resource directly, so the expected colour does not depend on Glide.
        return BitmapFactory.decodeResource(context.getResources(), drawable).getPixel(0, 0);
    }

    private RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.wallpaper_recycle_view);
    }

    private void touch(Activity activity, View cell, int action, long downTime) {
        int[] at = new int[2];
        // Activity.dispatchTouchEvent takes window coordinates, so the cell's centre is computed
        // from its window location; passing the same downTime ties DOWN and UP into one gesture.
        cell.getLocationInWindow(at);
        activity.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                at[0] + cell.getWidth() / 2f, at[1] + cell.getHeight() / 2f, 0));
    }

    @Test
    public void startsWithTitleAndGridOfWallpapers() throws Exception {
        // checkStatus_ads is static and may already hold entries from earlier launches, so the
        // test checks growth of 66 rather than an absolute size.
        int flags = Utils.checkStatus_ads.size();
        AppCompatActivity activity = (AppCompatActivity) launch(context).get();

        assertEquals(context.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        assertEquals(66, grid(activity).getAdapter().getItemCount());
        assertEquals(flags + 66, Utils.checkStatus_ads.size());
        // Child 1, the second laid-out cell, is expected to show wall2.
        ImageView second = grid(activity).getChildAt(1).findViewById(R.id.frame_image_view);
        assertEquals(colourOf(R.drawable.wall2), colourOnceLoaded(second));
    }

    @Test
    public void tapOpensTheCellsWallpaperAndLongPressOpensNothing() throws Exception {
        Activity activity = launch(context).get();
        View cell = grid(activity).getChildAt(3);
        long down = SystemClock.uptimeMillis();
        touch(activity, cell, MotionEvent.ACTION_DOWN, down);
        // DOWN followed at once by UP is a tap, which must start SetWallpaperActivity with the
        // cell's position, 3.
        touch(activity, cell, MotionEvent.ACTION_UP, down);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName(context, SetWallpaperActivity.class), started.getComponent());
        assertEquals(3, started.getIntExtra("selectedFramePosition", -1));

        down = SystemClock.uptimeMillis();
        touch(activity, cell, MotionEvent.ACTION_DOWN, down);
        // Advancing the main looper 2 seconds while the finger is down passes the long-press
        // timeout, so this gesture is a long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(activity, cell, MotionEvent.ACTION_UP, down);
        // getNextStartedActivity consumes each recorded intent, so null means the long press
        // started nothing new.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setWallpaperShowsAndSetsTheChosenImage() throws Exception {
        // Index 45 in the wallpaper array is expected to be drawable wall61.
        Intent intent = new Intent(context, SetWallpaperActivity.class).putExtra("selectedFramePosition", 45);
        Activity activity = Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.set_wallpaper_image);
        assertEquals(colourOf(R.drawable.wall61), colourOnceLoaded(image));

        ((ViewGroup) image.getParent()).getChildAt(1).performClick();
        WallpaperManager wallpaper = WallpaperManager.getInstance(context);
        assertEquals(colourOf(R.drawable.wall61), shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
    }

    @Test
    public void bannerAdShowsOnlyWhenOnline() throws Exception {
        ActivityController<? extends Activity> online = launch(context);
        ViewGroup banner = online.get().findViewById(R.id.banner_ads_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // Runs the activity through its pause, stop and destroy callbacks before the offline
        // launches create fresh ones.
        online.pause().resume().pause().stop().destroy();

        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo disconnected = connectivity.getActiveNetworkInfo();
        // Reuses the shadow's default active network, marked DISCONNECTED; the loop then tries
        // that network and no network at all (null), and each must hide the banner and leave it
        // without an AdView.
        shadowOf(disconnected).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        for (NetworkInfo network : new NetworkInfo[]{disconnected, null}) {
            shadowOf(connectivity).setActiveNetworkInfo(network);
            ActivityController<? extends Activity> offline = launch(context);
            banner = offline.get().findViewById(R.id.banner_ads_layout);
            assertEquals(View.GONE, banner.getVisibility());
            assertEquals(0, banner.getChildCount());
            offline.pause().resume().pause().stop().destroy();
        }
    }

    @Test
    public void shareButtonSharesTheAppsNameAndLink() throws Exception {
        Activity activity = launch(context).get();
        activity.findViewById(R.id.share_app_button).performClick();

        // The share intent arrives wrapped in a chooser, so the ACTION_SEND intent is read from
        // its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(context.getString(R.string.app_name)));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
    }

    @Test
    public void moreAppsOpensTheStoreElseTheBrowserElseNothing() throws Exception {
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException instead of being recorded; the first click must survive that
        // and start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity activity = launch(context).get();
        View moreApps = activity.findViewById(R.id.more_apps_button);
        String pub = context.getString(R.string.pub_name);

        moreApps.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Only an https handler exists at this point, so the browser fallback is the one that
        // resolves.
        handle("https", "com.browser");
        moreApps.performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=" + pub,
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Once a market handler exists, it takes priority over the browser link.
        handle("market", "com.store");
        moreApps.performClick();
        assertEquals("market://search?q=pub:" + pub, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private void handle(String scheme, String app) {
        // A VIEW filter with the DEFAULT category and the scheme, attached to a registered
        // activity, lets the package manager shadow resolve implicit VIEW intents for that scheme.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        ComponentName component = new ComponentName(app, app + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
