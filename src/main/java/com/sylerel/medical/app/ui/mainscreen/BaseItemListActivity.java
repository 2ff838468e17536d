/*
 * Main list screen: a RecyclerView fed by a CursorLoader, with a side section index, a search box
 * in the toolbar and a drawer that switches between the full list, favorites and history. The
 * current mode lives in m_currentMenuItemd and the active search text in m_searchFilterText, and
 * Icepick saves both across recreation. Drawer clicks, search text changes and incoming intents
 * all restart loader 0. onCreateLoader then picks the content URI from the mode and the filter,
 * sets the side index visibility and posts sticky TextItem events. onChangeToolboxTitle turns
 * those events into the toolbar title, and onClickUrl opens a DetailFragment for TextHolder
 * events; both listen only between onResume and onPause.
 */
package com.sylerel.medical.app.ui.mainscreen;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.sylerel.medical.app.R;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.data.contract.DataContract;
import com.sylerel.medical.app.a.EventBusProvider;
import com.sylerel.medical.app.a.TextHolder;
import com.sylerel.medical.app.a.TextItem;
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity;
import com.sylerel.medical.app.ui.common.LocaleContextHelper;
import com.sylerel.medical.app.ui.detailscreen.DetailFragment;
import com.sylerel.medical.app.ui.dialogs.RateDialogFragment;
import com.sylerel.medical.app.ui.mainscreen.widgets.SectionedCursorAdapter;
import com.sylerel.medical.app.ui.mainscreen.widgets.SideIndexView;
import com.sylerel.medical.app.ui.opensource.AboutLibraries;
import com.sylerel.medical.app.ui.settingscreen.SettingsActivity;
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare;
import com.sylerel.medical.app.b.EmailUtils;
import com.sylerel.medical.app.b.LocaleUtils;
import com.mikepenz.fastadapter.b_2;
import com.mikepenz.fastadapter.b_2$4;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.c.a.a_2;
import com.mikepenz.materialdrawer.c.g;
import com.mikepenz.materialdrawer.c.h;
import com.mikepenz.materialdrawer.c.i;
import com.mikepenz.materialdrawer.c_2;
import com.mikepenz.materialdrawer.d_2;

import icepick.Icepick;
import icepick.State;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * LoaderCallbacks is used raw, so loader results arrive as Object and are cast to Cursor in
 * onLoadFinished.
 */
@SuppressLint("Registered")
public class BaseItemListActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks, SearchView.OnQueryTextListener
{
	/**
	 * List mode: 0 is the full list, 1 favorites and 2 history, matching the drawer cases; Icepick
	 * saves and restores it.
	 */
	@State
	int m_currentMenuItemd;
	/**
	 * Search text behind the current list, or null. onCreateLoader rewrites it on every load, and
	 * after recreation it is put back into the search box.
	 */
	@State
	String m_searchFilterText;

	private Toolbar toolbar;
	private c_2 drawer = null;

	private TextView toolbarTitle;

	private RecyclerView recyclerView = null;
	private SectionedCursorAdapter adapter = null;
	private SideIndexView sideIndexView = null;

	private MenuItem searchMenuItem;
	SearchView searchView;

	private AppBarLayout appBarLayout = null;
	private TabLayout tabLayout = null;

    private DialogFragment rateDialog;

	@Override
	public void onLoadFinished(@NonNull Loader loader, Object data)
	{
		// Runs with loader 0's cursor, which replaces the old one in the adapter; the side index
		// is then rebuilt from the sections the adapter's indexer reports and redrawn.
		Cursor newCursor = (Cursor) data;
		adapter.changeCursor(newCursor);
		adapter.filterText = m_searchFilterText;
		sideIndexView.setIndexList(adapter.sectionIndexer.getSections());
		sideIndexView.invalidate();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The theme is chosen before super.onCreate so every view inflated afterwards uses it.
		StaticData.changeToTheme(this, false);
		super.onCreate(savedInstanceState);
		// Restores m_currentMenuItemd and m_searchFilterText first, because the adapter, the
		// drawer items and the side index below all read them.
		Icepick.restoreInstanceState(this, savedInstanceState);

		setContentView(R.layout.mainscreen_activity);

		appBarLayout = findViewById(R.id.app_bar);
		toolbar = findViewById(R.id.toolbar);
		toolbarTitle = findViewById(R.id.toolbar_title);
		setSupportActionBar(toolbar);

		View recyclerView = findViewById(R.id.item_list);
		assert recyclerView != null;
		this.recyclerView = (RecyclerView) recyclerView;
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);

