/*
 * Runs one of many small jobs picked by the integer type, casting target and payload to whatever
 * that type expects. Types 0 and 7 drive SerialExecutor's chain: they run the queued command and
 * then call scheduleNext. The other types handle several jobs. They forward a font, a finished
 * transition, a seek map or playback updates. They report analytics events, release an audio
 * track, acquire a media session, or build the launcher's app list. Any type not matched by a
 * case, such as 3, reaches the default branch, which blanks an adapter holder's icon.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.SpecialEffectsController;
import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import analytics.AnalyticsCollector;
import analytics.ErrorEventAction;
import analytics.EventTime;
import analytics.StringEventAction;
import audio.AudioTrackReleaser;
import callbacks.ResultCallback;
import checks.Preconditions;
import collection.SafeIterator;
import common.Logger;
import common.Platform;
import common.ValueSource;
import kotlin.jvm.internal.Intrinsics;
import db.InvalidationClient;
import db.InvalidationRegistry;
import db.InvalidationService;
import db.ObserverWrapper;
import db.ReleaseSignal;
import db.TableObserver;
import drm.SessionManager;
import drm.SessionReference;
import listeners.ItemActionListener;
import extractor.SeekMap;
import extractor.UnseekableSeekMap;
import fragment.TransitionInfo;
import models.AppItem;
import output.OutputConfig;
import player.ComponentListener;
import player.Period;
import player.PlaybackException;
import player.PlaybackInfo;
import player.PlaybackInfoUpdate;
import player.PlayerImpl;
import player.PlayerInternal;
import player.PlayerMessage;
import player.PlaylistTimeline;
import player.SourceFormat;
import player.SourceHolder;
import player.Timeline;
import refs.ValueHolder;
import source.MediaPeriodId;
import source.ProgressiveMediaPeriod;
import startup.AsyncHandlers;
import startup.Guards;
import startup.ProfileInstallTask;
import strictmode.Policy;
import strictmode.StrictModeChecker;
import strictmode.Violation;
import video.EventDispatcher;
import video.VideoEvent;

import ixmeno.dgtvlauncher.R;
import ixmeno.dgtvlauncher.activity.LaunchActivity;

import app.launcher.ui.LaunchListRunnable;
import app.launcher.ui2.MixedItemAdapter;
import app.launcher.ui2.WebBackgroundHolder;

/** A small task whose work is chosen by {@code type}, acting on {@code target} and {@code payload}. */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); target and payload must have the classes that branch casts them
     * to, or run() throws ClassCastException.
     */
    public final int type;
    public final Object payload;
    public final Object target;

    /**
     * Builds a type-7 task for SerialExecutor's non-zero mode, so run() runs command and then
     * advances executor's queue.
     */
    public DispatchTask(SerialExecutor executor, Runnable command) {
        this.type = 7;
        this.payload = command;
        this.target = executor;
    }

    /**
     * Reached for type 11: target must be an AudioTrack and payload a ReleaseSignal.
     */
    private final void releaseTrack() {
        AudioTrack track = (AudioTrack) this.target;
        ReleaseSignal callback = (ReleaseSignal) this.payload;
        Object lock = AudioTrackReleaser.releaseLock;
        try {
            track.flush();
            track.release();
        } finally {
            // Inside finally, so the signal is opened and the pending count lowered even if flush
            // or release throws.
            callback.open();
            synchronized (AudioTrackReleaser.releaseLock) {
                // The shared count is changed under releaseLock; the task that brings it to zero
                // shuts down the shared executor and clears its field.
                if (--AudioTrackReleaser.pendingReleaseCount == 0) {
                    AudioTrackReleaser.releaseExecutor.shutdown();
                    AudioTrackReleaser.releaseExecutor = null;
                }
            }
        }
    }

    @Override
    public final void run() {
        int type = this.type;
        // Defaults shared by the cases: position starts at the sentinel that case 8 also uses for
        // 'no position', flag at 1 and forceEnd at false; case 13 reads the untouched flag value
        // 1.
        long position = -9223372036854775807L;
        int flag = 1;
        boolean forceEnd = false;
        switch (type) {
            // Runs the queued command; scheduleNext sits in finally so the executor's chain moves
            // on even when the command throws.
            case 0: {
                SerialExecutor executor = (SerialExecutor) this.target;
                Runnable task = (Runnable) this.payload;
                executor.getClass();
                try {
                    task.run();
                } finally {
                    executor.scheduleNext();
                }
                return;
            }
            case 1:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.payload);
                return;
            // Marks the transition's special effect complete, with verbose logging only when
            // FragmentManager logging is enabled at level 2.
            case 2: {
                TransitionInfo transition = (TransitionInfo) this.target;
                SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation) this.payload;
                Intrinsics.checkNotNullParameter(transition, "$transitionInfo");
                Intrinsics.checkNotNullParameter(operation, "$operation");
                transition.completeSpecialEffect();
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                }
                return;
            }
            // Logs the violation with the policy name, then rethrows it, so the thread running
            // this task fails with that violation.
            case 4: {
                String policy = (String) this.target;
                Violation violation = (Violation) this.payload;
                Policy penalty = StrictModeChecker.defaultPolicy;
                Intrinsics.checkNotNullParameter(violation, "$violation");
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + policy, violation);
                throw violation;
            }
            case 5: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.payload;
                initializer.getClass();
                // From SDK 28 an asynchronous main-looper handler is used; earlier versions get a
                // plain main-looper Handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so delay is 0 to 999 and the install task runs 5000
                // to 5999 ms later.
                int delay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ProfileInstallTask(context, 0), delay + 5000);
                return;
            }
            // Tells every registered observer wrapper that the given tables changed.
            case 6: {
                InvalidationClient owner = (InvalidationClient) this.target;
                String[] tables = (String[]) this.payload;
                int versionNumber = InvalidationService.VERSION;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(tables, "$tables");
                InvalidationRegistry registry = owner.registry;
                // The wrappers receive a copy of the table names, not the caller's array.
                String[] copy = Arrays.copyOf(tables, tables.length);
                registry.getClass();
                Intrinsics.checkNotNullParameter(copy, "tables");
                // The whole walk holds observerMap's lock, so observers cannot be added or removed
                // mid-walk; the loop ends through the return when no entries remain.
                synchronized (registry.observerMap) {
                    Iterator iterator = registry.observerMap.iterator();
                    while (true) {
                        SafeIterator entries = (SafeIterator) iterator;
                        if (!entries.hasNext()) {
                            return;
                        }
                        Map.Entry entry = (Map.Entry) entries.next();
                        Intrinsics.checkNotNullExpressionValue(entry, "(observer, wrapper)");
                        TableObserver key = (TableObserver) entry.getKey();
                        ObserverWrapper value = (ObserverWrapper) entry.getValue();
                        key.getClass();
                        value.notifyByTableNames(copy);
                    }
                }
            }
            // Same work as case 0 but with Kotlin null checks first; SerialExecutor creates this
            // type through the two-argument constructor.
            case 7: {
                Runnable command = (Runnable) this.payload;
                SerialExecutor executor = (SerialExecutor) this.target;
                Intrinsics.checkNotNullParameter(command, "$command");
                Intrinsics.checkNotNullParameter(executor, "this$0");
                try {
                    command.run();
                } finally {
                    executor.scheduleNext();
                }
                return;
            }
            // Applies a playback-info update from the internal player once every acknowledged
            // operation is counted.
            case 8: {
                PlayerImpl player = (PlayerImpl) this.target;
                PlaybackInfoUpdate update = (PlaybackInfoUpdate) this.payload;
                // Acks are subtracted first: with 3 pending and an update carrying 2, pending
                // becomes 1 and only the discontinuity and play-when-ready reasons are kept for
                // later.
                int pending = player.pendingOperationAcks - update.operationAcks;
                player.pendingOperationAcks = pending;
                if (update.hasDiscontinuity) {
                    player.pendingDiscontinuityReason = update.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (update.hasPlayWhenReadyChange) {
                    player.pendingPlayWhenReadyReason = update.playWhenReadyReason;
                }
                // Only when pending reaches zero is the update applied.
                if (pending == 0) {
                    Timeline timeline = update.playbackInfo.timeline;
                    // When the timeline goes from non-empty to empty, the masking window index and
                    // position are reset to -1 and 0.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List listTimelines = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        // The playlist must hold one child timeline per source holder; each holder
                        // then gets its timeline by index.
                        Preconditions.checkArgument(listTimelines.size() == player.sourceHolders.size());
                        for (int i = 0; i < listTimelines.size(); i++) {
                            ((SourceHolder) player.sourceHolders.get(i)).timeline = (Timeline) listTimelines.get(i);
                        }
                    }
                    if (player.pendingDiscontinuity) {
                        // flag is cleared when the update keeps the same period and its requested
                        // position equals the current position, so no discontinuity is reported.
                        if (update.playbackInfo.periodId.equals(player.playbackInfo.periodId) && update.playbackInfo.requestedPositionUs == player.playbackInfo.positionUs) {
                            flag = 0;
                        }
                        if (flag != 0) {
                            // For an empty timeline or an ad period the requested position is used
                            // as is; otherwise the period's offset in its window is added, for
                            // example 2000000 requested plus an offset of 500000 gives 2500000.
                            if (timeline.isEmpty() || update.playbackInfo.periodId.isAd()) {
                                position = update.playbackInfo.requestedPositionUs;
                            } else {
                                PlaybackInfo periodInfo = update.playbackInfo;
                                MediaPeriodId periodId = periodInfo.periodId;
                                long periodStart = periodInfo.requestedPositionUs;
                                Object uid = periodId.periodUid;
                                Period window = player.period;
                                timeline.getPeriodByUid(uid, window);
                                position = periodStart + window.positionInWindowUs;
                            }
                        } else {
                            position = -9223372036854775807L;
                        }
                    } else {
                        position = -9223372036854775807L;
                        flag = 0;
                    }
                    // Cleared before updatePlaybackInfo so the next batch of updates starts
                    // without a pending discontinuity.
                    player.pendingDiscontinuity = false;
                    // flag != 0 tells updatePlaybackInfo whether a position discontinuity
                    // happened; position holds the sentinel when it did not.
                    player.updatePlaybackInfo(update.playbackInfo, 1, player.pendingPlayWhenReadyReason, flag != 0, player.pendingDiscontinuityReason, position);
                    return;
                }
                return;
            }
            // Delivers the message on the calling thread; a PlaybackException is logged and
            // rethrown wrapped in a RuntimeException.
            case 9: {
                PlayerInternal player = (PlayerInternal) this.target;
                PlayerMessage message = (PlayerMessage) this.payload;
                player.getClass();
                try {
                    if (false) {
                        throw (PlaybackException) null;
                    }
                    PlayerInternal.deliverMessage(message);
                    return;
                } catch (PlaybackException e) {
                    Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            }
            // Reports a string event with code 1012 through the analytics collector of the player
            // reached via the holder's listener.
            case 10: {
                ValueHolder holder = (ValueHolder) this.target;
                String message = (String) this.payload;
                ComponentListener wrapper = (ComponentListener) holder.value;
                int sdk = Platform.sdkInt;
                AnalyticsCollector listeners = (AnalyticsCollector) wrapper.player.analytics;
                EventTime event = listeners.createEventTime();
                listeners.reportEvent(event, 1012, new StringEventAction(event, message, 1));
                return;
            }
            case 11:
                releaseTrack();
                return;
            // Acquires a session for the format only while the manager is prepared (prepareCount
            // non-zero) and the reference is not released; otherwise it does nothing.
            case 12: {
                SessionReference holder = (SessionReference) this.target;
                SourceFormat source = (SourceFormat) this.payload;
                SessionManager manager = holder.manager;
                if (manager.prepareCount != 0) {
                    if (holder.released) {
                        return;
                    }
                    Looper looper = manager.looper;
                    looper.getClass();
                    // The session is acquired on the manager's looper, and the reference is then
                    // added to the manager's references.
                    holder.session = manager.acquireSession(looper, holder.eventDispatcher, source, false);
                    manager.references.add(holder);
                    return;
                }
                return;
            }
            // Installs the extracted seek map on the progressive period and announces the new
            // source info.
            case 13: {
                ProgressiveMediaPeriod owner = (ProgressiveMediaPeriod) this.target;
                SeekMap value = (SeekMap) this.payload;
                // With metadata headers present, the period gets an unseekable map instead of the
                // extracted one.
                owner.seekMap = owner.metadataHeaders == null ? value : new UnseekableSeekMap(-9223372036854775807L);
                owner.durationUs = value.getDurationUs();
                // Live means unknown length plus a duration equal to the sentinel; for example a
                // stream without a known length reporting no duration gives live true and dataType
                // 7, else dataType is flag, still 1.
                if (!owner.lengthKnown && value.getDurationUs() == -9223372036854775807L) {
                    forceEnd = true;
                }
                owner.live = forceEnd;
                owner.dataType = forceEnd ? 7 : flag;
                owner.listener.onSourceInfoRefreshed(owner.durationUs, value.isSeekable(), owner.live);
                // Preparation is attempted only if the period has not already prepared.
                if (!owner.prepared) {
                    owner.maybeFinishPrepare();
                    return;
                }
                return;
            }
            case 14: {
                Guards.requireValue(((ValueHolder) this.target).value);
                int kind = OutputConfig.DEFAULT_MODE;
                throw null;
            }
            // Passes the source's current value to the callback.
            case 15: {
                ValueSource owner = (ValueSource) this.target;
                ((ResultCallback) this.payload).onResult(owner.get());
                return;
            }
            // Reports a string event with code 1019 through the player's analytics collector.
            case 16: {
                EventDispatcher owner = (EventDispatcher) this.target;
                String message = (String) this.payload;
                owner.getClass();
                int sdk = Platform.sdkInt;
                AnalyticsCollector listeners = (AnalyticsCollector) ((ComponentListener) owner.listener).player.analytics;
                EventTime event = listeners.createEventTime();
                listeners.reportEvent(event, 1019, new StringEventAction(event, message, 0));
                return;
            }
            // Sends event 25 to the player's listeners, wrapping the payload in an
            // ItemActionListener of kind 8.
            case 17: {
                EventDispatcher owner = (EventDispatcher) this.target;
                VideoEvent listener = (VideoEvent) this.payload;
                owner.getClass();
                int sdk = Platform.sdkInt;
                PlayerImpl player2 = ((ComponentListener) owner.listener).player;
                player2.getClass();
                ItemActionListener event = new ItemActionListener(8, listener);
                player2.listenerSet.sendEvent(25, event);
                return;
            }
            // Reports the error as event 1030 through the player's analytics collector.
            case 18: {
                EventDispatcher owner = (EventDispatcher) this.target;
                Exception error = (Exception) this.payload;
                owner.getClass();
                int sdk = Platform.sdkInt;
                AnalyticsCollector listeners = (AnalyticsCollector) ((ComponentListener) owner.listener).player.analytics;
                EventTime event = listeners.createEventTime();
                listeners.reportEvent(event, 1030, new ErrorEventAction(event, error, 0));
                return;
            }
            // Builds the launcher's app list from installed packages, then posts a UI refresh.
            case 19: {
                LaunchActivity launcher = (LaunchActivity) this.target;
                PackageManager pm = (PackageManager) this.payload;
                int initialPosition = LaunchActivity.INITIAL_POSITION;
                launcher.getClass();
                // Flag 128 asks PackageManager to include metadata; sorting by display name fixes
                // the order in which apps are appended.
                List<ApplicationInfo> installedApps = pm.getInstalledApplications(128);
                Collections.sort(installedApps, new ApplicationInfo.DisplayNameComparator(pm));
                for (ApplicationInfo info : installedApps) {
                    // The launcher's own package is never listed.
                    if (info.packageName.equals(launcher.activity.getPackageName())) {
                        continue;
                    }
                    String packageName = info.packageName;
                    boolean isOpen;
                    // An app is listed if it has a regular or a leanback launch intent.
                    try {
                        PackageManager packageManager = launcher.activity.getPackageManager();
                        if (packageManager.getLaunchIntentForPackage(packageName) != null) {
                            isOpen = true;
                        } else if (Build.VERSION.SDK_INT < 21) {
                            isOpen = false;
                        } else {
                            isOpen = packageManager.getLeanbackLaunchIntentForPackage(packageName) != null;
                        }
                    } catch (Exception e) {
                        isOpen = false;
                    }
                    if (isOpen) {
                        boolean listed = false;
                        // Linear search by package name; an app already in appList is not added
                        // again.
                        int index = 0;
                        while (true) {
                            if (index < launcher.appList.size()) {
                                if (((AppItem) launcher.appList.get(index)).packageName.equals(info.packageName)) {
                                    listed = true;
                                    break;
                                }
                                index++;
                            } else {
                                break;
                            }
                        }
                        if (!listed) {
                            AppItem appItem = new AppItem();
                            appItem.packageName = info.packageName;
                            appItem.label = info.loadLabel(pm).toString();
                            // From SDK 20 a banner is preferred: the app's own, then the banner of
                            // its launcher activity or that activity's application.
                            if (Build.VERSION.SDK_INT >= 20) {
                                appItem.icon = info.loadBanner(pm);
                                if (appItem.icon == null) {
                                    try {
                                        Intent launcherIntent = new Intent("android.intent.action.MAIN", null);
                                        launcherIntent.addCategory("android.intent.category.LAUNCHER");
                                        Iterator<ResolveInfo> iterator = pm.queryIntentActivities(launcherIntent, 0).iterator();
                                        while (iterator.hasNext()) {
                                            ResolveInfo resolveInfo = iterator.next();
                                            if (resolveInfo.activityInfo.packageName.equals(info.packageName)) {
                                                Drawable banner = resolveInfo.activityInfo.loadBanner(pm);
                                                if (banner == null) {
                                                    banner = resolveInfo.activityInfo.applicationInfo.loadBanner(pm);
                                                }
                                                appItem.icon = banner;
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                // If there is still no banner and SDK is 21 or higher, the
                                // leanback launcher activity is searched the same way.
                                if (appItem.icon == null && Build.VERSION.SDK_INT >= 21) {
                                    try {
                                        Intent leanbackIntent = new Intent("android.intent.action.MAIN", null);
                                        leanbackIntent.addCategory("android.intent.category.LEANBACK_LAUNCHER");
                                        Iterator<ResolveInfo> iterator = pm.queryIntentActivities(leanbackIntent, 0).iterator();
                                        while (iterator.hasNext()) {
                                            ResolveInfo resolveInfo = iterator.next();
                                            if (resolveInfo.activityInfo.packageName.equals(info.packageName)) {
                                                Drawable banner = resolveInfo.activityInfo.loadBanner(pm);
                                                if (banner == null) {
                                                    banner = resolveInfo.activityInfo.applicationInfo.loadBanner(pm);
                                                }
                                                appItem.icon = banner;
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            // Falls back to the regular icon, so every added item has icon
                            // loadIcon's result at the latest.
                            if (appItem.icon == null) {
                                appItem.icon = info.loadIcon(pm);
                            }
                            launcher.appList.add(appItem);
                        }
                    }
                }
                // Each package stored in appDao removes at most one matching entry from appList;
                // the break stops after the first match.
                if (launcher.appDao.count() > 0) {
                    for (AppItem blocked : (ArrayList<AppItem>) launcher.appDao.getAll()) {
                        for (int i = 0; i < launcher.appList.size(); i++) {
                            if (((AppItem) launcher.appList.get(i)).packageName.equals(blocked.packageName)) {
                                launcher.appList.remove(i);
                                break;
                            }
                        }
                    }
                }
                try {
                    // Waits 200 ms before posting the refresh; an interrupt just skips the rest of
                    // the wait.
                    Thread.sleep(200);
                } catch (Exception e) {
                }
                // The list refresh runs on the UI thread through the activity.
                launcher.runOnUiThread(new LaunchListRunnable(13, launcher));
                return;
            }
            // Sets the holder's icon to the blank drawable from the adapter's context.
            default: {
                MixedItemAdapter adapter = (MixedItemAdapter) this.target;
                WebBackgroundHolder holder = (WebBackgroundHolder) this.payload;
                adapter.getClass();
                holder.icon.setImageDrawable(ContextCompat.getDrawable(adapter.context, R.drawable.blank));
                return;
            }
        }
    }

    /**
     * General constructor; type picks the branch in run() and must match target's and payload's
     * classes.
     */
    public DispatchTask(Object target, int type, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }
}
