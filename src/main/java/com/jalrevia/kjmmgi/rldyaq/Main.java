/*
 * Main screen that shows five fragment pages in a ViewPager kept in step with a bottom navigation
 * bar, plus a toolbar options menu with rate, share, disclaimer and privacy dialogs. Tapping a
 * navigation item moves the pager, and the page listener then checks the matching item, sets the
 * toolbar title, shows or hides the host fragment's view and records a tag that openTrackList
 * passes to TrackListActivity. A banner ad is loaded at creation only when online, using a unit id
 * read from Preferences. Back either pops the fragment back stack or opens a rating prompt.
 */
package com.jalrevia.kjmmgi.rldyaq;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.jalrevia.kjmmgi.rldyaq.a.TrackListActivity;
import com.jalrevia.kjmmgi.rldyaq.b.BannerAdManager;
import com.jalrevia.kjmmgi.rldyaq.d.FragmentPageAdapter;
import com.jalrevia.kjmmgi.rldyaq.e.AppConstants;
import com.jalrevia.kjmmgi.rldyaq.e.DialogStrings;
import com.jalrevia.kjmmgi.rldyaq.e.Links;
import com.jalrevia.kjmmgi.rldyaq.e.PrefKeys;
import com.jalrevia.kjmmgi.rldyaq.h.ConsentManager;
import com.jalrevia.kjmmgi.rldyaq.h.Preferences;
import com.jalrevia.kjmmgi.rldyaq.i.FavoriteFragment;
import com.jalrevia.kjmmgi.rldyaq.i.HostFragment;
import com.jalrevia.kjmmgi.rldyaq.i.LocalFragment;
import com.jalrevia.kjmmgi.rldyaq.i.MoreFragment;
import com.jalrevia.kjmmgi.rldyaq.i.SongsFragment;
import com.jalrevia.kjmmgi.rldyaq.i.VideoFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Objects;

public class Main extends AppCompatActivity implements AppConstants {

    /**
     * Created in onCreate; its banner is loaded into adViewContainer only when the device is
     * online at creation.
     */
    public BannerAdManager bannerAdManager;

    BottomNavigationView bottomNavigationView;
    ViewPager viewPager;
    private FrameLayout adViewContainer;
    HostFragment hostFragment;
    /**
     * Index of the page last reported to onPageSelected, used to uncheck its navigation item
     * before checking the new one; starts at 0 to match the first page.
     */
    int currentPage = 0;
    Preferences preferences;
    /**
     * Static, so the value outlives this activity instance and is shared by every Main;
     * openTrackList sends it as the TAG extra and onPageSelected rewrites it on each page change.
     */
    private static String currentTag = "home";
    ConsentManager consentManager;

