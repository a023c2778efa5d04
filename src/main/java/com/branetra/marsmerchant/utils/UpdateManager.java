/*
 * Runs an app update check through the plugin's UpdateBuilder and relays every outcome to an
 * optional caller callback. On hasUpdate the callback is told first. Then a confirmation dialog
 * opens on the newest live activity taken from MerchantApplication.listActivity. Accepting opens
 * the update URL in whatever app handles it, and declining reports onUserCancel to the callback.
 */
package com.branetra.marsmerchant.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.branetra.marsmerchant.application.MerchantApplication;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * App update check through the update plugin (configured in MerchantApplication: the version
 * endpoint and how its reply reads). When a newer version is offered it asks, on the screen in
 * front, whether to update; "立即更新" opens the download address. A caller's CheckCallback hears
 * every outcome as well. (The older manager.UpdateManager is AboutActivity's own downloader.)
 */
public class UpdateManager {
    private static UpdateManager instance;

    /**
     * Creates the single instance lazily. It is synchronized so that two threads calling at once
     * cannot each create one.
     */
    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    private UpdateManager() {
    }

    public void startCheck() {
        // The same check with no caller callback, so only the dialog reacts to an update.
        startCheck(null);
    }

    public void startCheck(final CheckCallback callback) {
        // Each callback method forwards to callback when it is non-null. Only hasUpdate does more,
        // by showing the dialog.
        UpdateBuilder.create().checkCallback(new CheckCallback() {
            @Override
            public void onCheckStart() {
                if (callback != null) {
                    callback.onCheckStart();
                }
            }

            @Override
            public void hasUpdate(Update update) {
                if (callback != null) {
                    callback.hasUpdate(update);
                }
                // The dialog is shown after the callback has been told, so code the caller runs in
                // hasUpdate runs before the dialog appears.
                showUpdateDialog(update, callback);
            }

            @Override
            public void noUpdate() {
                if (callback != null) {
                    callback.noUpdate();
                }
            }

            @Override
            public void onCheckError(Throwable t) {
                if (callback != null) {
                    callback.onCheckError(t);
                }
            }

            @Override
            public void onUserCancel() {
                if (callback != null) {
                    callback.onUserCancel();
                }
            }

            @Override
            public void onCheckIgnore(Update update) {
                if (callback != null) {
                    callback.onCheckIgnore(update);
                }
            }
        }).check();
    }

    private void showUpdateDialog(final Update update, final CheckCallback callback) {
        // With no live activity the dialog is skipped silently, though the callback has already
        // heard hasUpdate.
        final Activity activity = frontActivity();
        if (activity == null) {
            return;
        }
        // The title adds the version name only when one is present. Empty update content falls
        // back to a default question.
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本" + (TextUtils.isEmpty(update.getVersionName()) ? "" : " " + update.getVersionName()))
                .setMessage(TextUtils.isEmpty(update.getUpdateContent()) ? "是否更新到最新版本？" : update.getUpdateContent())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // With an empty update URL, the positive button only closes the dialog and
                        // the callback hears nothing more.
                        if (!TextUtils.isEmpty(update.getUpdateUrl())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUpdateUrl()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // No app may be able to handle the URL. That failure is only logged,
                            // and the dialog is already dismissed.
                            try {
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining goes through the same onUserCancel that the plugin's own
                        // cancel is forwarded to, so the caller cannot tell the two apart.
                        if (callback != null) {
                            callback.onUserCancel();
                        }
                    }
                })
                .show();
    }

    /** The most recently opened screen that is still alive, or null. */
    private static Activity frontActivity() {
        // Walks from the end of the list, so the most recently added activity is tried first and
        // finishing or destroyed ones are skipped.
        for (int i = MerchantApplication.listActivity.size() - 1; i >= 0; i--) {
            Activity activity = MerchantApplication.listActivity.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }
}
