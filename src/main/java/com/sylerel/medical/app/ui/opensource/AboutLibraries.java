/*
 * Builds its whole screen in code: one padded TextView holding the libraries string resource,
 * parsed as HTML, with no layout file.
 */
package com.sylerel.medical.app.ui.opensource;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import com.sylerel.medical.app.R;

/**
 * The open-source libraries that the app uses, with their licences.
 */
public class AboutLibraries extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = getResources().getDimensionPixelSize(R.dimen.screen_padding);
        text.setPadding(padding, padding, padding, padding);
        // The string resource holds HTML markup, which fromHtml turns into styled text spans.
        text.setText(Html.fromHtml(getString(R.string.libraries)));
        setContentView(text);
    }
}
