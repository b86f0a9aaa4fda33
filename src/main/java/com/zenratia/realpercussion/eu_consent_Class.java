/*
 * Static helpers that keep no state of their own. isOnline reads the active network.
 * DoConsentProcess and ExitDialog each show an AlertDialog whose buttons either write two FastSave
 * flags or finish the given activity. FastSave must already be set up, which
 * MyApplication.onCreate does, before a consent answer is saved.
 */
package com.zenratia.realpercussion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * The ads-consent question, the exit question and the network check that the screens share.
 */
public class eu_consent_Class {

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, and a network that is
        // still connecting is not yet connected; both give false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Asks whether ads may be personalised; either answer marks the consent as set and stores
     * whether only non-personalised ads may be shown.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        // The dialog cannot be cancelled, so back or a touch outside it does not close it; the
        // user must answer yes or no.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.adsConsent)
                .setMessage(R.string.adsConsentMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes allows personalised ads, so the non-personalised-only flag is stored
                        // as false.
                        saveConsent(false);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        saveConsent(true);
                    }
                })
                .show();
    }

    /**
     * Both flags are written on either answer. For example, no gives ADS_CONSENT_SET true and
     * SHOW_NON_PERSONALIZE_ADS true.
     */
    private static void saveConsent(boolean nonPersonalizedOnly) {
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalizedOnly);
    }

    /**
     * Asks whether to leave; yes finishes the activity, no only closes the dialog.
     */
    public static void ExitDialog(Context context, final Activity activity) {
        // This dialog can be cancelled, so back closes it and leaves the activity running, just as
        // no does.
        new AlertDialog.Builder(context)
                .setMessage(R.string.exitMessage)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
