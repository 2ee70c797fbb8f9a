/*
 * A home-screen activity that lists installed apps as cards in a RecyclerView over a chosen
 * background. The background is either an image drawn through the leanback BackgroundManager or a
 * muted, looping video that ExoPlayer plays on a SurfaceView. onCreate picks the TV or non-TV
 * layout, requests permissions and wires the toolbar buttons. It also registers package and screen
 * receivers, then calls refreshBackground and loadApps. The "BGFILE" preference decides the
 * background: refreshBackground sets videoMode and then draws an image or calls startVideo, and
 * window focus changes start or release the player. While reordering is set, D-pad key-ups move
 * the selected card, and Back ends this through commitReorder.
 */
package ixmeno.dgtvlauncher;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.leanback.app.BackgroundManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import app.launcher.ui.AppListRunnable;
import app.launcher.ui.ListInitRunnable;
import app.launcher.ui.LayoutThemeListener;
import app.launcher.ui.SwipeDragHelper;
import app.launcher.ui.SystemEventReceiver;

import app.launcher.ui2.CardAdapter;

import data.AppDataHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import models.AppItem;

import ixmeno.dgtvlauncher.activity.SettingsActivity;
import ixmeno.dgtvlauncher.dao.AppDataBase;

public class MainActivity extends Activity {

    public RecyclerView recyclerView;
    public CardAdapter adapter;
    public ArrayList<AppItem> appList;
    public AppDataHolder repository;
    public AppDataBase database;
    /**
     * Holds this activity, set first in onCreate, and used as the Context for settings intents,
     * preferences and the database provider.
     */
    public MainActivity activity;

    public BackgroundManager backgroundManager;

    public ImageButton settingsButton;
    public ImageButton quickButton;
    public View toolbarContainer;

    public SurfaceView videoSurface;
    /**
     * Null whenever no video is playing; releasePlayer resets it so startVideo and later releases
     * see that no player exists.
     */
    public ExoPlayer player = null;
    /**
     * While true, D-pad key-ups move the card at selectedIndex to the adapter's focused position
     * instead of only moving focus.
     */
    public boolean reordering = false;
    public boolean pending = false;
    /**
     * Adapter position of the card being moved; -1 means no card is selected.
     */
    public int selectedIndex = -1;
    /**
     * True only while the background is a video. releasePlayer does nothing while it is false, so
     * callers release before clearing it.
     */
    public boolean videoMode = false;

    /**
     * Acts only while reordering. It restores full opacity on the moved card if that card is still
     * bound on screen, clears the selection, and starts a ListInitRunnable thread with mode 0.
     */
    public final void commitReorder() {
        if (reordering) {
            reordering = false;
            // Returns null when the card at that position is not laid out, which the check below
            // allows for.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedIndex);
            if (holder != null) {
                holder.itemView.setAlpha(1.0f);
            }
            selectedIndex = -1;
            new Thread(new ListInitRunnable(this, 0)).start();
        }
    }

    public final void startVideo() {
        String saved;
        // An image path such as "/sdcard/bg.png" stops any video and returns at the videoMode
        // check, so focus changes never start playback for image backgrounds.
        String background = prefs.AppPrefs.getString(this, "BGFILE", "");
        if (!background.isEmpty()) {
            boolean isImageFile = background.endsWith(".jpg") || background.endsWith(".png") || background.endsWith(".gif") || background.endsWith(".bmp") || background.endsWith(".webp") || background.endsWith(".jpeg");
            if (isImageFile) {
                // Called before videoMode is cleared, because releasePlayer is a no-op once
                // videoMode is false.
                releasePlayer();
                videoMode = false;
            }
        }
        // Past this point, playback starts only when refreshBackground has already chosen a video
        // background.
        if (!videoMode) return;
        try {
            // Releases any earlier player first, so only one player is ever bound to the surface.
            if (player != null) releasePlayer();

            // The selector is kept in a local so that audio renderers can be disabled on it below.
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
            player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
            // Muted twice over: volume 0 and every audio renderer disabled.
            player.setVolume(0.0f);
            for (int i = 0; i < player.getRendererCount(); i++) {
                if (player.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                    trackSelector.setParameters(trackSelector.buildUponParameters().setRendererDisabled(i, true));
                }
            }
            // Repeats the single media item forever, which makes the background loop.
            player.setRepeatMode(Player.REPEAT_MODE_ALL);

            saved = prefs.AppPrefs.getString(this, "BGFILE", "");
            // A "DGRESV:" value carries a raw resource id; "DGRESV:42", for example, becomes a
            // rawresource URI for id 42. Any other value is used as the media URI as stored, such
            // as a file path.
            String source = saved.startsWith("DGRESV:") ? RawResourceDataSource.buildRawResourceUri(Integer.parseInt(background.replace("DGRESV:", ""))).toString() : prefs.AppPrefs.getString(this, "BGFILE", "");

            Uri uri = source == null ? null : Uri.parse(source);
            MediaItem mediaItem = MediaItem.fromUri(uri);

            videoSurface.setVisibility(View.VISIBLE);
            player.setVideoSurfaceView(videoSurface);

            // Fills the whole surface while keeping the aspect ratio, cropping whatever overflows.
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            player.setMediaItem(mediaItem);
            player.prepare();
            player.play();

        } catch (Exception error) {
            // A failure here, such as a non-numeric resource id throwing NumberFormatException, is
            // logged and leaves no half-built player behind.
            Log.e("error", Log.getStackTraceString(error));
            releasePlayer();
        }
    }

