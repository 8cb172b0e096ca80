/*
 * Shows two tabs, mobile recharge and bank transfer, by setting a FragmentPagerAdapter on a
 * ViewPager and letting a TabLayout build its tabs from that adapter.
 */
package com.lorsalin.luckytime.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.application.oneadpro.R;

/**
 * The drawer's Recharge screen: mobile recharge and bank transfer as two tabs.
 */
public class RechargeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recharge, container, false);

        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewpagerrecharge);
        // Child fragment manager, so the tabs' fragments live and die with this screen.
        viewPager.setAdapter(new RechargePagerAdapter(getChildFragmentManager()));
        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabsrecharge);
        // setupWithViewPager makes one tab per page from getCount and getPageTitle. The titles and
        // the getItem order must therefore stay in step.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    static final class RechargePagerAdapter extends FragmentPagerAdapter {

        RechargePagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gives the bank transfer page; with a count of 2, that is
            // only position 1. FragmentPagerAdapter calls getItem only when it holds no fragment
            // for that position, so creating a new instance here is what it expects.
            return position == 0 ? new MobiRechargeFragment() : new BankTrasferFragment();
        }

        @Override
        public int getCount() {
            // Adding a tab means changing this count, getItem and getPageTitle together.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Mobile Recharge" : "Bank Transfer";
        }
    }
}
