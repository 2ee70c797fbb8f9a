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
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji2.text.o_2;
import androidx.leanback.app.h_2;
import androidx.recyclerview.widget.RecyclerView;

import b3.i_2;
import b3.j_2;
import b3.s;

import c1.a0_2;
import c1.k1_2;

import c3.n0_2;
import c3.r_2;

import d3.b0_2;
import d3.d0_2;
import d3.m_2;

import app.launcher.ui.ListInitRunnable;
import app.launcher.ui.LayoutThemeListener;
import app.launcher.ui.SwipeDragHelper;
import app.launcher.ui.SystemEventReceiver;

import app.dispatch.i0_2;

import app.launcher.ui2.CardAdapter;

import data.AppDataHolder;

import i3.y0_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import p1.ExoPlayerImpl;
import p1.g1_2;
import p1.u0_2;
import p1.x1_2;
import p1.w_2;
import p1.q_2;
import p1.StreamVolumeManager;
import p1.q0_2;
import p1.t_2;
import p1.y1_2;
import p1.z_2;

import q1.a_2;
import q1.v_2;

import ixmeno.dgtvlauncher.activity.SettingsActivity;
import ixmeno.dgtvlauncher.dao.AppDataBase;

public class MainActivity extends Activity {

    /**
     * Plain zero, used here as a loop start, a View.VISIBLE argument and a receiver mode.
     */
    public static final int NO_VALUE = 0;

    public RecyclerView recyclerView;
    public CardAdapter adapter;
    public ArrayList appList;
    public AppDataHolder repository;
    public AppDataBase database;
    public MainActivity activity;

    public h_2 mainFragment;

    public ImageButton settingsButton;
    public ImageButton quickButton;
    public View toolbarContainer;

    public SurfaceView videoSurface;
    public ExoPlayerImpl player = null;
    public boolean reordering = false;
    public boolean pending = false;
    /**
     * -1 means no item is held for reordering. It is only meaningful while reordering is true.
     */
    public int selectedIndex = 0 - 1;
    public boolean videoMode = false;

    /**
     * Ends a drag-reorder. The held item's alpha goes back to 1 and selectedIndex goes back to -1
     * before the list work starts on a new thread, off the UI thread. Does nothing when no reorder
     * is active, so back presses outside a reorder are no-ops.
     */
    public final void commitReorder() {
        if (reordering) {
            reordering = false;
            k1_2 holder = recyclerView.E(selectedIndex);
            if (holder != null) {
                holder.a.setAlpha(1.0f);
            }
            selectedIndex = 0 - 1;
            new Thread(new ListInitRunnable(this, NO_VALUE)).start();
        }
    }

    /**
     * Builds a fresh player for the BGFILE background. It runs only while videoMode is true, so
     * callers set videoMode before calling it. Any exception is logged and the partly built player
     * is released rather than kept.
     */
    public final void startVideo() {
        String value;
        y1_2 option;
        String str = prefs.AppPrefs.a(this, "BGFILE", "");
        if (!str.isEmpty()) {
            boolean isImageFile = str.endsWith(".jpg") || str.endsWith(".png") || str.endsWith(".gif") || str.endsWith(".bmp") || str.endsWith(".webp") || str.endsWith(".jpeg");
            // An image background turns video off. The release must come before videoMode is
            // cleared, because releasePlayer returns early when videoMode is false.
            if (isImageFile) {
                releasePlayer();
                videoMode = false;
            }
        }
        if (!videoMode) return;
        try {
            // A previous player is always torn down first, so at most one player holds the
            // surface.
            if (player != null) releasePlayer();

            s trackSelector = new s(this);
            w_2 builder = new w_2(this);
            g2.b_2.u(!builder.r);
            builder.k = 2;
            g2.b_2.u(!builder.r);

            builder.e = new t_2(0, trackSelector);
            g2.b_2.u(!builder.r);
            builder.r = true;

            player = new ExoPlayerImpl(builder);
            player.F();

            float volume = d0_2.g(0.0f, 0.0f, 1.0f);
            if (player.T != volume) {
                player.T = volume;
                float masterVolume = player.x.g;
                player.w(1, 2, masterVolume * volume);
                z_2 volumeEvent = new z_2(volume);
                player.k.l(22, volumeEvent);
            }

            player.F();
            int rendererCount = player.g.length;
            for (int i = NO_VALUE; i < rendererCount; i++) {
                player.F();
                if (player.g[i].f == 1) {
                    i_2 selectorParams;
                    Object lock = trackSelector.c;
                    synchronized (lock) {
                        selectorParams = trackSelector.g;
                    }
                    selectorParams.getClass();
                    b3.h_2 builderParams = new b3.h_2(selectorParams);
                    SparseBooleanArray rendererFilters = builderParams.O;
                    if (!rendererFilters.get(i)) {
                        rendererFilters.put(i, true);
                    }
                    trackSelector.h(builderParams);
                }
            }

            player.F();
            if (player.C != 2) {
                player.C = 2;
                b0_2 wrapper = player.j.m;
                wrapper.getClass();
                d3.a0_2 msg = b0_2.b();
                msg.a = wrapper.a.obtainMessage(11, 2, NO_VALUE);
                msg.a();
                j_2 trackUpdate = new j_2();
                u.e_2 queue = player.k;
                queue.j(8, trackUpdate);
                player.B();
                queue.g();
            }

            value = prefs.AppPrefs.a(this, "BGFILE", "");
            // A "DGRESV:" value carries an integer resource id after the prefix. A non-numeric
            // suffix throws and ends in the catch below.
            String str2 = value.startsWith("DGRESV:") ? n0_2.buildRawResourceUri(Integer.parseInt(str.replace("DGRESV:", ""))).toString() : prefs.AppPrefs.a(this, "BGFILE", "");

            u0_2 mediaItemBuilder = new u0_2();
            Uri uri = str2 == null ? null : Uri.parse(str2);
            mediaItemBuilder.b = uri;
            g1_2 mediaItem = mediaItemBuilder.a();

            // The surface is made visible before it is attached to the player.
            videoSurface.setVisibility(NO_VALUE);
            player.z(videoSurface);

            player.F();
            player.Q = 2;
            player.w(2, 4, 2);
            player.a(mediaItem);
            player.u();
            player.F();
            p1.e_2 audio = player.x;
            player.F();
            int state = audio.e(player.Z.e, true);
            player.C(state, state == 1 ? 1 : 2, true);

            option = new y1_2();
            player.x(option);

        } catch (Exception error) {
            Log.e("error", Log.getStackTraceString(error));
            releasePlayer();
        }
    }

