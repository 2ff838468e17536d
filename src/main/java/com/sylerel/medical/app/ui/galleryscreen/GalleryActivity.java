/*
 * Concrete gallery screen; all setup and paging come unchanged from GalleryBaseActivity.
 */
package com.sylerel.medical.app.ui.galleryscreen;

import android.os.Bundle;

public class GalleryActivity extends GalleryBaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
	}
}
