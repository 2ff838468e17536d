/*
 * Shows one item's images in a swipeable pager on a dark theme. onCreate reads the item id from
 * the launching intent, and ImagePagerAdapter fetches that item's ImageInfo list once from
 * RepoImages. For each page the adapter creates an ImageFragment whose arguments carry one
 * ImageInfo. The fragment renders that image's HTML description, its source text and the picture,
 * which Glide loads into a zoomable TouchImageView.
 */
package com.sylerel.medical.app.ui.galleryscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sylerel.medical.app.R;
import com.sylerel.medical.app.data.models.ImageInfo;
import com.sylerel.medical.app.data.models.RepoImages;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.glide.GlideRequests;
import com.sylerel.medical.app.ui.common.LocaleContextHelper;
import com.ortiz.touch.TouchImageView;

import java.util.List;

@SuppressLint("Registered")
public class GalleryBaseActivity extends AppCompatActivity
{
	private ViewPager viewPager;
	private ImagePagerAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // pick it up.
        setTheme(R.style.AppTheme_Dark);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.galleryscreen_activity);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Show the Up button in the action bar.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Bundle glExtras = getIntent().getExtras();
		// Without an "item_id" extra no adapter is created and the pager stays empty.
		if (glExtras.containsKey("item_id"))
		{
			int itemID = glExtras.getInt("item_id");
			// getBaseContext returns the wrapped context passed to super in attachBaseContext, so
			// RepoImages receives that context.
			adapter = new ImagePagerAdapter(getSupportFragmentManager(), itemID, getBaseContext());
			// Instantiate a ViewPager and a PagerAdapter.
			viewPager = findViewById(R.id.container);
			viewPager.setAdapter(adapter);
		}
	}


    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so resources resolve through the context that
        // LocaleContextHelper.wrap builds for StaticData.lang.
        super.attachBaseContext(LocaleContextHelper.wrap(base, StaticData.lang));
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings)
		{
			return true;
		}
        else if (id == android.R.id.home)
		{
			// Up closes the screen and reverses a shared-element enter transition when one was
			// used.
			supportFinishAfterTransition();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// No menu is inflated; returning true still reports an options menu, which stays empty.
		return true;
	}

	/**
	 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the images of an item.
	 */
	public final static class ImagePagerAdapter extends FragmentPagerAdapter
	{
		/**
		 * Filled once in the constructor; its size fixes the page count, and page positions index
		 * straight into it.
		 */
		List<ImageInfo> images;

		public ImagePagerAdapter(FragmentManager fm, int itemID, Context context)
		{
			super(fm);
			images = RepoImages.getImagesInfo4Item(context, itemID);
		}

		@Override
		@NonNull
		public final Fragment getItem(int position)
		{
			// FragmentPagerAdapter keeps created fragments in the FragmentManager, so this runs
			// only for a position whose fragment is not already there.
			return ImageFragment.newInstance(images.get(position));
		}

		@Override
		public final int getCount()
		{
			return images.size();
		}

		@Override
		public final CharSequence getPageTitle(int position)
		{
			return null;
		}
	}

	public final static class ImageFragment extends Fragment
	{
		/**
		 * The framework needs a public no-argument constructor to recreate the fragment, so data
		 * reaches it only through its arguments.
		 */
		public ImageFragment()
		{
		}

		@NonNull
		public static ImageFragment newInstance(ImageInfo imageInfo)
		{
			ImageFragment fragment = new ImageFragment();
			Bundle args = new Bundle();
			// Stored in the arguments bundle so that the ImageInfo survives the framework
			// recreating the fragment.
			args.putParcelable("image_info", imageInfo);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			// attachToRoot is false because the ViewPager adds the returned view itself.
			View rootView = inflater.inflate(R.layout.galleryscreen_fragment, container, false);
			TouchImageView imgDisplay = rootView.findViewById(R.id.imgDisplay);
			TextView galleryDescriptionText = rootView.findViewById(R.id.gallery_description_text);
			TextView gallerySourceText = rootView.findViewById(R.id.gallery_source);

			Bundle args = getArguments();
			ImageInfo ii = args.getParcelable("image_info");
			// The description is parsed as HTML into styled text, while the source is shown as
			// plain text.
			galleryDescriptionText.setText(Html.fromHtml(ii.description));
			gallerySourceText.setText(ii.source);

			// loading image from url
			((GlideRequests) Glide.with(this))
					.load(ii.url)
					.appbarPlaceholder()
					.dontAnimate()
					.fitCenter()
					.into(imgDisplay);

			return rootView;
		}
	}
}