    /**
     * No-op unless videoMode is true and a player exists. Callers that switch video off must call
     * this before clearing videoMode. It hides the surface first and clears player last, so a
     * later startVideo builds a new one.
     */
    public final void releasePlayer() {
        if (!videoMode) return;
        if (player != null) {
            videoSurface.setVisibility(8);
            player.F();
            player.F();
            player.x.e(1, player.n());
            player.A(null);
            long pos = player.Z.r;
            new s2.c_2(pos, y0_2.j);

            player.getClass();
            StringBuilder sb = new StringBuilder();
            sb.append("Release ");
            sb.append(Integer.toHexString(System.identityHashCode(player)));
            sb.append(" [ExoPlayerLib/2.18.7] [");
            sb.append(d0_2.e);
            sb.append("] [");
            HashSet hs = q0_2.a;
            String v;
            synchronized (q0_2.class) {
                v = q0_2.b;
            }
            sb.append(v);
            sb.append("]");
            m_2.f("ExoPlayerImpl", sb.toString());

            player.F();
            if (d0_2.a < 21) {
                android.media.AudioTrack trackObj = player.L;
                if (trackObj != null) {
                    trackObj.release();
                    player.L = null;
                }
            }
            player.w.b(false);

            StreamVolumeManager volMgr = player.y;
            i0_2 vr = volMgr.e;
            if (vr != null) {
                try {
                    volMgr.a.unregisterReceiver(vr);
                } catch (RuntimeException err) {
                    m_2.h("StreamVolumeManager", "Error unregistering stream volume receiver", err);
                }
                volMgr.e = null;
            }
            player.z.f(false);
            player.A.f(false);
            player.x.c = null;
            player.x.a();

            boolean loadingFlag = player.j.y();
            if (!loadingFlag) {
                q_2 stateEvt = new q_2(2);
                player.k.l(10, stateEvt);
            }
            player.k.k();
            player.i.a.removeCallbacksAndMessages(null);
            r_2 sessionManager = (r_2) player.s;
            a_2 listenerHandler = player.q;
            sessionManager.b.p(listenerHandler);
            player.Z = player.Z.f(1);
            player.Z = player.Z.a(player.Z.b);
            player.Z.p = player.Z.r;
            x1_2 holder = player.Z;
            holder.q = NO_VALUE;
            v_2 listenerHandlerEnd = (v_2) player.q;
            b0_2 handlerWrapper = listenerHandlerEnd.m;
            g2.b_2.v(handlerWrapper);
            androidx.activity.b_2 runnable = new androidx.activity.b_2(9, listenerHandlerEnd);
            handlerWrapper.c(runnable);
            player.h.a();
            player.v();
            Surface surf = player.N;
            if (surf != null) {
                surf.release();
                player.N = null;
            }
            String msg = s2.c_2.h;
            // Dropping the reference makes repeated calls harmless.
            player = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean isTv = false;
        h_2 fragment;

        super.onCreate(savedInstanceState);
        activity = this;
        requestWindowFeature(1);

        int osVersion = Build.VERSION.SDK_INT;

        // Permission lists depend on API level: 33+ asks for media read permissions, 23–32 for
        // external storage read, and below 23 nothing is requested at runtime. Request code 200 is
        // also one of the codes onActivityResult reloads on.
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

        isTv = prefs.AppPrefs.f0(this);
        if (isTv) {
            setContentView(R.layout.activity_mainatv);
            ConstraintLayout layoutRoot = findViewById(R.id.mainview);
            // An existing fragment under this tag is reused. A new one is created only when none
            // is found or it holds nothing.
            androidx.leanback.app.a_2 holder = (androidx.leanback.app.a_2) getFragmentManager().findFragmentByTag("androidx.leanback.app.h");
            if (holder == null || (fragment = holder.a) == null) {
                fragment = new h_2(this);
            }
            mainFragment = fragment;
            mainFragment.g = false;
            mainFragment.a(layoutRoot);
            mainFragment.f();
        } else {
            setContentView(R.layout.activity_main);
            RelativeLayout layoutTabLand = findViewById(R.id.mainview);
            androidx.leanback.app.a_2 holder = (androidx.leanback.app.a_2) getFragmentManager().findFragmentByTag("androidx.leanback.app.h");
            if (holder == null || (fragment = holder.a) == null) {
                fragment = new h_2(this);
            }
            mainFragment = fragment;
            mainFragment.g = false;
            mainFragment.a(layoutTabLand);
            mainFragment.f();
        }

        prefs.AppPrefs.d0(this);

        // These views, the fragment and recyclerView must be assigned before refreshBackground and
        // loadApps run at the end of onCreate, since both use them.
        toolbarContainer = findViewById(R.id.toolbar_container);
        settingsButton = findViewById(R.id.settings_button);
        quickButton = findViewById(R.id.quick_button);
        videoSurface = findViewById(R.id.video_surface);

        settingsButton.setOnClickListener(new app.launcher.ui.NavClickListener(this, NO_VALUE));
        quickButton.setOnClickListener(new app.launcher.ui.NavClickListener(this, 1));

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addAction("android.intent.action.PACKAGE_CHANGED");
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);

        // Unregistering first avoids a double registration. unregisterReceiver throws when the
        // receiver is not registered, so that case is ignored.
        try { unregisterReceiver(screenReceiver); } catch (Exception err) {}
        try {
            IntentFilter screenFilter = new IntentFilter();
            screenFilter.addAction("android.intent.action.SCREEN_ON");
            screenFilter.addAction("android.intent.action.SCREEN_OFF");
            registerReceiver(screenReceiver, screenFilter);
        } catch (Exception err) {}

        recyclerView = findViewById(R.id.recyclerview);
        database = g2.b_2.L(activity).a();

        repository = database.a();
        refreshBackground();
        loadApps();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // packageReceiver is always registered in onCreate, so it is unregistered without a guard.
        // screenReceiver registration can fail, so its removal is guarded.
        unregisterReceiver(packageReceiver);
        try { unregisterReceiver(screenReceiver); } catch (Exception err) {}
        releasePlayer();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                if (recyclerView != null) recyclerView.requestFocus();
                Intent menuIntent = new Intent(activity, SettingsActivity.class);
                startActivityForResult(menuIntent, 900);
                return true;

            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Moves the held item to the focused slot one swap at a time, so the items in
                // between shift by one. Example: from 1 to 4, the swaps are (1,2), (2,3), (3,4).
                // The item ends at 4 and the old items 2–4 end at 1–3.
                if (reordering) {
                    int targetPos = adapter.focusedPosition;
                    int fromPos = selectedIndex;
                    if (fromPos != 0 - 1) {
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
                            adapter.a.c(fromPos, targetPos);
                        } catch (Exception ignore) {}
                        selectedIndex = targetPos;
                    }
                    // Focus is pinned to the held item so it stays selected after the move.
                    adapter.pendingFocusPosition = targetPos = selectedIndex;
                    adapter.focusedPosition = targetPos;
                    CardAdapter adp = adapter;
                    adp.a.d(adp.focusedPosition, 1, null);
                }
                // D-pad key-ups are always consumed here, even when no reorder is active.
                return true;

            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * The adapter and list are dropped before the new list is filled by a background task. Any
     * failure is ignored and leaves them null.
     */
    public final void loadApps() {
        try {
            recyclerView.invalidate();
            adapter = null;
            appList = null;
            PackageManager pm = getPackageManager();
            appList = new ArrayList();

            List<ApplicationInfo> installedPackages = pm.getInstalledApplications(128);

            o_2 task = new o_2(this, installedPackages, pm, 12);
            new Thread(task).start();

        } catch (Exception e) {}
    }

