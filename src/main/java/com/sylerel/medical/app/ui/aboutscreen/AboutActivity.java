/*
 * Shows the app name and an about text that includes the installed version name, in a single
 * padded TextView built in code. attachBaseContext wraps the context with the language saved in
 * StaticData, so getString resolves in that language.
 */
package com.sylerel.medical.app.ui.aboutscreen;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sylerel.medical.app.R;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.ui.common.LocaleContextHelper;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version shows as empty rather than the screen
            // failing.
            version = "";
        }
        TextView text = new TextView(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.screen_padding);
        text.setPadding(padding, padding, padding, padding);
        text.setText(getString(R.string.app_name) + "\n\n" + getString(R.string.about_text, version));
        setContentView(text);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so every resource lookup in this activity already uses
        // StaticData.lang.
        super.attachBaseContext(LocaleContextHelper.wrap(base, StaticData.lang));
    }
}
