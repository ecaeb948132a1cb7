/*
 * Shows three product categories as swipeable tabs. The pager gets a FragmentPagerAdapter, and
 * setupWithViewPager then creates one tab per page, titled from getPageTitle. It also keeps the
 * selected tab and the swiped page in step.
 */
package com.mellevio.bd_mobile.product;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.mellevio.bd_mobile.R;
import com.mellevio.bd_mobile.product.Instrument.InstrumentFragment;
import com.mellevio.bd_mobile.product.dry.DryFragment;
import com.mellevio.bd_mobile.product.oil.OilFragment;

/**
 * The product catalogue: one tab per category.
 */
public class GalleryMainActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_main);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Setting the adapter first lets setupWithViewPager fill the tabs from it straight away.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are looked up by position, and their count is the page count. Adding a tab
         * therefore means adding a title here and a branch in getItem.
         */
        private static final String[] TITLES = {"Oil", "Dry", "Instrument"};

        ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet, so returning a new instance each time is expected. Position 0 gives Oil and 1
            // gives Dry; any other position gives Instrument, and getCount limits positions to 0
            // through 2.
            if (position == 0) {
                return new OilFragment();
            } else if (position == 1) {
                return new DryFragment();
            }
            return new InstrumentFragment();
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
