/*
 * Does one of two jobs for MainActivity, picked by mode. Mode 0 saves the adapter's current item
 * order, updating one database row per item with its index and package name; SwipeDragHelper runs
 * it on a new thread when a drag ends. Any other mode builds the card list. It creates a new
 * CardAdapter over appList and a centred, row-wrapping flexbox layout, sizes and places the frame
 * on TV devices, then sets up the touch helper, animator, focus and click listeners. Mode 0 reads
 * activity.adapter, which the setup mode replaces.
 */
package app.launcher.ui;

import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import sqlite.SqlStatement;

import data.AppDataHolder;
import app.launcher.ui2.CardAdapter;
import prefs.AppPrefs;

import ixmeno.dgtvlauncher.MainActivity;
import ixmeno.dgtvlauncher.R;
import ixmeno.dgtvlauncher.dao.AppDataBase;

/**
 * Runnables for the app list (mode 0: saves the item order, otherwise: sets up the adapter, layout manager and touch helper).
 */
public final class ListInitRunnable implements Runnable{
    public final int mode;
    public final MainActivity activity;

    public ListInitRunnable(MainActivity activity, int mode){
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run(){
        final MainActivity mainActivity;
        int i;
        switch (mode){
            case 0:
                // Each item's index is stored as its position, so the saved order is exactly the
                // adapter's current order; an empty adapter writes nothing.
                for (i = 0; i < activity.adapter.getItemCount(); i++) {
                    AppDataHolder appDataHolder = activity.repository;
                    String packageName = activity.adapter.items.get(i).packageName;
                    AppDataBase appDataBase = (AppDataBase) appDataHolder.database;
                    appDataBase.assertNotMainThread();
                    // Every acquired statement is handed back in the finally block, so a failing
                    // update neither keeps it nor skips endTransaction.
                    SqlStatement acquire = appDataHolder.positionStatement.acquire();
                    acquire.bindLong(1, i);
                    if (packageName == null) {
                        acquire.bindNull(2);
                    } else {
                        acquire.bindString(2, packageName);
                    }
                    appDataBase.assertNotSuspendingTransaction();
                    // Each item gets its own transaction, which is marked successful only after
                    // the update returns without throwing.
                    appDataBase.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        appDataBase.getOpenHelper().getWritableDatabase().setTransactionSuccessful();
                    } finally {
                        appDataBase.endTransaction();
                        appDataHolder.positionStatement.release(acquire);
                    }
                }
                break;
            default:
                mainActivity = this.activity;
                mainActivity.adapter = new CardAdapter(mainActivity.activity,mainActivity.appList);
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mainActivity.activity);
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
                // Only TV devices get the list resized and the frame repositioned; other devices
                // keep the layout's sizes.
                if(AppPrefs.isTvDevice(mainActivity)) {
                    int width = mainActivity.activity.getResources().getDisplayMetrics().widthPixels;
                    // With SMALLUI set, cards count as 240 px wide and up to 40 apps stay centred;
                    // otherwise 300 px and 20 apps. A 1920 px screen without SMALLUI fits 1920/300
                    // = 6 per row.
                    int threshold = AppPrefs.getBoolean(mainActivity.activity,"SMALLUI",false)?40:20;
                    int perRow = width/(threshold==40?240:300);
                    // One 200 px row plus 200 px per full row, by integer division: 14 apps at 6
                    // per row give 200 + 2*200 = 600 px.
                    int height = 200+(mainActivity.appList.size()/perRow)*200;
                    FrameLayout.LayoutParams layoutParams;
                    // Past the threshold the frame is pinned to the top so the tall list grows
                    // downward; at or below it the frame is centred vertically.
                    if(mainActivity.appList.size()>threshold) {
                        FrameLayout frame = mainActivity.findViewById(R.id.item_frame);
                        layoutParams = new FrameLayout.LayoutParams(frame.getLayoutParams());
                        layoutParams.gravity = Gravity.TOP;
                        frame.setLayoutParams(layoutParams);
                        // Both branches copy the existing params, so other layout fields are kept
                        // and only gravity and height change.
                        layoutParams = new FrameLayout.LayoutParams(mainActivity.recyclerView.getLayoutParams());
                    }
                    else {
                        FrameLayout frame = mainActivity.findViewById(R.id.item_frame);
                        layoutParams = new FrameLayout.LayoutParams(frame.getLayoutParams());
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        frame.setLayoutParams(layoutParams);
                        layoutParams = new FrameLayout.LayoutParams(mainActivity.recyclerView.getLayoutParams());
                    }
                    layoutParams.height = height;
                    layoutParams.gravity=Gravity.CENTER_VERTICAL;
                    mainActivity.recyclerView.setLayoutParams(layoutParams);
                }
                mainActivity.recyclerView.setLayoutManager(flexboxLayoutManager);
                mainActivity.recyclerView.setAdapter(mainActivity.adapter);

                // Attach the item touch helper to the list, detaching it from a previous one first
                // Nothing happens if the helper is already attached to this list, so running
                // this twice does no harm.
                mainActivity.itemTouchHelper.attachToRecyclerView(mainActivity.recyclerView);

                // The cast requires the list's item animator to be a SimpleItemAnimator instance.
                RecyclerView.ItemAnimator itemAnimator = mainActivity.recyclerView.getItemAnimator();
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);

                // Focus moves to the list so key input reaches the cards at once.
                mainActivity.recyclerView.requestFocus();
                // Short and long clicks get separate AppLauncher instances, both tied to the same
                // activity.
                mainActivity.adapter.clickListener = new AppLauncher(mainActivity);
                mainActivity.adapter.longClickListener = new AppLauncher(mainActivity);
                break;
        }
    }
}
