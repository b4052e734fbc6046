/*
 * Hosts two pages, the textbook list and the textbook-analysis list, in a ViewPager under a
 * two-segment tab bar, and keeps the selected tab and the visible page in step in both directions.
 * MyPagerAdapter reads mFragments and mTitles by index, so their orders must match: index 0 is the
 * reading list and index 1 the analysis list.
 */
package com.elviza.chinesestudy.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dqh.basemoudle.base.BaseFragment;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elviza.chinesestudy.R;

import java.util.ArrayList;

public class DianDuFragment extends BaseFragment {
    SegmentTabLayout mTabLayout;
    ViewPager vp;

    @Override
    protected void bindView(View view) {
        mTabLayout = view.findViewById(R.id.mTabLayout);
        vp = view.findViewById(R.id.vp);
    }

    @Override
    protected void onLazyLoad() {
        mFragments.add(new DianBoListFragment());
        mFragments.add(new DianBoJieXiListFragment());
        vp.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // A limit of 2 covers the only other page, so neither page is torn down while swiping and
        // each keeps its loaded list.
        vp.setOffscreenPageLimit(2);
        mTabLayout.setTabData(mTitles);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors swipes back to the tab bar; together with onTabSelect, this keeps both
                // widgets on the same index.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vp.setCurrentItem(0);

    }

    private String[] mTitles = new String[]{"课本点读", "课本解析"};

    @Override
    protected int getLayoutId() {
        return R.layout.diandu_fragment;
    }

    @Override
    public void initParmers(Bundle arguments) {

    }

    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The page count comes from mFragments, and getPageTitle indexes mTitles with the same
            // position, so both collections need equal length.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    private ArrayList<Fragment> mFragments = new ArrayList<>();
}
