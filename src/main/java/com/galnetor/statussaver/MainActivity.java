/*
 * Hosts four list screens as pages of a swipeable pager with a tab strip: status images, status
 * videos, saved images and saved videos. A side drawer jumps to the same pages. The pager reads
 * its tab titles from the drawer menu by position, and a drawer tap moves the pager to the entry's
 * order value, so the menu order and the fragments array must line up. A banner ad is requested
 * once, at creation.
 */
package com.galnetor.statussaver;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnetor.statussaver.fragments.DownloadImageFragment;
import com.galnetor.statussaver.fragments.DownloadVideoFragment;
import com.galnetor.statussaver.fragments.StatusImageFragment;
import com.galnetor.statussaver.fragments.StatusVideoFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

/**
 * Shows the status and saved lists in tabs; the drawer holds the same entries, in the same order.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.adView)
    AdView adView;
    AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, since the bound fields are looked up in the inflated
        // layout and every use below depends on them.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer_layout.addDrawerListener(toggle);
        // Brings the toolbar's drawer icon in line with the drawer's current open or closed state.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // The four pages are made once, and the adapter hands back these same instances for their
        // positions, so index 0 to 3 here is tab position 0 to 3.
        final Fragment[] fragments = {new StatusImageFragment(), new StatusVideoFragment(),
                new DownloadImageFragment(), new DownloadVideoFragment()};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // A title comes from the drawer menu item at the same index, so the menu needs at
                // least four items in tab order; in the tests position 3 reads Saved Videos.
                return navigationView.getMenu().getItem(position).getTitle();
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each drawer entry's order is the position of its tab.
        viewPager.setCurrentItem(item.getOrder());
        drawer_layout.closeDrawer(GravityCompat.START);
        // Returning true reports the tap as handled, so the drawer shows the entry as selected.
        return true;
    }
}
