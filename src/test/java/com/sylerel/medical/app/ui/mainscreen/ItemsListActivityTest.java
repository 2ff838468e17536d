/*
 * Robolectric tests that drive the main list screen against the sample database. Rows are read by
 * creating and binding a view holder for every adapter position, so section letters count as rows.
 * Waiting goes through TestData.waitFor, because loading finishes off the main thread. Drawer rows
 * are clicked by position, and started activities are read from the shadow queue. The tests cover
 * sections, search highlighting, the side index, details and links with Back, favorites, history,
 * recreation, the gallery, the drawer's screens, both dialogs and a language restart.
 */
package com.sylerel.medical.app.ui.mainscreen;

import android.app.AlarmManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.mikepenz.fastadapter.b_2;
import com.sylerel.medical.app.AppConstants;
import com.sylerel.medical.app.R;
import com.sylerel.medical.app.TestData;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity;
import com.sylerel.medical.app.ui.detailscreen.DetailFragment;
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity;
import com.sylerel.medical.app.ui.mainscreen.widgets.SectionedCursorAdapter;
import com.sylerel.medical.app.ui.mainscreen.widgets.SideIndexView;
import com.sylerel.medical.app.ui.opensource.AboutLibraries;
import com.sylerel.medical.app.ui.settingscreen.SettingsActivity;
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemsListActivityTest {

    /**
     * Every English title, each preceded by a header for its first letter; only letters that begin
     * some title get a header.
     */
    private static final List<String> ALL = List.of("A", "Anemia", "Asthma", "B", "Bronchitis", "D", "Diabetes mellitus",
            "I", "Influenza", "M", "Migraine", "P", "Pneumonia", "T", "Tonsillitis");

    private Context context;
    private ActivityController<ItemsListActivity> controller;
    private ItemsListActivity activity;

    @Before
    public void unpack() throws Exception {
        // Runs before each test, unpacking a fresh database and resetting the static helper, the
        // bus and the consent flag, so each test starts from the full list.
        context = TestData.unpack();
    }

    private void open() throws Exception {
        // setup takes the activity through create, start and resume, but the rows arrive later
        // from loading, hence the wait.
        controller = Robolectric.buildActivity(ItemsListActivity.class).setup();
        activity = controller.get();
        waitForRows(ALL);
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.item_list);
    }

    /** The list's rows, section headers included, as they are bound. */
    private List<TextView> rowViews() {
        RecyclerView list = list();
        RecyclerView.Adapter adapter = list.getAdapter();
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binding a fresh holder for every position reads all rows, not only the ones laid out
            // on screen; headers and titles are both TextViews, so the cast holds for each.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add((TextView) holder.itemView);
        }
        return rows;
    }

    private List<String> rows() {
        List<String> texts = new ArrayList<>();
        for (TextView row : rowViews()) {
            texts.add(row.getText().toString());
        }
        return texts;
    }

    private void waitForRows(List<String> expected) throws Exception {
        TestData.waitFor(() -> rows().equals(expected));
    }

    private void tapRow(String name) throws Exception {
        rowViews().get(rows().indexOf(name)).performClick();
        // A tap opens the detail asynchronously, so the wait ends only when the fragment exists
        // and the toolbar shows that name.
        TestData.waitFor(() -> detail() != null && name.equals(title()));
    }

    private DetailFragment detail() {
        return (DetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.item_detail_container);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private RecyclerView drawerList() {
        // The drawer layout is the content view's first child, and its second child is the
        // drawer's RecyclerView.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (RecyclerView) drawer.getChildAt(1);
    }

    /** Clicks a drawer row: 0 home, 1 favorites, 2 history, 4 settings, 6 mail, 7 about, 9 licences. */
    private void drawer(int position) {
        RecyclerView list = drawerList();
        // Binding a fresh holder and clicking it fires the drawer's item click without opening the
        // drawer.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    private void back() {
        activity.onBackPressed();
    }

    private String nextActivity() {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsTitlesInSections() throws Exception {
        open();
        assertEquals("Medical Reference", title());
        SectionedCursorAdapter adapter = (SectionedCursorAdapter) list().getAdapter();
        // sectionIndexer lists the first letters in order, one for each header row.
        assertEquals(List.of("A", "B", "D", "I", "M", "P", "T"), List.of(adapter.sectionIndexer.getSections()));
    }

    @Test
    public void typingFiltersAndHighlightsAndASearchIntentSearches() throws Exception {
        open();
        // Passing false submits nothing; the list filters as the text changes.
        activity.searchView.setQuery("pneu", false);
        waitForRows(List.of("P", "Pneumonia"));
        Spanned pneumonia = (Spanned) rowViews().get(1).getText();
        StyleSpan bold = pneumonia.getSpans(0, pneumonia.length(), StyleSpan.class)[0];
        // The bold span covers exactly the four typed letters inside Pneumonia.
        assertEquals(4, pneumonia.getSpanEnd(bold) - pneumonia.getSpanStart(bold));
        // The side index is hidden while a filter is active.
        assertEquals(View.GONE, activity.findViewById(R.id.side_index).getVisibility());

        // A search intent sent to the running activity replaces the filter and also writes the
        // query back into the search view.
        activity.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "asth"));
        waitForRows(List.of("A", "Asthma"));
        assertEquals("asth", activity.searchView.getQuery().toString());
    }

    @Test
    public void aSideIndexLetterScrollsToItsSectionAndHashOpensSearch() throws Exception {
        open();
        SideIndexView index = (SideIndexView) activity.findViewById(R.id.side_index);
        // "#", then the seven letters: "D" is the fourth of eight
        float letterD = index.getHeight() * 3.5f / 8;
        // A tap on D should bring row 5, the D header, to the top, after A, Anemia, Asthma, B and
        // Bronchitis.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letterD, 0));
        TestData.waitFor(() -> ((LinearLayoutManager) list().getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 5);
        // A y of 1 pixel falls in the first slot, the hash sign, which expands the search view.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 1, 0));
        assertFalse(activity.searchView.isIconified());
    }

    @Test
    public void aRowAndALinkOpenTheirDetailsAndBackReturns() throws Exception {
        open();
        tapRow("Influenza");
        TextView text = (TextView) detail().getView().findViewById(R.id.detail_text);
        Spanned ref = (Spanned) text.getText();
        // The first link in Influenza's text reads pneumonia and opens that entry in the same
        // detail container.
        ClickableSpan link = ref.getSpans(0, ref.length(), ClickableSpan.class)[0];
        assertEquals("pneumonia", ref.subSequence(ref.getSpanStart(link), ref.getSpanEnd(link)).toString());
        link.onClick(text);
        TestData.waitFor(() -> "Pneumonia".equals(title()));
        // Each Back goes one step: first to the detail that held the link, then out of the details
        // to the list title.
        back();
        assertEquals("Influenza", title());
        back();
        assertNull(detail());
        assertEquals("Medical Reference", title());
    }

    @Test
    public void aFavoriteShowsInTheFavoritesSection() throws Exception {
        open();
        tapRow("Influenza");
        CheckBox favorite = (CheckBox) detail().getView().findViewById(R.id.detail_favorite);
        assertFalse(favorite.isChecked());
        // Ticking the box stores the favorite straight away, so it is listed once the detail is
        // left.
        favorite.performClick();
        back();
        drawer(1);
        waitForRows(List.of("I", "Influenza"));
        assertEquals("Favorites", title());
        assertEquals(1L, ((b_2) drawerList().getAdapter()).b());
        assertFalse(activity.findViewById(R.id.side_index).getVisibility() == View.VISIBLE);

        tapRow("Influenza");
        assertTrue(((CheckBox) detail().getView().findViewById(R.id.detail_favorite)).isChecked());
        back();
        drawer(0);
        waitForRows(ALL);
        assertEquals("Medical Reference", title());
        assertEquals(0L, ((b_2) drawerList().getAdapter()).b());
    }

    @Test
    public void openedDetailsShowInHistoryNewestFirst() throws Exception {
        open();
        tapRow("Asthma");
        back();
        tapRow("Influenza");
        back();
        drawer(2);
        // History is newest first, Influenza before Asthma, with a header per row, so headers
        // follow that order and not the alphabet.
        waitForRows(List.of("I", "Influenza", "A", "Asthma"));
        assertEquals("History", title());
    }

    @Test
    public void theSectionSurvivesRecreation() throws Exception {
        open();
        drawer(2);
        // Waiting for the empty history confirms the switch to that section before the activity is
        // recreated.
        waitForRows(List.of());
        // recreate destroys and rebuilds the activity; the History title and drawer selection must
        // survive it.
        controller.recreate();
        activity = controller.get();
        assertEquals("History", title());
        assertEquals(2L, ((b_2) drawerList().getAdapter()).b());
    }

    @Test
    public void theDetailImageOpensTheGallery() throws Exception {
        open();
        tapRow("Influenza");
        detail().getView().findViewById(R.id.detail_image).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The image click passes the item's id plus IMAGE_ID_OFFSET, the same key the provider
        // uses for image lists.
        assertEquals(5 + AppConstants.IMAGE_ID_OFFSET, intent.getIntExtra("item_id", 0));
        // Robolectric only records the start, so the gallery is built from that intent by hand.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.container);
        assertEquals(2, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        // The first page shows the image's description, its source text and the 64-pixel-wide
        // bitmap.
        assertEquals("Virus particles, drawn", ((TextView) page.findViewById(R.id.gallery_description_text)).getText().toString());
        assertEquals("file:///android_asset/images/influenza1.png", ((TextView) page.findViewById(R.id.gallery_source)).getText().toString());
        assertEquals(64, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) page.findViewById(R.id.imgDisplay)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void theDrawerOpensTheOtherScreensAndMail() throws Exception {
        open();
        drawer(4);
        assertEquals(SettingsActivity.class.getName(), nextActivity());
        drawer(7);
        assertEquals(AboutActivity.class.getName(), nextActivity());
        drawer(9);
        assertEquals(AboutLibraries.class.getName(), nextActivity());
        drawer(6);
        // The mail row starts a chooser; the mail intent is wrapped in its EXTRA_INTENT, and the
        // address is the scheme-specific part of that intent's data.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
        ViewGroup about = (ViewGroup) Robolectric.buildActivity(AboutActivity.class).setup().get().findViewById(android.R.id.content);
        assertTrue(((TextView) about.getChildAt(0)).getText().toString().endsWith("Version 1.0."));
    }

    @Test
    public void thePrivacyPolicyMustBeAccepted() throws Exception {
        // With consent cleared before opening, the screen shows the policy dialog.
        StaticData.isConsentPrivacyPolicy = false;
        open();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestData.waitFor(() -> !dialog.isShowing());
        // Accepting writes the flag to the static_data preferences, not only to the static field.
        assertTrue(context.getSharedPreferences("static_data", 0).getBoolean("isConsentPrivacyPolicy", false));

        // Consent is cleared again for a second open, and the negative button must finish the
        // activity.
        StaticData.isConsentPrivacyPolicy = false;
        open();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestData.waitFor(() -> activity.isFinishing());
    }

    @Test
    public void theRateDialogFollowsItsRule() throws Exception {
        // With firstStartCount at 2 no rate dialog appears; at 3, with the first start set to now,
        // it does, and the count is reset to 0.
        StaticData.isDetailsStartRate = true;
        StaticData.firstStartCount = 2;
        open();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dlgRate"));

        StaticData.firstStartCount = 3;
        StaticData.dateFirstStart = System.currentTimeMillis();
        open();
        DialogFragment rate = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dlgRate");
        assertEquals(0, StaticData.firstStartCount);
        ((AlertDialog) rate.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // onRate goes back to false once the positive button has opened the store page.
        TestData.waitFor(() -> !StaticData.onRate);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        assertFalse(StaticData.onRate);
    }

    @Test
    public void aLanguageChangeRestartsTheAppThroughFirstPrepare() throws Exception {
        open();
        drawer(4);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Pausing and then resuming the list around the settings change mirrors coming back from
        // settings, when the list acts on the restart flag.
        controller.pause();
        ListView list = (ListView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        // Row 1 of the language list holds ru.
        list.performItemClick(null, 1, 1);
        assertEquals("ru", StaticData.lang);
        controller.resume();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The restart is an AlarmManager alarm whose pending intent starts FirstPrepare, and the
        // list finishes itself.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(FirstPrepare.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        controller = Robolectric.buildActivity(ItemsListActivity.class).setup();
        activity = controller.get();
        // In Russian the new list has five titles and five headers, ten rows in all, with Анемия
        // second after its header.
        TestData.waitFor(() -> rows().size() == 10 && rows().get(1).equals("Анемия"));
    }
}
