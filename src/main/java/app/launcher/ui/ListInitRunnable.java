package app.launcher.ui;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import c1.a0_2;
import c1.k1_2;
import c1.k_2;
import c1.q0_2;
import c1.w_2;
import c1.x_2;
import c1.z_2;

import com.google.android.flexbox.FlexboxLayoutManager;

import app.dispatch.v0_2;

import h1.h_2;

import java.util.ArrayList;

import app.launcher.data.AppDataHolder;
import app.launcher.ui2.CardAdapter;
import app.launcher.util.AppPrefs;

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
                // Stores each item's current list index as its saved position, one statement per
                // item, so the stored order follows the adapter order.
                for (i = 0; i < activity.adapter.a(); i++) {
                    AppDataHolder appDataHolder = activity.repository;
                    String packageName = activity.adapter.items.get(i).packageName;
                    AppDataBase appDataBase = (AppDataBase) appDataHolder.database;
                    appDataBase.c();
                    // The statement is borrowed from a pool and always handed back in the finally
                    // block, even when execution throws.
                    h_2 acquire = ((j.d_2) appDataHolder.statementPool).c();
                    // Index 1 gets the position and index 2 the package name; a null name goes
                    // through its own branch.
                    acquire.i(1, i);
                    if (packageName == null) {
                        acquire.o(2);
                    } else {
                        acquire.h(2, packageName);
                    }
                    appDataBase.b();
                    appDataBase.j();
                    try {
                        acquire.k();
                        appDataBase.g().r().j();
                    } finally {
                        appDataBase.k();
                        ((j.d_2) appDataHolder.statementPool).q(acquire);
                    }
                }
                break;
            default:
                mainActivity = this.activity;
                // A new adapter over appList replaces any earlier one; the click listeners are
                // attached to it at the end of this branch.
                mainActivity.adapter = new CardAdapter(mainActivity.activity,mainActivity.appList);
                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mainActivity.activity);
                flexboxLayoutManager.q1(0);
                // Field r is written only when it differs, so the following call runs only on a
                // real change.
                if(flexboxLayoutManager.r!=2){flexboxLayoutManager.r=2;flexboxLayoutManager.F0();}
                if(AppPrefs.isTvDevice(mainActivity)) {
                    int x = mainActivity.activity.getResources().getDisplayMetrics().widthPixels;
                    // The small UI uses a threshold of 40 items with 240 px cells; otherwise it is
                    // 20 items with 300 px cells.
                    int i2 = AppPrefs.getBoolean(mainActivity.activity,"SMALLUI",false)?40:20;
                    // Cells per row, e.g. a 1920 px wide screen with 300 px cells gives 6.
                    int y = x/(i2==40?240:300);
                    // One 200 px row plus 200 px per full row, e.g. 25 apps at 6 per row give 200
                    // + 4 * 200 = 1000.
                    int h = 200+(mainActivity.appList.size()/y)*200;
                    FrameLayout.LayoutParams layoutParams;
                    // Above the threshold the frame is pinned to the top so a tall list starts
                    // there; otherwise the frame is centred vertically.
                    if(mainActivity.appList.size()>i2) {
                        FrameLayout frame = mainActivity.findViewById(R.id.item_frame);
                        layoutParams = new FrameLayout.LayoutParams(frame.getLayoutParams());
                        layoutParams.gravity = Gravity.TOP;
                        frame.setLayoutParams(layoutParams);
                        layoutParams = new FrameLayout.LayoutParams(mainActivity.recyclerView.getLayoutParams());
                    }
                    else {
                        FrameLayout frame = mainActivity.findViewById(R.id.item_frame);
                        layoutParams = new FrameLayout.LayoutParams(frame.getLayoutParams());
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        frame.setLayoutParams(layoutParams);
                        layoutParams = new FrameLayout.LayoutParams(mainActivity.recyclerView.getLayoutParams());
                    }
                    // In both cases the list gets the computed height and is centred inside the
                    // frame.
                    layoutParams.height = h;
                    layoutParams.gravity=Gravity.CENTER_VERTICAL;
                    mainActivity.recyclerView.setLayoutParams(layoutParams);
                }
                mainActivity.recyclerView.setLayoutManager(flexboxLayoutManager);
                mainActivity.recyclerView.setAdapter(mainActivity.adapter);

                // Attach the item touch helper to the list, detaching it from a previous one first
                {
                    a0_2 helper = mainActivity.itemTouchHelper;
                    RecyclerView recyclerView = mainActivity.recyclerView;
                    // Nothing happens if the helper is already attached to this list, so running
                    // this twice does no harm.
                    if (helper.q != recyclerView) {
                        w_2 touchListener = helper.A;
                        RecyclerView recyclerView2 = helper.q;
                        // Every hook on the old list is removed before re-attaching, so the helper
                        // stops getting events from it.
                        if (recyclerView2 != null) {
                            recyclerView2.Z(helper);
                            RecyclerView recyclerView4 = helper.q;
                            recyclerView4.r_3.remove(touchListener);
                            if (recyclerView4.s == touchListener) {
                                recyclerView4.s = null;
                            }
                            ArrayList arrayList2 = helper.q.D;
                            if (arrayList2 != null) {
                                arrayList2.remove(helper);
                            }
                            ArrayList arrayList3 = helper.p;
                            // Pending recover animations are cancelled and the callback resets
                            // each view before the list is cleared.
                            for (int i3 = arrayList3.size() - 1; i3 >= 0; i3--) {
                                x_2 recoverAnimation = (x_2) arrayList3.get(0);
                                recoverAnimation.g.cancel();
                                k1_2 viewHolder = recoverAnimation.e;
                                helper.m.clearView(viewHolder);
                            }
                            arrayList3.clear();
                            helper.w = null;
                            helper.x = -1;
                            VelocityTracker velocityTracker = helper.s;
                            if (velocityTracker != null) {
                                // The tracker is recycled and dropped so it is never used after
                                // being returned.
                                velocityTracker.recycle();
                                helper.s = null;
                            }
                            z_2 gestureListener = helper.z;
                            if (gestureListener != null) {
                                gestureListener.a = false;
                                helper.z = null;
                            }
                            if (helper.y != null) {
                                helper.y = null;
                            }
                        }
                        helper.q = recyclerView;
                        // A null target leaves the helper detached.
                        if (recyclerView != null) {
                            Resources resources = recyclerView.getResources();
                            // Escape velocities come from dimension resources, so they scale with
                            // display density.
                            helper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                            helper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                            ViewConfiguration.get(helper.q.getContext()).getScaledTouchSlop();
                            helper.q.f(helper);
                            helper.q.r_3.add(touchListener);
                            RecyclerView recyclerView5 = helper.q;
                            // The list's collection is created on first use.
                            if (recyclerView5.D == null) {
                                recyclerView5.D = new ArrayList<>();
                            }
                            recyclerView5.D.add(helper);
                            helper.z = new z_2(helper);
                            helper.y = new v0_2(helper.q.getContext(), helper.z);
                        }
                    }
                }

                // The cast requires the list's item animator to be a k_2 instance.
                q0_2 itemAnimator = mainActivity.recyclerView.getItemAnimator();
                ((k_2) itemAnimator).g = false;

                mainActivity.recyclerView.requestFocus();
                // Click and long-click get separate AppLauncher instances over the same activity.
                mainActivity.adapter.clickListener = new AppLauncher(mainActivity);
                mainActivity.adapter.longClickListener = new AppLauncher(mainActivity);
                break;
        }
    }
}
