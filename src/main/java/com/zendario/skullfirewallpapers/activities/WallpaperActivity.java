/*
 * Shows the bundled wallpaper images in a two-column grid and opens SetWallpaperActivity with the
 * tapped position. On create it checks connectivity once, and only when connected builds an
 * adaptive banner ad, whose pause, resume and destroy are then tied to the activity lifecycle. It
 * also appends one flag per wallpaper to the shared Utils.checkStatus_ads list, read from
 * preferences keyed by Utils.positionNames_ads. Public share and store handlers send a Play Store
 * link through a chooser or open the publisher's listing, with a browser as fallback.
 */
package com.zendario.skullfirewallpapers.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zendario.skullfirewallpapers.R;
import com.zendario.skullfirewallpapers.adapters.Wallpaper_Adapter;
import com.zendario.skullfirewallpapers.classes.InternetConnection;
import com.zendario.skullfirewallpapers.classes.Utils;
import com.zendario.skullfirewallpapers.recycler_click_listener.ClickListener;
import com.zendario.skullfirewallpapers.recycler_click_listener.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.Arrays;

public class WallpaperActivity extends AppCompatActivity {
    /**
     * Drawable IDs in grid order; the adapter draws them in this order and taps report positions
     * into it, so reordering entries changes which image a position means.
     */
    static int[] wallpapers_items = new int[]{R.drawable.wall1, R.drawable.wall2, R.drawable.wall3, R.drawable.wall4, R.drawable.wall5, R.drawable.wall6, R.drawable.wall7, R.drawable.wall8, R.drawable.wall9, R.drawable.wall10, R.drawable.wall11, R.drawable.wall12, R.drawable.wall13, R.drawable.wall14, R.drawable.wall15, R.drawable.wall16, R.drawable.wall17, R.drawable.wall18, R.drawable.wall19, R.drawable.wall20,
            R.drawable.wall21, R.drawable.wall22, R.drawable.wall23, R.drawable.wall24, R.drawable.wall25, R.drawable.wall26, R.drawable.wall27, R.drawable.wall28, R.drawable.wall29, R.drawable.wall30, R.drawable.wall31, R.drawable.wall32, R.drawable.wall33, R.drawable.wall34, R.drawable.wall35, R.drawable.wall36, R.drawable.wall37, R.drawable.wall38, R.drawable.wall40, R.drawable.wall41, R.drawable.wall42, R.drawable.wall43, R.drawable.wall44, R.drawable.wall45, R.drawable.wall46, R.drawable.wall61, R.drawable.wall47, R.drawable.wall62, R.drawable.wall48, R.drawable.wall63, R.drawable.wall49,
            R.drawable.wall64, R.drawable.wall50, R.drawable.wall65, R.drawable.wall51, R.drawable.wall66, R.drawable.wall54, R.drawable.wall67, R.drawable.wall53, R.drawable.wall68, R.drawable.wall55, R.drawable.wall56, R.drawable.wall57, R.drawable.wall58, R.drawable.wall59, R.drawable.wall60};
    private SharedPreferences.Editor editor;
    private ArrayList<Integer> valuesList;
    private InternetConnection cd;
    /**
     * Read once in onCreate; the lifecycle methods trust it rather than rechecking, so a
     * connection gained after start shows no ad.
     */
    private boolean isInternetPresent;
    private SharedPreferences sharedPreferences;
    private Wallpaper_Adapter wallpaper_adapter;
    private AdView adView;
    private int selectedFramePosition = 0;
    FloatingActionButton shareButton;
    FloatingActionButton moreAppsBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);
        Toolbar toolbar = findViewById(R.id.wallpaper_toolbar);
        setSupportActionBar(toolbar);
        SpannableStringBuilder s = new SpannableStringBuilder(getResources().getString(R.string.app_name));
        getSupportActionBar().setTitle(s);

        cd = new InternetConnection(this);

        isInternetPresent = cd.isConnectingToInternet();
        // The ad view is built only when online at creation; otherwise adView stays null, which
        // the lifecycle guards rely on.
        if (isInternetPresent) {
            displayAd();
        }

        sharedPreferences = getSharedPreferences(this.getPackageName(), MODE_PRIVATE);
        this.editor = this.sharedPreferences.edit();
        // Copies the ad positions into a list so getFrameObjectList can use contains(); with the
        // initial empty array in Utils this list is empty and every position gets false.
        this.valuesList = new ArrayList<>(Arrays.asList(Utils.positionValues_ads));
        // Must run after sharedPreferences and valuesList are set, since it reads both.
        getFrameObjectList();

        RecyclerView recycle_view_wallpaper = findViewById(R.id.wallpaper_recycle_view);
        recycle_view_wallpaper.setHasFixedSize(true);
        // Two columns; the adapter sizes each cell to a little under half the screen width.
        recycle_view_wallpaper.setLayoutManager(new GridLayoutManager(this, 2));
        wallpaper_adapter = new Wallpaper_Adapter(this, wallpapers_items);
        recycle_view_wallpaper.setAdapter(wallpaper_adapter);
        // Taps are detected by a touch listener on the RecyclerView itself; only single taps do
        // anything.
        recycle_view_wallpaper.addOnItemTouchListener(new RecyclerTouchListener(this, recycle_view_wallpaper, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                selectedFramePosition = position;

                Intent intent = new Intent(WallpaperActivity.this, SetWallpaperActivity.class);
                // The receiving activity must read this same extra key to learn which wallpaper
                // was chosen.
                intent.putExtra("selectedFramePosition", selectedFramePosition);
                startActivity(intent);

            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    // Positions listed in positionValues_ads take their saved flag; all others are false.
    public void getFrameObjectList() {
        // i walks positionNames_ads apart from y and advances only at ad positions, so the nth ad
        // position in grid order reads the nth name; e.g. with ad positions {3, 7}, y=3 reads
        // names[0] and y=7 reads names[1], so names needs at least as many entries as matching
        // positions.
        int i = 0;
        // Appends one entry per wallpaper, so index y of checkStatus_ads matches grid position y
        // only if the list was empty before the call.
        for (int y = 0; y < wallpapers_items.length; y++) {
            if (this.valuesList.contains(y)) {
                // A preference that was never saved counts as true.
                Utils.checkStatus_ads.add(this.sharedPreferences.getBoolean(Utils.positionNames_ads[i], true));
                i++;
            } else {
                Utils.checkStatus_ads.add(false);
            }
        }
    }

    /**
     * Both buttons only dismiss, so the dialog works as a notice with no action attached.
     */
    private void Internet_Dialouge() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage("No Internet connection....");
        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        adb.create();
        adb.show();
    }

    private void displayAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            RelativeLayout banner_ads_layout = findViewById(R.id.banner_ads_layout);
            banner_ads_layout.setVisibility(View.VISIBLE);
            adView = new AdView(this);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Converts pixel width to dp, the unit the adaptive banner call expects; e.g. 1080 px
            // at density 2.75 gives 392 dp.
            int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
            // The ads library picks the banner height for this width and the current orientation.
            AdSize adaptiveSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(adaptiveSize);
            adView.setAdUnitId(getString(R.string.banner_ad_id));
            banner_ads_layout.addView(adView);
            adView.loadAd(adRequest);

        } catch (Exception e) {
            Log.d("ADS", "error", e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adView is null when offline at start or when displayAd failed before creating it.
        if (isInternetPresent && adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInternetPresent && adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        // The ad view is torn down before the superclass call.
        if (isInternetPresent && adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The View parameter fits the signature of a layout-declared click handler; any failure
     * opening the chooser is ignored.
     */
    public void startShareApp(View v) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareBody = "Hi Friends, Have a look at this " + getString(R.string.app_name) + " App.";
            shareBody = shareBody + "https://play.google.com/store/apps/details?id=com.zendario.skullfirewallpapers\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareIntent, "share via"));
        } catch (Exception e) {
        }
    }

    public void startMoreApps(View v) {
        try {
            Intent storeIntent = new Intent(Intent.ACTION_VIEW);
            // Opens the Play Store app's publisher search; with no app for market: links
            // startActivity throws and the catch opens the web listing instead.
            storeIntent.setData(Uri.parse("market://search?q=pub:" + getString(R.string.pub_name)));
            startActivity(storeIntent);
        } catch (Exception e) {
            viewInBrowser(this, "https://play.google.com/store/apps/developer?id="
                    + getString(R.string.pub_name));
        }
    }

    private void viewInBrowser(Activity activity, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Checks for a handler first, so with no browser the call does nothing instead of
        // throwing.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
