/*
 * Shows activity_settings and links its consent button to eu_consent_Class.DoConsentProcess. The
 * activity is passed as both the context and the dialog's owner. The answer is stored by that
 * method, so this screen keeps no state of its own.
 */
package com.zenratia.realpercussion;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Settings screen: its one control asks again whether ads may be personalised.
 */
public class SettingsActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.btnAdsConsent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eu_consent_Class.DoConsentProcess(SettingsActivity.this, SettingsActivity.this);
            }
        });
    }
}