		this.recyclerView.setLayoutManager(layoutManager);
		this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public final void onScrollStateChanged(RecyclerView recycleView, int state)
			{
				// Any change of scroll state hides the soft keyboard, not only the start of a
				// drag, as long as the activity is not finishing.
				if (recycleView != null && !isFinishing())
				{
					// Hide the keyboard on scroll
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm != null && searchView != null)
					{
						try
						{
							imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
						}
						catch (Exception ex)
						{
                            // A failure to hide the keyboard is logged to Crashlytics instead of
                            // crashing the list.
                            Crashlytics.logException(ex);
						}
					}
				}
			}
		});

		// The adapter receives the restored filter text, so a recreated screen starts with the
		// same filter.
		adapter = new SectionedCursorAdapter(this, m_searchFilterText);
		this.recyclerView.setAdapter(adapter);

		sideIndexView = findViewById(R.id.side_index);
		sideIndexView.setVisibility(View.VISIBLE);
		sideIndexView.setIndexList(adapter.sectionIndexer.getSections());
		// Tapping an index entry scrolls to that section, or opens search for "#"; see
		// scrollToSection.
		sideIndexView.setOnItemClickListener((sideIndexPosition) -> BaseItemListActivity.this.scrollToSection(sideIndexPosition));

		// drawer
		a_2[] mi = 
		{
				new h().a(getString(R.string.app_name).replace(" FREE", "").replace(" (Free)", "")).a(FontAwesome.Icon.faw_home).a(0L).c(0 == m_currentMenuItemd),
				new h().a(R.string.Favorites).a(FontAwesome.Icon.faw_star).a(1L).c(1 == m_currentMenuItemd),
				new h().a(R.string.history).a(FontAwesome.Icon.faw_history).a(2L).c(2 == m_currentMenuItemd),
				new g(),
				new h().a(R.string.settings).a(FontAwesome.Icon.faw_cogs).a(6L),
				new g(),
				new h().a(R.string.action_item_menu_recallemail).a(FontAwesome.Icon.faw_envelope).a(7L),
				new h().a(R.string.About).a(FontAwesome.Icon.faw_info_circle).a(4L),
				new g(),
				new i().a(R.string.open_source_licenses).a(FontAwesome.Icon.faw_github).a(5L).c(false)
		};

		// The drawer is built from mi with this activity's toolbar and savedInstanceState, and its
		// item clicks go to onDrawerItemClick. In mi, " FREE" and " (Free)" are removed from the
		// app name wherever they occur. The numbers 0, 1, 2, 4, 5, 6 and 7 used in mi are the same
		// set that onDrawerItemClick's cases handle.
		drawer = new d_2(this).a().a(toolbar).b().c().a(mi).a((view, position, drawerItem) -> BaseItemListActivity.this.onDrawerItemClick(view, position, drawerItem)).a(savedInstanceState).h();
		// A transparent scrim leaves the content behind the open drawer undimmed.
		drawer.a().setScrimColor(Color.TRANSPARENT);

		// The side index shows only for the unfiltered full list (mode 0 with an empty filter);
		// favorites, history and a restored search hide it.
		if (TextUtils.isEmpty(m_searchFilterText) && 0 == m_currentMenuItemd)
			sideIndexView.setVisibility(View.VISIBLE);
		else
			sideIndexView.setVisibility(View.GONE);

		// initLoader reuses loader 0 if it survived a configuration change and delivers its last
		// cursor. Only when there is no such loader does onCreateLoader run, with null args, which
		// in mode 0 clears m_searchFilterText.
		getSupportLoaderManager().initLoader(0, null, this);

        if (!this.isFinishing())
        {
            Boolean showRateDialog = false;

            // The rate dialog needs both rate flags set, firstStartCount above 2, and a current
            // day of month no earlier than that of dateFirstStart. Only the day of month is
            // compared: a first start on the 10th with today the 12th gives 2 and passes, while a
            // first start on the 28th with today the 3rd gives -25 and fails.
            if (StaticData.onRate && StaticData.isDetailsStartRate)
            {
                Calendar now = Calendar.getInstance();
                Calendar prevDate = Calendar.getInstance();
                prevDate.setTimeInMillis(StaticData.dateFirstStart);
                int curDate = now.get(Calendar.DAY_OF_MONTH);
                int startedDate = prevDate.get(Calendar.DAY_OF_MONTH);

                int difference = (curDate) - startedDate;
                if (StaticData.firstStartCount > 2 && (difference >= 0))
                {
                    StaticData.resetRateCounter(this.getApplicationContext());
                    showRateDialog = true;
                }
            }

            if (showRateDialog)
            {
                rateDialog = new RateDialogFragment();
                rateDialog.show(getSupportFragmentManager(), "dlgRate");
            }
        }

	}

	/**
	 * Maps a side index label to a list position. For "#" it expands the app bar and the search
	 * action view instead. Otherwise the label's first character, lowercased in the app locale, is
	 * compared with the first element of each (Character, Integer) pair in sectionPositions, and
	 * the first match's Integer is used. With no match the position stays 0, the top of the list.
	 * For example "B" becomes 'b', and a pair ('b', 42) scrolls row 42 to 10 pixels below the top.
	 */
	private void scrollToSection(String section)
	{
		if (section.equals("#"))
		{
			appBarLayout.setExpanded(true);
			MenuItemCompat.expandActionView(searchMenuItem);
			return;
		}

		Integer sectionPosition = 0;
		for (Object entry : adapter.sectionIndexer.sectionPositions)
		{
			Pair p = (Pair) entry;
			Character sectionItem = section.toLowerCase(LocaleUtils.getLocale()).charAt(0);
			if (((Character) p.first).compareTo(sectionItem) == 0)
			{
				sectionPosition = (Integer) p.second;
				break;
			}
		}

		LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
		mLayoutManager.scrollToPositionWithOffset(sectionPosition, 10);
	}

    /**
     * Runs before onCreate, so resources resolve through the context that LocaleContextHelper.wrap
     * builds for StaticData.lang.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleContextHelper.wrap(base, StaticData.lang));
    }

    /**
     * A null item does nothing. Cases 0, 1 and 2 each set the list mode and refresh the options
     * menu, so that onPrepareOptionsMenu shows search only on the full list. They then apply the
     * clicked identifier to the drawer's select extension and restart loader 0 with null args, so
     * onCreateLoader picks the URI from the new mode. Cases 4, 5 and 6 start an activity, 7 sends
     * an email, and any other value does nothing; the method returns false every time.
     */
    private boolean onDrawerItemClick(View view, int position, a_2 drawerItem)
	{
		android.content.Intent intent = null;

		if (drawerItem != null)
		{
			switch ((int) drawerItem.f())
			{
				case 0: // Home
				{
					m_currentMenuItemd = (int) drawerItem.f();
					invalidateOptionsMenu();

					// select the clicked item in the drawer
					long identifier = drawerItem.f();
					// The lookup result only decides whether drawer.c() runs: identifier -1, or a
					// result whose b field is null, skips it.
					com.mikepenz.fastadapter.d.a_2 selectExtension = drawer.b().a(com.mikepenz.fastadapter.d.a_2.class);
					if (selectExtension != null)
					{
						selectExtension.c();
						selectExtension.a(identifier);
						b_2 fastAdapter = drawer.b();
						android.support.v4.util.Pair selected;
						if (identifier == -1L)
						{
							selected = null;
						}
						else
						{
							com.mikepenz.fastadapter.e.h found = fastAdapter.a(new b_2$4(fastAdapter, identifier), 0, true);
							if (found.b == null)
								selected = null;
							else
								selected = new android.support.v4.util.Pair<>(found.b, found.c);
						}
						if (selected != null)
						{
							drawer.c();
						}
					}

					// Null args mean no filter, so mode 0 reloads the full list and clears any
					// search text.
					getSupportLoaderManager().restartLoader(0, null, this);
					break;
				}
				case 1: // Favorites
				{
					m_currentMenuItemd = (int) drawerItem.f();
					invalidateOptionsMenu();

					// select the clicked item in the drawer
					long identifier = drawerItem.f();
					com.mikepenz.fastadapter.d.a_2 selectExtension = drawer.b().a(com.mikepenz.fastadapter.d.a_2.class);
					if (selectExtension != null)
					{
						selectExtension.c();
						selectExtension.a(identifier);
						b_2 fastAdapter = drawer.b();
						android.support.v4.util.Pair selected;
						if (identifier == -1L)
						{
							selected = null;
						}
						else
						{
							com.mikepenz.fastadapter.e.h found = fastAdapter.a(new b_2$4(fastAdapter, identifier), 0, true);
							if (found.b == null)
								selected = null;
							else
								selected = new android.support.v4.util.Pair<>(found.b, found.c);
						}
						if (selected != null)
						{
							drawer.c();
						}
					}

					getSupportLoaderManager().restartLoader(0, null, this);
					break;
				}
				case 2:  //history
				{
					m_currentMenuItemd = (int) drawerItem.f();
					invalidateOptionsMenu();

					// select the clicked item in the drawer
					long identifier = drawerItem.f();
					com.mikepenz.fastadapter.d.a_2 selectExtension = drawer.b().a(com.mikepenz.fastadapter.d.a_2.class);
					if (selectExtension != null)
					{
						selectExtension.c();
						selectExtension.a(identifier);
						b_2 fastAdapter = drawer.b();
						android.support.v4.util.Pair selected;
						if (identifier == -1L)
						{
							selected = null;
						}
						else
						{
							com.mikepenz.fastadapter.e.h found = fastAdapter.a(new b_2$4(fastAdapter, identifier), 0, true);
							if (found.b == null)
								selected = null;
							else
								selected = new android.support.v4.util.Pair<>(found.b, found.c);
						}
						if (selected != null)
						{
							drawer.c();
						}
					}

					getSupportLoaderManager().restartLoader(0, null, this);
					break;
				}
 				case 4:  //about
 				{
 					intent = new Intent(this, AboutActivity.class);
 					break;
 				}
				case 5: //open source
				{
					intent = new Intent(this, AboutLibraries.class);
					break;
				}
				case 6:  //settings
				{
                    // Cleared before settings open, so on return onResume restarts the app only if
                    // the flag has been set true again by then.
                    StaticData.isSettingsChangeNeedRestartApp = false;
					intent = new Intent(this, SettingsActivity.class);
					break;
				}
				case 7: // mail
				{
					// The app_name string is passed as the subject, together with the emailSupport
					// string, the literal "menu" and the changeEmail string.
					EmailUtils.sendEmail(
							this,
							getString(R.string.emailSupport),
							getString(R.string.app_name), //subject
                            "menu",
							getString(R.string.changeEmail));
					break;
				}
			}
		}

		if (intent != null)
		{
			startActivity(intent);
		}
		return false;
	}

    /**
     * Shows the consent dialog only while no consent is recorded and the activity is not
     * finishing; ItemsListActivity calls it after onCreate. The message is the
     * privacy_policy_dialog_text string with a policy link inserted, rendered from HTML.
     */
    protected final void showPrivacyPolicyDialog() {
        if (!StaticData.isConsentPrivacyPolicy && !this.isFinishing())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            TextView view = new TextView(this);
            view.setClickable(true);
            view.setMovementMethod(LinkMovementMethod.getInstance());
            view.setText(Html.fromHtml(getString(R.string.privacy_policy_dialog_text,
                    "http://privacy.example/policy.html")));
            builder.setMessage(Html.fromHtml(getString(R.string.privacy_policy_dialog_text,
                    "http://privacy.example/policy.html")))
                    .setTitle(R.string.privacy_policy_dialog_title);

            builder.setPositiveButton(R.string.privacy_policy_dialog_ok,
                    (DialogInterface dialog, int whitch) -> onPrivacyPolicyAccepted(dialog, whitch));

            builder.setNegativeButton(R.string.privacy_policy_dialog_cancel,
                    (DialogInterface dialog, int whitch) -> onPrivacyPolicyDeclined(dialog, whitch));

            // Not cancelable, so Back or a tap outside cannot dismiss it and the user must accept
            // or decline.
            builder.setCancelable(false);

            final AlertDialog dialog = builder.create();
            // The dialog's message TextView exists only after show(), so its links are made
            // tappable on the next line.
            dialog.show();
            ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Accepting records consent through StaticData and closes only the dialog; declining finishes
     * the whole screen.
     */
    private void onPrivacyPolicyAccepted(DialogInterface dialog, int whitch) {
        StaticData.setConsentPrivacyPolicy(this.getBaseContext());
        dialog.dismiss();
    }

    private void onPrivacyPolicyDeclined(DialogInterface dialog, int whitch) {
        this.finish();
    }

	@Override
	public void onNewIntent(Intent intent)
	{
		// A query submitted from the SearchView arrives here as ACTION_SEARCH. The query is shown
		// in the expanded search box without being submitted again, and loader 0 restarts with it
		// as "filter".
		if (Intent.ACTION_SEARCH.equals(intent.getAction()))
		{
			String query = intent.getStringExtra(SearchManager.QUERY);
			MenuItemCompat.expandActionView(searchMenuItem);
			searchView.setQuery(query, false);

			Bundle args = new Bundle();
			args.putString("filter", query);

			getSupportLoaderManager().restartLoader(0, args, this);
		}
		else
		{
			// Any other intent sets the list mode from the "selected_menu_item" long extra, which
			// defaults to 0 (the full list) when missing, and reloads without a filter.
			m_currentMenuItemd = (int) intent.getLongExtra("selected_menu_item", 0);
			getSupportLoaderManager().restartLoader(0, null, this);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		//add the values which need to be saved from the drawer to the bundle
		outState = drawer.a(outState);
		super.onSaveInstanceState(outState);
		Icepick.saveInstanceState(this, outState);
	}

	@Override
	public void onLoaderReset(Loader loader)
	{
		// The loader's cursor is about to be released, so the adapter drops it along with the
		// filter text.
		adapter.swapCursor(null);
		adapter.filterText = null;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.mainscreen_menu, menu);

		searchMenuItem = menu.findItem(R.id.action_search);

		// Associate searchable configuration with the SearchView
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
		// Binds this activity's searchable configuration, so submitted queries come back as
		// ACTION_SEARCH intents.
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(this);

		// The listener is attached before the saved query is set, so setQuery also fires
		// onQueryTextChange and reloads the filtered list.
		if (!TextUtils.isEmpty(m_searchFilterText))
		{
			searchView.setQuery(m_searchFilterText, false);
		}

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Search is offered only in mode 0; drawer clicks call invalidateOptionsMenu so this runs
		// again after each mode change.
		searchMenuItem.setVisible(0 == m_currentMenuItemd);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		if (id == android.R.id.home)
		{
			// Up acts like Back, which can pop a DetailFragment that onClickUrl added.
			onBackPressed();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onQueryTextSubmit(String s)
	{
		// Returning false lets the SearchView carry out its default submit, which sends the
		// ACTION_SEARCH intent handled in onNewIntent.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// Each keystroke restarts loader 0; in mode 0 an empty string falls through to the full
		// list.
		Bundle args = new Bundle();
		args.putString("filter", newText);
		getSupportLoaderManager().restartLoader(0, args, this);
		return false;
	}

	/**
	 * Picks the URI in this order: history, then favorites, then a non-empty filter, then the full
	 * list. In history and favorites modes the filter is ignored and m_searchFilterText is
	 * cleared. For example, mode 1 with filter "asp" loads CONTENT_FAVORITES_URI with
	 * favorites=true appended, and the side index stays hidden. Every branch except the filter
	 * branch posts a sticky TextItem, so onChangeToolboxTitle recomputes the title.
	 */
	@Override
	@NonNull
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		Uri query;
		String filter = null;

		if (args != null && args.containsKey("filter"))
			filter = args.getString("filter");

    	if (2 == m_currentMenuItemd)
    	{
    		query = DataContract.HistoryTable.CONTENT_URI;
    		query = query.buildUpon().appendQueryParameter("favorites", "true").build();
            m_searchFilterText = null;
            sideIndexView.setVisibility(View.GONE);
            EventBusProvider.getEventBus().postSticky(new TextItem());
        }
    	else if (1 == m_currentMenuItemd)
    	{
     		query = DataContract.ItemsTable.CONTENT_FAVORITES_URI;
    		query = query.buildUpon().appendQueryParameter("favorites", "true").build();
            m_searchFilterText = null;
            sideIndexView.setVisibility(View.GONE);
            EventBusProvider.getEventBus().postSticky(new TextItem());
    	}
    	else if (!TextUtils.isEmpty(filter))
		{
			query = DataContract.ItemsTable.CONTENT_FILTER_URI;
			// The filter travels as a URI query parameter, which appendQueryParameter encodes.
			query = query.buildUpon().appendQueryParameter("filter", filter).build();
            m_searchFilterText = filter;

            sideIndexView.setVisibility(View.GONE);
		}
		else
		{
			query = DataContract.ItemsTable.CONTENT_URI;
            m_searchFilterText = null;

            sideIndexView.setVisibility(View.VISIBLE);
            EventBusProvider.getEventBus().postSticky(new TextItem());
		}

		// Null projection, selection, selection arguments and sort order leave the columns, rows
		// and order to the provider behind the URI.
		return new CursorLoader(
				this,
				query,
				null,
				null,
				null,
				null
		);
	}

	@Override
	public void onResume()
	{
		super.onResume();
    	// When a settings change has asked for a restart, FirstPrepare is scheduled through
    	// AlarmManager 500 ms ahead on wall-clock time, and this activity finishes.
    	if (StaticData.isSettingsChangeNeedRestartApp) 
    	{
    		StaticData.isSettingsChangeNeedRestartApp = false;
			Intent intent = new Intent(this, FirstPrepare.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);

			AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			manager.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent);
			finish();   		 
    	}
		// Registering delivers the latest sticky TextItem and TextHolder at once; the fresh
		// TextItem posted next recomputes the title for the current mode.
		EventBusProvider.getEventBus().register(this);
		EventBusProvider.getEventBus().postSticky(new TextItem());
	}

	@Override
	public void onPause()
	{
		// Sticky events posted while this activity is unregistered are delivered at the next
		// register in onResume.
		EventBusProvider.getEventBus().unregister(this);
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		// After super.onDestroy, listeners that point back at this activity are detached and all
		// view and dialog references are dropped.
		super.onDestroy();
		this.toolbar = null;
		this.adapter = null;
		if (recyclerView != null)
		{
			this.recyclerView.clearOnScrollListeners();
			this.recyclerView = null;
		}
		if (this.sideIndexView != null)
		{
			this.sideIndexView.setOnItemClickListener(null);
			this.sideIndexView = null;
		}
		this.searchMenuItem = null;

		if (this.searchView!=null)
		{
			this.searchView.setOnQueryTextListener(null);
			this.searchView = null;
		}

		this.drawer = null;
		this.appBarLayout = null;
		this.tabLayout = null;
		this.toolbarTitle = null;
		this.rateDialog = null;
	}

	/**
	 * Title rules, in order: the checked flag gives Favorites, non-empty event text is used as it
	 * is, then mode 1 gives Favorites, mode 2 gives history, and anything else gives the app name.
	 * With a saved filter, the search box is expanded and refilled, and the query listener is
	 * attached again last.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onChangeToolboxTitle(TextItem event)
	{
		String title = getResources().getString(R.string.app_name);
		if (event.checked)
		{
			title = getResources().getString(R.string.Favorites);
		} else if (!TextUtils.isEmpty(event.text))
		{
			title = event.text;
		} else if (1 == m_currentMenuItemd)
		{
			title = getString(R.string.Favorites);
		} else if (2 == m_currentMenuItemd)
		{
			title = getString(R.string.history);
		}

		toolbarTitle.setText(title);

		if (!TextUtils.isEmpty(m_searchFilterText))
		{
			MenuItemCompat.expandActionView(searchMenuItem);
			searchView.setQuery(m_searchFilterText, false);
		}

		if (searchView != null) searchView.setOnQueryTextListener(this);
	}

	/**
	 * The event text goes to a new DetailFragment as its "url" argument and replaces whatever is
	 * in item_detail_container; the back stack entry lets Back return to the list.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onClickUrl(TextHolder event)
	{
		Bundle extras = new Bundle();
		extras.putString("url", event.text);
		DetailFragment detailFragment = new DetailFragment();
		detailFragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.item_detail_container, detailFragment)
                .addToBackStack("DetailFragment")
                .commit();
	}
}
