/*
 * Runs the home screen. Three image buttons each play one shared scale animation, then open a
 * screen. The start and recordings buttons first ask for external storage read and write
 * permissions through TedPermission. Only on grant do they open PercussionActivity or
 * FolderActivity, and a denial leaves the user on this screen. Ads and the daily reminder alarms
 * sit behind conditions ending in a constant false, so on resume the ad layouts are hidden and
 * back opens the exit dialog.
 */
package com.zenratia.realpercussion;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.zenratia.realpercussion.firebase.EveningReceiver;
import com.zenratia.realpercussion.firebase.MorningReceiver;

import java.util.ArrayList;
import java.util.Calendar;

import rb.exit.myexitviewlibrary.MyExitView;

public class Main_Activity extends Activity {

    ImageView start, playrec;
    Animation anim;
    AdView admob_banner_view;
    AdRequest banner_adRequest;
    ImageView img_setting;
    /**
     * Holds the same instance as this, set in onCreate, and is passed to the consent process and
     * the exit dialog.
     */
    Activity home_activity = null;
    RelativeLayout rel_ad_layout;
    RelativeLayout rel_static_ad_layout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            home_activity = this;
            // Initialised at creation because the online back-press branch calls
            // MyExitView.OpenExitScreen.
            MyExitView.init(this);

            // Reminders are always switched off: the condition is constant false
            //noinspection ConstantConditions
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS") && false) {
                MorningTask();
                EveningTask();
            }

            // One Animation object is shared by all three buttons.
            anim = AnimationUtils.loadAnimation(this, R.anim.tabla_scale);

            start = findViewById(R.id.start);
            playrec = findViewById(R.id.playrec);

            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // The animation is started and the next screen launched in the same click,
                    // without waiting for the animation to end.
                    start.startAnimation(anim);

                    startscreen();

                }
            });

            playrec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    playrec.startAnimation(anim);

                    playrecscreen();

                }
            });

            img_setting = findViewById(R.id.img_setting);
            img_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    img_setting.startAnimation(anim);
                    Intent i = new Intent(Main_Activity.this, SettingsActivity.class);
                    startActivity(i);

                }
            });
        } catch (Exception e) {

        }

    } // OnCreate ends

    /**
     * Requests both storage permissions on each tap. FolderActivity is started only from
     * onPermissionGranted, and the empty denial callback leaves the user here with no message.
     */
    private void playrecscreen() {
        TedPermission.with(this)
                .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        Intent i2 = new Intent(Main_Activity.this, FolderActivity.class);
                        startActivity(i2);

                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                    }
                })

                .check();

    }

    /**
     * Same permission flow as playrecscreen, but a grant opens PercussionActivity.
     */
    private void startscreen() {
        TedPermission.with(this)
                .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {

                        Intent intent = new Intent(Main_Activity.this, PercussionActivity.class);
                        startActivity(intent);

                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

                    }
                })

                .check();

    }

    /**
     * The ad check runs on every resume, so the layouts are set again each time the user returns
     * to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AdMobConsent();

    }

    /**
     * Same decision tree as in FolderActivity, but each hiding branch also hides rel_staticad
     * along with ad_layout.
     */
    private void AdMobConsent() {
        // Ads are always switched off: the condition is constant false
        //noinspection ConstantConditions
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS") && false) {
            if (eu_consent_Class.isOnline(Main_Activity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else {
                        eu_consent_Class.DoConsentProcess(Main_Activity.this, home_activity);
                    }
                } else {
                    LoadAd();
                }
            } else {
                rel_ad_layout = findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
                rel_static_ad_layout = findViewById(R.id.rel_staticad);
                rel_static_ad_layout.setVisibility(View.GONE);
            }
        } else {
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
            rel_static_ad_layout = findViewById(R.id.rel_staticad);
            rel_static_ad_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Loads only a banner. The "npa" = "1" extras are attached only when SHOW_NON_PERSONALIZE_ADS
     * is set.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS")) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }

            admob_banner_view = findViewById(R.id.banner_ad);
            admob_banner_view.loadAd(banner_adRequest);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    /**
     * The gate is constant false, so every back press opens eu_consent_Class.ExitDialog with this
     * and home_activity.
     */
    @Override
    public void onBackPressed() {
        //noinspection ConstantConditions
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS") && false) {
            if (eu_consent_Class.isOnline(Main_Activity.this)) {
                MyExitView.OpenExitScreen();
            } else {
                eu_consent_Class.ExitDialog(this, home_activity);
            }
        } else {
            eu_consent_Class.ExitDialog(this, home_activity);
        }
    }

    /**
     * Schedules a daily RTC_WAKEUP broadcast to MorningReceiver at the next 10:00 local time. For
     * example, at 14:30 today's 10:00 has passed, so the first alarm is tomorrow 10:00. At 08:00
     * it is today 10:00.
     */
    public void MorningTask() {

        int Reg_ID = 10000;
        int TimeHOD = 10;

        // runs at 10:00:00 AM and repeats every day
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, TimeHOD);  //set the hour to say 10am
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // after() is strict, so at exactly 10:00:00.000 the time is not moved to the next day and
        // the alarm is due immediately.
        if (Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent1 = new Intent(getApplicationContext(), MorningReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, Reg_ID, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // setRepeating with an equal PendingIntent replaces the earlier alarm, so calling this
        // again does not stack alarms.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }

    /**
     * Same scheduling as MorningTask for 18:00. For example, at 19:00 the first alarm is tomorrow
     * 18:00, and at 12:00 it is today 18:00.
     */
    public void EveningTask() {

        int Reg_ID = 10000;
        int TimeHOD = 18;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, TimeHOD);  //set the hour to say 6pm
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        if (Calendar.getInstance().after(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent intent2 = new Intent(getApplicationContext(), EveningReceiver.class);
        // The request code equals MorningTask's, but the intents name different receiver classes,
        // so the two PendingIntents stay distinct and both alarms remain set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, Reg_ID, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

    }
}
