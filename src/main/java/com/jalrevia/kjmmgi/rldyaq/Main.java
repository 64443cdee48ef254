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

import androidx.appcompat.app.a;
import androidx.appcompat.app.p;
import androidx.appcompat.app.q;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.j0;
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

/**
 * Hosts the five-tab pager, bottom navigation, banner area and menu dialogs.
 */
public class Main extends q implements AppConstants {

    public BannerAdManager bannerAdManager;

    BottomNavigationView bottomNavigationView;
    ViewPager viewPager;
    private FrameLayout adViewContainer;
    HostFragment hostFragment;
    int currentPage = 0;
    Preferences preferences;
    /**
     * Static, so the last tab's tag outlives this activity instance and is what openTrackList
     * sends.
     */
    private static String currentTag = "home";
    ConsentManager consentManager;

    private void showDisclaimerDialog() {
        p.a builder = new p.a(Main.this);
        builder.l(DialogStrings.disclaimerTitle);
        builder.f(Html.fromHtml(DialogStrings.disclaimerMessage));
        builder.h(DialogStrings.closeLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {}
        });
        p dialog = builder.a();
        dialog.show();
    }

    private void showPrivacyDialog() {
        p.a builder = new p.a(Main.this);
        builder.l(DialogStrings.privacyTitle);
        builder.f(Html.fromHtml(consentManager.getPrivacyPolicy()));
        builder.h(DialogStrings.closeLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {}
        });
        p dialog = builder.a();
        dialog.show();
    }

    /**
     * Item ids map to pager positions 0 to 4. This order must match the fragment order in
     * setupViewPager. Unknown ids return false.
     */
    private BottomNavigationView.d_2 navListener =
            new BottomNavigationView.d_2() {
                @Override
                public boolean a(MenuItem item) {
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
                    return false;
                }
            };

    /**
     * Add order defines the page indices used by navListener and by the page-change switch in
     * onCreate.
     */
    private void setupViewPager(ViewPager viewPager) {
        FragmentPageAdapter viewPagerAdapter =
                new FragmentPageAdapter(r());
        viewPagerAdapter.addFragment(new SongsFragment());
        viewPagerAdapter.addFragment(new LocalFragment());
        viewPagerAdapter.addFragment(new VideoFragment());
        viewPagerAdapter.addFragment(new FavoriteFragment());
        viewPagerAdapter.addFragment(new MoreFragment());
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Sends the tag of the last selected page under the "TAG" extra.
     */
    public void openTrackList() {
        Intent intent = new Intent(Main.this, TrackListActivity.class);
        intent.putExtra("TAG", currentTag);
        startActivity(intent);
    }

    public void showRateDialog() {
        p.a builder = new p.a(Main.this);
        builder.l(DialogStrings.rateTitle);
        builder.f(DialogStrings.rateMessage);
        builder.j(DialogStrings.rateLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                // The package name is appended to Links.marketUrl so the link points at this app's
                // own listing.
                goToMarket.setData(Uri.parse(Links.marketUrl + getPackageName()));
                startActivity(goToMarket);
            }
        });
        builder.g(DialogStrings.rateDismissLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {}
        });
        p dialog = builder.a();
        dialog.show();
    }

    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(DialogStrings.shareType);
        intent.putExtra(Intent.EXTRA_TEXT, Links.shareUrl + getPackageName());
        startActivity(Intent.createChooser(intent, DialogStrings.shareTitle));
    }

    @Override
    public void onBackPressed() {
        j0 fm = r();
        // When fm.b0() reports more than one, fm.D0() runs instead. Otherwise the rating prompt
        // replaces the default back handling, so back never finishes the activity from here.
        if (fm.b0() > 1) fm.D0();
        else {
            p.a builder = new p.a(Main.this);
            builder.l("Love this App?");
            builder.f("Rate us 5 - stars to help make this app even more awesome.\nThanks!");

            builder.h("Cancel", null);

            builder.g(
                    "Hide",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Sends the whole task to the background without finishing the
                            // activity.
                            moveTaskToBack(true);
                        }
                    });

            builder.j(
                    "Confirm",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                            goToMarket.setData(Uri.parse(Links.marketUrl + getPackageName()));
                            startActivity(goToMarket);
                        }
                    });
            p dialog = builder.a();
            dialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView or Android throws, so both
        // window calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferences = new Preferences(this);
        consentManager = new ConsentManager(this);
        bannerAdManager = new BannerAdManager();
        setContentView(R.layout.activity_main);
        adViewContainer = findViewById(R.id.ad_view_container);

        String unit_id = preferences.getString(PrefKeys.bannerUnitId, "");

        // No banner is loaded when offline at creation, and none of the lifecycle methods below
        // retry it.
        if (App.isOnline()) {
            bannerAdManager.loadBanner(this, adViewContainer, unit_id);
        }

        // The cast throws if R.id.fragment holds another fragment type. The fragment exists only
        // after setContentView above.
        hostFragment = (HostFragment) r().W(R.id.fragment);
        hostFragment.T1.setVisibility(View.VISIBLE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        H(toolbar);

        bottomNavigationView = findViewById(R.id.nav_view);
        bottomNavigationView.setOnNavigationItemSelectedListener(navListener);

        viewPager = findViewById(R.id.viewPager);
        setupViewPager(viewPager);
        // Page 0 matches the initial title set below and the initial "home" tag.
        viewPager.setCurrentItem(0);

        Objects.requireNonNull(A()).w(getString(R.string.app_name));

        viewPager.b(new ViewPager.j() {
            @Override
            public void a(int i, float v, int i1) {
            }

            @Override
            public void c(int i) {

                // Unchecks the previously tracked item before checking the new one. currentPage
                // must stay in step with the pager or a stale item stays checked.
                bottomNavigationView.getMenu().getItem(currentPage).setChecked(false);

                bottomNavigationView.getMenu().getItem(i).setChecked(true);

                currentPage = i;

                // Sets the title, host fragment view visibility and tag for each page. Only page 4
                // hides the host fragment view.
                switch (currentPage) {
                    case 0:
                        Objects.requireNonNull(A()).w(getString(R.string.app_name));
                        hostFragment.K().setVisibility(View.VISIBLE);
                        currentTag = "home";
                        break;
                    case 1:
                        Objects.requireNonNull(A()).w("Local");
                        hostFragment.K().setVisibility(View.VISIBLE);
                        currentTag = "local";
                        break;
                    case 2:
                        Objects.requireNonNull(A()).w("Video Music");
                        hostFragment.K().setVisibility(View.VISIBLE);
                        currentTag = "video";
                        break;
                    case 3:
                        Objects.requireNonNull(A()).w("Favorite");
                        hostFragment.K().setVisibility(View.VISIBLE);
                        currentTag = "fave";
                        break;
                    case 4:
                        Objects.requireNonNull(A()).w("More");
                        hostFragment.K().setVisibility(View.GONE);
                        currentTag = "local";
                        break;
                    default:
                        Objects.requireNonNull(A()).w(getString(R.string.app_name));
                        hostFragment.K().setVisibility(View.VISIBLE);
                        currentTag = "home";
                        break;
                }
            }

            @Override
            public void b(int i) {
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
        // Handled items still fall through to super, so the return value always comes from the
        // parent.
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
    protected void w() {
        super.w();
    }
}
