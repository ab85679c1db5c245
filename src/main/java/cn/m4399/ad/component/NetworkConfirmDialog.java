package cn.m4399.ad.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;

import cn.m4399.ad.R;
import cn.m4399.ad.support.DebugLog;
import cn.m4399.ad.support.NetworkInfo;

/**
 * The network hint message, directing users to establish a network in time.
 *
 * <p>Listen to the network status and the Activity status, after the activity
 * is resumed, and there is a network to confirm that the network is enabled.
 */
public class NetworkConfirmDialog extends Dialog {
    /**
     * Host activity; the dialog's lifecycle callbacks are registered on its Application, and the
     * receiver on its application context.
     */
    private final Activity activity;
    /**
     * Records the resumed state of activity.
     *
     * <p>The dialog confirms only when the activity is resumed and the network is connected,
     * so both the activity callbacks and the network receiver check it.
     */
    private boolean activityResumed = true;

    private final int[] buttons;
    final DialogInterface.OnClickListener listener;
    private ActivityLifecycleCallbacks lifecycleCallbacks;
    private ConnectivityReceiver connectivityReceiver;

    /**
     * Private; callers go through confirm(), which skips the dialog entirely when a connection
     * already exists.
     */
    private NetworkConfirmDialog(@NonNull Activity context, int[] buttons, DialogInterface.OnClickListener onNetworkAction) {
        super(context, R.style.m4399ad_Dialog_Alert);
        // Not cancelable, so only a button or an automatic confirm ends the dialog; the back key
        // does nothing.
        this.setCancelable(false);

        activity = context;
        listener = onNetworkAction;
        this.buttons = buttons;
    }

    @Override
    public void show() {
        super.show();

        // Registered after super.show() so confirmIfConnected(), which requires isShowing(), can
        // act on the first event.
        registerActivityCallbacks();
        registerNetworkReceiver();
        // Every dismiss path, buttons or automatic confirm, removes both registrations here.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                unregisterLifecycleCallbacks(activity, lifecycleCallbacks);
                activity.getApplicationContext().unregisterReceiver(connectivityReceiver);
            }
        });
    }

    private void registerActivityCallbacks() {
        lifecycleCallbacks = new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                activityResumed = true;
                DebugLog.e("******: network type: %s, activity onResumed: %s, dialog showing: %s",
                        NetworkInfo.getNetworkType(), activityResumed, isShowing());
                confirmIfConnected();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                activityResumed = false;
            }
        };
        // Registered on the Application, so every activity's resume and pause flips
        // activityResumed, not only the host's.
        registerLifecycleCallbacks(activity, lifecycleCallbacks);
    }

    private void confirmIfConnected() {
        // Check the status of the dialog.
        if (isShowing() && activityResumed && NetworkInfo.isConnected()) {
            // Dismiss first so isShowing() is false before the listener runs, and a later
            // broadcast or resume cannot confirm a second time.
            dismiss();
            listener.onClick(this, BUTTON_POSITIVE);
        }
    }

    /**
     * Confirm the current network status.
     *
     * <p>When there is a network, the listener is called back at once;
     * otherwise the dialog is shown.
     *
     * @param activity  host activity
     * @param listener  button callback
     */
    public static void confirm(Activity activity, int[] buttons, DialogInterface.OnClickListener listener) {
        // With a connection the listener gets a null dialog, so listeners must not rely on the
        // dialog argument.
        if (NetworkInfo.isConnected()) {
            listener.onClick(null, BUTTON_POSITIVE);
        } else {
            new NetworkConfirmDialog(activity, buttons, listener).show();
        }
    }

    private void registerNetworkReceiver() {
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive can run right after registration
        // and confirm at once.
        activity.getApplicationContext().registerReceiver(connectivityReceiver, filter);
    }

    void registerLifecycleCallbacks(Activity activity, ActivityLifecycleCallbacks callback) {
        // A null activity skips registration; unregisterLifecycleCallbacks applies the same guard.
        if (activity != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(callback);
        }
    }

    void unregisterLifecycleCallbacks(Activity activity, ActivityLifecycleCallbacks callback) {
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(callback);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m4399ad_dialog_network_confirm);
        Button positive = findViewById(R.id.m4399ad_id_btn_positive);
        positive.setText(buttons[0]);
        positive.setOnClickListener(new PositiveClickListener(this));
        Button negative = findViewById(R.id.m4399ad_id_btn_negative);
        negative.setText(buttons[1]);
        negative.setOnClickListener(new NegativeClickListener(this));
    }


    /**
     * Re-checks the confirmation whenever the connectivity changes.
     */
    private final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            DebugLog.e("+++++: network type: %s, activity onResumed: %s, dialog showing: %s",
                    NetworkInfo.getNetworkType(), activityResumed, isShowing());
            confirmIfConnected();
        }
    }

}
