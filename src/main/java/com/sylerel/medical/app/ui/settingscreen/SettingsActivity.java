/*
 * Builds a single-choice list of language names in code and checks the row whose code matches the
 * saved language. On a tap with a different language, it stores the new code in StaticData, saves
 * it and raises the restart flag. The activity's own context is wrapped with the current language,
 * so its labels follow that choice.
 */
package com.sylerel.medical.app.ui.settingscreen;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylerel.medical.app.R;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.ui.common.LocaleContextHelper;

import java.util.Arrays;

/**
 * The language choice. A change is saved and asks the list to restart the app.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] codes = getResources().getStringArray(R.array.language_codes);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.language_names)));
        // The names and codes arrays must line up index by index, because the tapped position is
        // also used to pick from codes.
        list.setItemChecked(Arrays.asList(codes).indexOf(StaticData.lang), true);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Tapping the language that is already chosen does nothing, so no restart is
            // requested.
            if (!codes[position].equals(StaticData.lang)) {
                StaticData.lang = codes[position];
                StaticData.save(this);
                StaticData.isSettingsChangeNeedRestartApp = true;
            }
        });
        setContentView(list);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleContextHelper.wrap(base, StaticData.lang));
    }
}
