/*
 * Main list screen that runs the base setup, then asks for privacy policy consent if none is
 * recorded.
 */
package com.sylerel.medical.app.ui.mainscreen;

import android.os.Bundle;

public class ItemsListActivity extends BaseItemListActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.showPrivacyPolicyDialog();
    }
}