    /**
     * Hides the surface before releasing, so no stale frame stays on screen. It then drops the
     * reference so the next startVideo builds a fresh player.
     */
    public final void releasePlayer() {
        if (!videoMode) return;
        if (player != null) {
            videoSurface.setVisibility(View.GONE);
            player.release();
            player = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean isTv = false;

        super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int osVersion = Build.VERSION.SDK_INT;

        // The permission list depends on the API level. Below 23 no runtime request is made,
        // because requestPermissions was added in API 23.
        if (osVersion >= 33) {
            String[] permissions = {"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES", "android.permission.EXPAND_STATUS_BAR", "android.permission.QUERY_ALL_PACKAGES", "android.permission.INTERNET"};
            requestPermissions(permissions, 200);
        } else if (osVersion >= 30) {
            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.EXPAND_STATUS_BAR", "android.permission.QUERY_ALL_PACKAGES", "android.permission.INTERNET"};
            requestPermissions(permissions, 200);
        } else if (osVersion >= 23) {
            String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.EXPAND_STATUS_BAR", "android.permission.INTERNET"};
            requestPermissions(permissions, 200);
        }

        // Both layouts use the root id mainview, but as a ConstraintLayout on TV and a
        // RelativeLayout otherwise, so each branch casts to its own type.
        isTv = prefs.AppPrefs.isTvDevice(this);
        if (isTv) {
            setContentView(R.layout.activity_mainatv);
            ConstraintLayout layoutRoot = findViewById(R.id.mainview);
            // An existing manager of this activity is reused. A new one is created only when none
            // is found or it holds nothing.
            backgroundManager = BackgroundManager.getInstance(this);
            // Keeps the background drawable when the activity stops, so it is still shown on
            // return without being redrawn.
            backgroundManager.setAutoReleaseOnStop(false);
            // Draws the background into the layout root rather than into the window.
            backgroundManager.attachToView(layoutRoot);
        } else {
            setContentView(R.layout.activity_main);
            RelativeLayout layoutTabLand = findViewById(R.id.mainview);
            backgroundManager = BackgroundManager.getInstance(this);
            backgroundManager.setAutoReleaseOnStop(false);
            backgroundManager.attachToView(layoutTabLand);
        }

        prefs.AppPrefs.collapseStatusBar(this);

        // These views, the manager and recyclerView must be assigned before refreshBackground and
        // loadApps run at the end of onCreate, since both use them.
        toolbarContainer = findViewById(R.id.toolbar_container);
        settingsButton = findViewById(R.id.settings_button);
        quickButton = findViewById(R.id.quick_button);
        videoSurface = findViewById(R.id.video_surface);

        // One listener class serves both buttons, and the int argument tells the settings button
        // and the quick button apart.
        settingsButton.setOnClickListener(new app.launcher.ui.NavClickListener(this, 0));
        quickButton.setOnClickListener(new app.launcher.ui.NavClickListener(this, 1));

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addAction("android.intent.action.PACKAGE_CHANGED");
        // Package broadcasts carry package: data URIs, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);

        // Clears any earlier registration first. If nothing is registered, the thrown exception is
        // ignored.
        try { unregisterReceiver(screenReceiver); } catch (Exception err) {}
        try {
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction("android.intent.action.SCREEN_ON");
            screenFilter.addAction("android.intent.action.SCREEN_OFF");
            registerReceiver(screenReceiver, screenFilter);
        } catch (Exception err) {}

        recyclerView = findViewById(R.id.recyclerview);
        // The database comes from the provider's shared instance, and its DAO becomes the
        // repository.
        database = provider.DatabaseProvider.getInstance(activity).getDatabase();

        repository = database.getDao();
        refreshBackground();
        loadApps();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregistered without a guard, since onCreate registers it unconditionally. The screen
        // receiver is guarded because its registration may have failed.
        unregisterReceiver(packageReceiver);
        try { unregisterReceiver(screenReceiver); } catch (Exception err) {}
        // Stops any running video so the player is not leaked past the activity.
        releasePlayer();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Focus moves to the list before opening settings with request code 900. On return,
            // onActivityResult reloads the apps and the background.
            case KeyEvent.KEYCODE_MENU:
                if (recyclerView != null) recyclerView.requestFocus();
                Intent menuIntent = new Intent(activity, SettingsActivity.class);
                startActivityForResult(menuIntent, 900);
                return true;

            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Moves the selected item to the focused position one adjacent swap at a time.
                // From 2 to 5, the swaps are (2,3), (3,4), (4,5): the item ends at 5 and the items
                // that were at 3 to 5 shift to 2 to 4.
                if (reordering) {
                    int targetPos = adapter.focusedPosition;
                    int fromPos = selectedIndex;
                    if (fromPos != -1) {
                        ArrayList itemList = adapter.items;
                        int currentPos = fromPos;
                        try {
                            if (fromPos < targetPos) {
                                while (currentPos < targetPos) {
                                    int nextPos = currentPos + 1;
                                    Collections.swap(itemList, currentPos, nextPos);
                                    currentPos = nextPos;
                                }
                            } else {
                                while (currentPos > targetPos) {
                                    int nextPos = currentPos - 1;
                                    Collections.swap(itemList, currentPos, nextPos);
                                    currentPos = nextPos;
                                }
                            }
                            // A single move notification covers the whole shift, because the order
                            // produced by the swaps equals a remove-then-insert move.
                            adapter.notifyItemMoved(fromPos, targetPos);
                        } catch (Exception ignore) {}
                        selectedIndex = targetPos;
                    }
                    // Focus and pending focus follow the moved card, or become -1 when no card was
                    // selected. The range change below rebinds just that one position.
                    adapter.pendingFocusPosition = targetPos = selectedIndex;
                    adapter.focusedPosition = targetPos;
                    CardAdapter adp = adapter;
                    adp.notifyItemRangeChanged(adp.focusedPosition, 1, null);
                }
                // All four D-pad keys are consumed on key-up, whether or not reordering is active.
                return true;

            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    public final void loadApps() {
        try {
            recyclerView.invalidate();
            // The adapter is left null here. The card list is then built on a new thread by
            // AppListRunnable, which receives the installed applications (queried with their
            // metadata) and the value 12.
            adapter = null;
            appList = null;
            PackageManager pm = getPackageManager();
            appList = new ArrayList();

            List<ApplicationInfo> installedPackages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

            AppListRunnable task = new AppListRunnable(this, installedPackages, pm, 12);
            new Thread(task).start();

        } catch (Exception e) {}
    }

    /**
     * Prefix checks run before extension checks. "DGRESI:" selects a drawable resource, "DGRESV:"
     * a raw video, then come image files and video files. A value that matches none of these
     * leaves the background unchanged.
     */
    public final void refreshBackground() {
        try {
            String bg = prefs.AppPrefs.getString(this, "BGFILE", "");
            if (!bg.isEmpty()) {
                if (bg.startsWith("DGRESI:")) {
                    // Each image branch clears the drawable, releases the player while videoMode
                    // is still true, hides the surface, and only then sets the new drawable.
                    backgroundManager.setDrawable(null);
                    releasePlayer();
                    videoMode = false;
                    videoSurface.setVisibility(View.GONE);
                    int res = Integer.parseInt(bg.replace("DGRESI:", ""));
                    backgroundManager.setDrawable(ContextCompat.getDrawable(activity, res));
                } else if (bg.startsWith("DGRESV:")) {
                    backgroundManager.setDrawable(null);
                    videoMode = true;
                    startVideo();
                } else {
                    boolean isImg = bg.endsWith(".jpg") || bg.endsWith(".png") || bg.endsWith(".gif") || bg.endsWith(".bmp") || bg.endsWith(".webp") || bg.endsWith(".jpeg");
                    if (isImg) {
                        backgroundManager.setDrawable(null);
                        releasePlayer();
                        videoMode = false;
                        videoSurface.setVisibility(View.GONE);
                        File imgFile = new File(bg);
                        if (imgFile.exists()) {
                            Bitmap bmp = prefs.AppPrefs.decodeFile(bg);
                            if (bmp != null) {
                                DisplayMetrics dm = getResources().getDisplayMetrics();
                                // The bitmap is stretched to the exact screen size in pixels
                                // without filtering, so an image of another aspect ratio is
                                // distorted.
                                Bitmap scaled = Bitmap.createScaledBitmap(bmp, dm.widthPixels, dm.heightPixels, false);
                                backgroundManager.setDrawable(new BitmapDrawable(getResources(), scaled));
                            }
                        }
                    } else {
                        boolean isVid = bg.endsWith(".mp4") || bg.endsWith(".mkv") || bg.endsWith(".webm") || bg.endsWith(".flv");
                        if (isVid) {
                            backgroundManager.setDrawable(null);
                            videoMode = true;
                            startVideo();
                        }
                    }
                }
            } else {
                // An empty value means no background: no drawable, no video and a hidden surface.
                backgroundManager.setDrawable(null);
                releasePlayer();
                videoMode = false;
                videoSurface.setVisibility(View.GONE);
            }

            View clockView;
            // Hiding the whole toolbar returns early, so the button and clock settings below are
            // not applied.
            if (prefs.AppPrefs.getBoolean(activity, "HIDETB", false)) {
                toolbarContainer.setVisibility(View.GONE);
                return;
            }

            if (prefs.AppPrefs.getBoolean(activity, "HIDESET", false)) settingsButton.setVisibility(View.GONE);
            else settingsButton.setVisibility(View.VISIBLE);

            // Defaults to true, so the quick button stays hidden until this preference is set to
            // false.
            if (prefs.AppPrefs.getBoolean(activity, "HIDEQL", true)) quickButton.setVisibility(View.GONE);
            else quickButton.setVisibility(View.VISIBLE);

            toolbarContainer.setVisibility(View.VISIBLE);
            clockView = findViewById(R.id.textClock);

            // On every layout pass of the clock, LayoutThemeListener receives the clock view. A
            // new listener is added each time this method runs.
            clockView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutThemeListener(this, clockView));

            if (prefs.AppPrefs.getBoolean(activity, "HIDECLK", false)) {
                clockView.setVisibility(View.GONE);
            } else {
                clockView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {}
    }

    /**
     * Tries the package's normal launch intent, then on API 21 and later its leanback launch
     * intent, and finally a store details page for the package. Real launch intents get a new
     * task, which is reset if needed.
     */
    public final void launchPackage(String pkgName) {
        try {
            PackageManager pm = getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(pkgName);
            if (launchIntent == null) {
                int version = Build.VERSION.SDK_INT;
                // getLeanbackLaunchIntentForPackage exists only from API 21, so older systems go
                // straight to the store intent.
                if (version < 21) {
                    Uri storeUri = Uri.parse("market://details?id=" + pkgName);
                    launchIntent = new Intent("android.intent.action.VIEW", storeUri);
                } else {
                    PackageManager pm2 = getPackageManager();
                    launchIntent = pm2.getLeanbackLaunchIntentForPackage(pkgName);
                    if (launchIntent == null) {
                        Uri storeUri = Uri.parse("market://details?id=" + pkgName);
                        launchIntent = new Intent("android.intent.action.VIEW", storeUri);
                    } else {
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    }
                }
            } else {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            startActivity(launchIntent);
        } catch (Exception e) {}
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the permission request code and the settings code reload the apps and the
        // background.
        if (requestCode == 200 || requestCode == 900) {
            loadApps();
            refreshBackground();
        }
    }

    /**
     * Never calls super, so Back never closes the launcher and only ends a reorder in progress.
     */
    @Override
    public final void onBackPressed() {
        commitReorder();
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press on Back opens settings, just as the Menu key does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (recyclerView != null) recyclerView.requestFocus();
            Intent menuIntent = new Intent(activity, SettingsActivity.class);
            startActivityForResult(menuIntent, 900);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus restarts the video background, though startVideo plays only in video mode.
        // Losing focus releases the player.
        if (hasFocus) {
            prefs.AppPrefs.collapseStatusBar(this);
            startVideo();
        } else {
            releasePlayer();
        }
    }

    /**
     * These fields are created with the activity, before onCreate runs, so the receivers already
     * exist when onCreate registers them.
     */
    public final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeDragHelper(this));
    /**
     * The int selects the receiver's role: 0 for the package receiver and 1 for the screen
     * receiver, matching the filters registered in onCreate.
     */
    public final SystemEventReceiver packageReceiver = new SystemEventReceiver(this, 0);
    public final SystemEventReceiver screenReceiver = new SystemEventReceiver(this, 1);
}
