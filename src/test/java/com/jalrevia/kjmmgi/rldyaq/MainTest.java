/*
 * Checks Main as it is built right after launch: the banner for each network state, the bottom
 * navigation and pager kept in step, the options menu dialogs and the intents they start, back
 * handling, and the track list opened from the host button. Each test builds a new Main and drains
 * the main looper so that posted work, such as fragment commits, has already run. Menu items and
 * dialog buttons are clicked through Robolectric shadows. Started intents are read back from the
 * shadow activity in the order they were started.
 */
package com.jalrevia.kjmmgi.rldyaq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalrevia.kjmmgi.rldyaq.a.TrackListActivity;
import com.jalrevia.kjmmgi.rldyaq.e.PrefKeys;
import com.jalrevia.kjmmgi.rldyaq.h.ConsentManager;
import com.jalrevia.kjmmgi.rldyaq.h.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// Main as Splash opens it, and the track list it starts
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * The market prefix plus the app's package name; the rate button in the menu and the one after
     * back must both open it.
     */
    private static final String market = "market://details?id=com.jalrevia.kjmmgi.rldyaq";

    /**
     * Idling after setup runs whatever Main posted during create, start and resume.
     */
    private static Main startMain() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Returns the dialog the menu item shows, which is the most recent one.
     */
    private static AlertDialog clickMenu(Main main, int id) {
        shadowOf(main).clickMenuItem(id);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the data URI of the activity that the button starts.
     */
    private static String click(Main main, AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    // Taps the host button on the given tab
    private static TrackListActivity openTrackList(int tab) {
        Main main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(tab);
        ShadowLooper.idleMainLooper();
        main.hostFragment.T1.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The captured intent, with its TAG extra, is replayed to build the track list.
        return Robolectric.buildActivity(TrackListActivity.class, intent).setup().get();
    }

    @Test
    public void bannerWithTheStoredUnitShowsOnlyWhenOnline() {
        FrameLayout container = startMain().findViewById(R.id.ad_view_container);
        String unitId = new Preferences(container.getContext()).getString(PrefKeys.bannerUnitId, "");
        // Child 0 must be a banner carrying the unit id stored in Preferences.
        assertEquals(unitId, ((AdView) container.getChildAt(0)).getAdUnitId());

        LaunchTest.goOffline();
        container = startMain().findViewById(R.id.ad_view_container);
        // Offline, the container is left empty.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void tabsAndPagerStayInStep() {
        Main main = startMain();
        BottomNavigationView navigation = main.findViewById(R.id.nav_view);
        ViewPager pager = main.findViewById(R.id.viewPager);
        View host = main.hostFragment.getView();

        navigation.setSelectedItemId(R.id.navigation_video);
        ShadowLooper.idleMainLooper();
        // The video item maps to page 2 and the title "Video Music", and the host fragment stays
        // visible.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Video Music", main.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, host.getVisibility());

        // Moving the pager directly must check the matching menu item, so the two stay in step
        // both ways; on page 4 the host is hidden.
        pager.setCurrentItem(4);
        ShadowLooper.idleMainLooper();
        assertTrue(navigation.getMenu().getItem(4).isChecked());
        assertFalse(navigation.getMenu().getItem(2).isChecked());
        assertEquals("More", main.getSupportActionBar().getTitle());
        assertEquals(View.GONE, host.getVisibility());
    }

    @Test
    public void optionsMenuDialogsAndShare() {
        Main main = startMain();
        // The rate dialog's positive button opens the market link.
        assertEquals(market, click(main, clickMenu(main, R.id.rate), DialogInterface.BUTTON_POSITIVE));

        shadowOf(main).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text travels inside the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.jalrevia.kjmmgi.rldyaq",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // The privacy dialog must show the HTML policy rendered to plain text.
        assertTrue(message(clickMenu(main, R.id.disclamer)).startsWith("This app plays"));
        assertEquals(Html.fromHtml(new ConsentManager(main).getPrivacyPolicy()).toString(),
                message(clickMenu(main, R.id.privacy)));
    }

    @Test
    public void backAsksForARatingUnlessThereIsABackStack() {
        Main main = startMain();
        // With an empty back stack, back shows the rate dialog.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(market, click(main, dialog, DialogInterface.BUTTON_POSITIVE));

        ShadowDialog.reset();
        FragmentManager fragments = main.getSupportFragmentManager();
        // Two back stack entries: back must pop one and show no dialog.
        for (int i = 0; i < 2; i++) {
            fragments.beginTransaction().add(new Fragment(), "page" + i).addToBackStack(null).commit();
            fragments.executePendingTransactions();
        }
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(1, fragments.getBackStackEntryCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void hostButtonListsTheCurrentTabsMedia() {
        ContentValues video = new ContentValues();
        video.put(MediaStore.MediaColumns.TITLE, "Concert");
        // Inserting one row gives the video query a single title.
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video);

        TrackListActivity list = openTrackList(R.id.navigation_video);
        // The tag equals the tab's name, and the list uses it as its title.
        assertEquals("video", list.getTitle());
        ListView items = list.findViewById(R.id.list);
        assertEquals("Concert", items.getAdapter().getItem(0));
        // A non-empty adapter hides the empty view.
        assertEquals(View.GONE, list.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void emptyTrackListSaysSo() {
        // The "local" tag is queried as audio, and no audio rows exist here.
        TrackListActivity list = openTrackList(R.id.navigation_local);
        assertEquals("local", list.getTitle());
        assertEquals(0, ((ListView) list.findViewById(R.id.list)).getCount());
        // With no rows, the empty view is shown.
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
    }
}