    /**
     * Applies the BGFILE and toolbar preferences. Any exception, such as a bad resource id, skips
     * the rest, including the toolbar visibility settings.
     */
    public final void refreshBackground() {
        try {
            String bg = prefs.AppPrefs.a(this, "BGFILE", "");
            if (!bg.isEmpty()) {
                // "DGRESI:" and "DGRESV:" prefixes carry integer resource ids for a built-in image
                // and video. Other values are file paths, recognised by extension.
                if (bg.startsWith("DGRESI:")) {
                    mainFragment.g(null);
                    releasePlayer();
                    videoMode = false;
                    videoSurface.setVisibility(8);
                    int res = Integer.parseInt(bg.replace("DGRESI:", ""));
                    mainFragment.g(y.e_2.b(activity, res));
                } else if (bg.startsWith("DGRESV:")) {
                    mainFragment.g(null);
                    videoMode = true;
                    startVideo();
                } else {
                    boolean isImg = bg.endsWith(".jpg") || bg.endsWith(".png") || bg.endsWith(".gif") || bg.endsWith(".bmp") || bg.endsWith(".webp") || bg.endsWith(".jpeg");
                    // The old background is cleared before the file is checked. A missing or
                    // undecodable file therefore leaves no background image.
                    if (isImg) {
                        mainFragment.g(null);
                        releasePlayer();
                        videoMode = false;
                        videoSurface.setVisibility(8);
                        File imgFile = new File(bg);
                        if (imgFile.exists()) {
                            Bitmap bmp = prefs.AppPrefs.k0(bg);
                            if (bmp != null) {
                                DisplayMetrics dm = getResources().getDisplayMetrics();
                                // The image is stretched to the display size without keeping its
                                // aspect ratio.
                                Bitmap scaled = Bitmap.createScaledBitmap(bmp, dm.widthPixels, dm.heightPixels, false);
                                mainFragment.g(new BitmapDrawable(getResources(), scaled));
                            }
                        }
                    } else {
                        boolean isVid = bg.endsWith(".mp4") || bg.endsWith(".mkv") || bg.endsWith(".webm") || bg.endsWith(".flv");
                        if (isVid) {
                            mainFragment.g(null);
                            videoMode = true;
                            startVideo();
                        }
                    }
                }
            } else {
                mainFragment.g(null);
                releasePlayer();
                videoMode = false;
                videoSurface.setVisibility(8);
            }

            View clockView;
            // A hidden toolbar returns early, so the buttons and clock keep whatever visibility
            // they had before.
            if (prefs.AppPrefs.b(activity, "HIDETB", false)) {
                toolbarContainer.setVisibility(8);
                return;
            }

            if (prefs.AppPrefs.b(activity, "HIDESET", false)) settingsButton.setVisibility(8);
            else settingsButton.setVisibility(0);

            // The quick button is hidden unless HIDEQL has been set to false.
            if (prefs.AppPrefs.b(activity, "HIDEQL", true)) quickButton.setVisibility(8);
            else quickButton.setVisibility(0);

            toolbarContainer.setVisibility(0);
            clockView = findViewById(R.id.textClock);

            // A listener is added on every refresh and never removed here.
            clockView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutThemeListener(this, clockView));

            if (prefs.AppPrefs.b(activity, "HIDECLK", false)) {
                clockView.setVisibility(8);
            } else {
                clockView.setVisibility(0);
            }
        } catch (Exception e) {}
    }

    /**
     * Tries the normal launch intent, then the leanback one on API 21+, then a market details URI.
     * Only found launch intents get the extra flags. A failure to start any of them is ignored.
     */
    public final void launchPackage(String pkgName) {
        try {
            PackageManager pm = getPackageManager();
            Intent launchIntent = pm.getLaunchIntentForPackage(pkgName);
            if (launchIntent == null) {
                int version = Build.VERSION.SDK_INT;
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
                        launchIntent.addFlags(270532608);
                    }
                }
            } else {
                launchIntent.addFlags(270532608);
            }
            startActivity(launchIntent);
        } catch (Exception e) {}
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 900 is the settings request code. After settings or code 200, both the app list and the
        // background are reloaded.
        if (requestCode == 200 || requestCode == 900) {
            loadApps();
            refreshBackground();
        }
    }

    @Override
    public final void onBackPressed() {
        commitReorder();
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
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
        if (hasFocus) {
            prefs.AppPrefs.d0(this);
            startVideo();
        } else {
            releasePlayer();
        }
    }

    /**
     * The receivers are created once with this activity, so onDestroy unregisters the same
     * instances that onCreate registered.
     */
    public final a0_2 playbackHolder = new a0_2(new SwipeDragHelper(this));
    public final SystemEventReceiver packageReceiver = new SystemEventReceiver(this, 0);
    public final SystemEventReceiver screenReceiver = new SystemEventReceiver(this, 1);
}