    private void showDisclaimerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
        builder.setTitle(DialogStrings.disclaimerTitle);
        // The disclaimer text is parsed as HTML, so tags in it are rendered rather than shown
        // literally.
        builder.setMessage(Html.fromHtml(DialogStrings.disclaimerMessage));
        builder.setNegativeButton(DialogStrings.closeLabel, new DialogInterface.OnClickListener() {
            // An empty listener still closes the dialog, because AlertDialog dismisses itself when
            // any of its buttons is clicked.
            public void onClick(DialogInterface dialog, int id) {}
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showPrivacyDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
        builder.setTitle(DialogStrings.privacyTitle);
        // The policy text comes from ConsentManager rather than DialogStrings and is likewise
        // rendered as HTML.
        builder.setMessage(Html.fromHtml(consentManager.getPrivacyPolicy()));
        builder.setNegativeButton(DialogStrings.closeLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {}
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener navListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    // Menu ids map to page indexes 0 to 4, which must match the order fragments
                    // are added in setupViewPager; moving the page fires onPageSelected, which
                    // updates title, host view and tag.
                    switch (item.getItemId()) {
                        case R.id.navigation_songs:
                            viewPager.setCurrentItem(0);
                            return true;
                        case R.id.navigation_local:
                            viewPager.setCurrentItem(1);
                            return true;
                        case R.id.navigation_video:
                            viewPager.setCurrentItem(2);
                            return true;
                        case R.id.navigation_favotite:
                            viewPager.setCurrentItem(3);
                            return true;
                        case R.id.navigation_more:
                            viewPager.setCurrentItem(4);
                            return true;
                    }
                    // Returning false for an unknown id tells BottomNavigationView not to show
                    // that item as selected.
                    return false;
                }
            };

    private void setupViewPager(ViewPager viewPager) {
        FragmentPageAdapter viewPagerAdapter =
                new FragmentPageAdapter(getSupportFragmentManager());
        // Add order fixes each fragment's page index: songs 0, local 1, video 2, favorite 3, more
        // 4.
        viewPagerAdapter.addFragment(new SongsFragment());
        viewPagerAdapter.addFragment(new LocalFragment());
        viewPagerAdapter.addFragment(new VideoFragment());
        viewPagerAdapter.addFragment(new FavoriteFragment());
        viewPagerAdapter.addFragment(new MoreFragment());
        viewPager.setAdapter(viewPagerAdapter);
    }

    public void openTrackList() {
        Intent intent = new Intent(Main.this, TrackListActivity.class);
        intent.putExtra("TAG", currentTag);
        startActivity(intent);
    }

    public void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
        builder.setTitle(DialogStrings.rateTitle);
        builder.setMessage(DialogStrings.rateMessage);
        builder.setPositiveButton(DialogStrings.rateLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                // The store link is Links.marketUrl with this app's package name appended;
                // startActivity throws ActivityNotFoundException if no installed app handles the
                // URI.
                goToMarket.setData(Uri.parse(Links.marketUrl + getPackageName()));
                startActivity(goToMarket);
            }
        });
        builder.setNeutralButton(DialogStrings.rateDismissLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {}
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(DialogStrings.shareType);
        // The shared text is Links.shareUrl followed by the package name, and the chooser lets the
        // user pick the receiving app.
        intent.putExtra(Intent.EXTRA_TEXT, Links.shareUrl + getPackageName());
        startActivity(Intent.createChooser(intent, DialogStrings.shareTitle));
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // A fragment is popped only when more than one entry is on the back stack; with one or
        // none the rating dialog appears, and super.onBackPressed is never called, so Back alone
        // never finishes this activity.
        if (fm.getBackStackEntryCount() > 1) fm.popBackStack();
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
            builder.setTitle("Love this App?");
            builder.setMessage("Rate us 5 - stars to help make this app even more awesome.\nThanks!");

            // A null listener makes Cancel simply dismiss the dialog.
            builder.setNegativeButton("Cancel", null);

            builder.setNeutralButton(
                    "Hide",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Hide sends the whole task to the background instead of finishing the
                            // activity, so its state is kept.
                            moveTaskToBack(true);
                        }
                    });

            builder.setPositiveButton(
                    "Confirm",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                            goToMarket.setData(Uri.parse(Links.marketUrl + getPackageName()));
                            startActivity(goToMarket);
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, since Android throws if content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferences = new Preferences(this);
        consentManager = new ConsentManager(this);
        bannerAdManager = new BannerAdManager();
        setContentView(R.layout.activity_main);
        adViewContainer = findViewById(R.id.ad_view_container);

        // With no stored unit id, the empty string default is what reaches loadBanner.
        String unit_id = preferences.getString(PrefKeys.bannerUnitId, "");

        // The banner is requested only if online at creation; nothing here retries it when
        // connectivity returns.
        if (App.isOnline()) {
            bannerAdManager.loadBanner(this, adViewContainer, unit_id);
        }

        // Expects activity_main to hold a HostFragment with id fragment; the cast or the T1 access
        // fails otherwise.
        hostFragment = (HostFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        hostFragment.T1.setVisibility(View.VISIBLE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Must come before getSupportActionBar below, which would otherwise return null and make
        // requireNonNull throw.
        setSupportActionBar(toolbar);

        bottomNavigationView = findViewById(R.id.nav_view);
        bottomNavigationView.setOnNavigationItemSelectedListener(navListener);

        viewPager = findViewById(R.id.viewPager);
        setupViewPager(viewPager);
        // The page listener is registered only afterwards, so this call does not reach
        // onPageSelected; the title for page 0 is set directly below instead.
        viewPager.setCurrentItem(0);

        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.app_name));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

                // Unchecks the previous page's item before checking the new one, so a swipe leaves
                // exactly the current page's item checked.
                bottomNavigationView.getMenu().getItem(currentPage).setChecked(false);

                bottomNavigationView.getMenu().getItem(i).setChecked(true);

                currentPage = i;

                // Example: swiping from page 0 to 2 unchecks item 0, checks item 2, stores 2, sets
                // the title to Video Music and the tag to video. Only page 4 hides the host
                // fragment's view, and it reuses the local tag.
                switch (currentPage) {
                    case 0:
                        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.app_name));
                        hostFragment.getView().setVisibility(View.VISIBLE);
                        currentTag = "home";
                        break;
                    case 1:
                        Objects.requireNonNull(getSupportActionBar()).setTitle("Local");
                        hostFragment.getView().setVisibility(View.VISIBLE);
                        currentTag = "local";
                        break;
                    case 2:
                        Objects.requireNonNull(getSupportActionBar()).setTitle("Video Music");
                        hostFragment.getView().setVisibility(View.VISIBLE);
                        currentTag = "video";
                        break;
                    case 3:
                        Objects.requireNonNull(getSupportActionBar()).setTitle("Favorite");
                        hostFragment.getView().setVisibility(View.VISIBLE);
                        currentTag = "fave";
                        break;
                    case 4:
                        Objects.requireNonNull(getSupportActionBar()).setTitle("More");
                        hostFragment.getView().setVisibility(View.GONE);
                        currentTag = "local";
                        break;
                    default:
                        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.app_name));
                        hostFragment.getView().setVisibility(View.VISIBLE);
                        currentTag = "home";
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rate:
                showRateDialog();
                break;
            case R.id.share:
                shareApp();
                break;
            case R.id.disclamer:
                showDisclaimerDialog();
                break;
            case R.id.privacy:
                showPrivacyDialog();
                break;
        }
        // Every item, handled here or not, is also passed to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }
}
