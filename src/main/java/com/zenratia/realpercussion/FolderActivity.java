/*
 * Lists the saved recordings and handles leaving the screen. onCreate reads every record from
 * SQLiteRecordList into alListOFArray and shows it through RecordlistAdapter, or shows a toast
 * when there are none. Each onResume stores this instance in the static field and runs the ad
 * check. The back key goes through the same ad gate and ends in BackScreen, which finishes without
 * a transition.
 */
package com.zenratia.realpercussion;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zenratia.realpercussion.Adapter.RecordlistAdapter;
import com.zenratia.realpercussion.Class.RecordItem;
import com.zenratia.realpercussion.Database.SQLiteRecordList;

import java.util.ArrayList;

public class FolderActivity extends Activity {

    RecordlistAdapter adapter;
    ListView lv;
    AdView admob_banner_view;
    InterstitialAd admob_interstitial;
    AdRequest banner_adRequest;
    AdRequest interstitial_adRequest;
    RelativeLayout rel_ad_layout;
    ArrayList<RecordItem> alListOFArray = new ArrayList<RecordItem>();
    /**
     * Set to the current instance on every resume and passed to the consent process, so it points
     * at the most recently resumed FolderActivity.
     */
    public static Activity activity = null;
    SQLiteRecordList dba;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Any exception during setup is caught and ignored, so the screen stays up without a list.
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_recordlist);
            lv = findViewById(R.id.listView1);
            dba = new SQLiteRecordList(FolderActivity.this);
            // Both opens happen before the read, and the helper is closed straight after it, so no
            // database connection is held while the list is shown.
            dba.openToRead();
            dba.open();

            // Replaces the empty list built at field initialisation with the rows read from the
            // database.
            alListOFArray = dba.getListofArray();
            dba.close();

            // An adapter is attached only when at least one row exists. With zero rows the
            // ListView keeps no adapter, and only the short toast is shown.
            if (alListOFArray.size() > 0)
            {
                adapter = new RecordlistAdapter(FolderActivity.this, alListOFArray);
                lv.setAdapter(adapter);
            } else {

                Toast.makeText(FolderActivity.this, getString(R.string.toastRecordingListEmplty), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {


        }

    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            activity = this;
            AdMobConsent();
        } catch (Exception e) {

        }
    }


    /**
     * Because the condition ends in a constant false, only the else branch runs and the ad layout
     * is hidden. The inner branches order the checks as connectivity first, then EEA status, then
     * whether consent was recorded. Only an EEA user without recorded consent is sent to the
     * consent process.
     */
    private void AdMobConsent() {
        // Ads are always switched off: the condition is constant false
        //noinspection ConstantConditions
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS") && false) {
            if (eu_consent_Class.isOnline(FolderActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else {
                        eu_consent_Class.DoConsentProcess(this, activity);
                    }
                } else {
                    LoadAd();
                }
            } else {
                rel_ad_layout = findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
            }
        } else {
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Both requests come from the same flag: when SHOW_NON_PERSONALIZE_ADS is set, the "npa" = "1"
     * extras bundle is attached to both, and otherwise both are plain requests.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            admob_banner_view = findViewById(R.id.banner_ad);
            admob_banner_view.loadAd(banner_adRequest);

            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            // Closing the interstitial calls BackScreen, so a shown interstitial ends by leaving
            // this screen.
            admob_interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int i) {

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }

            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The gate is constant false, so every back press goes straight to BackScreen.
     */
    @Override
    public void onBackPressed() {

        //noinspection ConstantConditions
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS") && false) {
            ShowInterstitialAd(); // Interstitial AD
        } else {
            BackScreen();
        }
    }

    /**
     * Falls back to BackScreen when the interstitial was never created or has not loaded yet, so a
     * back press always leaves the screen.
     */
    private void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            // ## if interstitial ad loaded already call this method ## //
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * Passing 0 for both animations removes the exit transition when the activity finishes.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(0, 0);
    }
}
