/*
 * Shows a textbook picker title above a two-tab pager of character lists for one book and class
 * index. newInstance stores the book position and class index as arguments, and initParmers reads
 * them back. onLazyLoad wires the click handlers, sets the title from bookArr and builds the
 * pager. Both child pages are kept in fields, so the bottom-list picker and the pinyin show/hide
 * buttons push a new book position or pinyin flag into both pages in place. The click handlers are
 * attached before the pages exist, but they only read the child fields when clicked, after
 * initTabViewPager has filled them.
 */
package com.elviza.chinesestudy.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dqh.basemoudle.base.BaseFragment;
import com.dqh.basemoudle.util.UiUtil;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.elviza.chinesestudy.R;

import java.util.ArrayList;

public class ShengZiFragment  extends BaseFragment {
    SegmentTabLayout mTabLayout;
    ViewPager vp;
    private String[] mTitles = {"识字表", "写字表"};
    /**
     * Index into bookArr. It stays 0 until initParmers overwrites it, and it is also the item
     * pre-selected in the picker.
     */
    int selectBookPosition = 0;
    /**
     * Passed unchanged to both child pages. Nothing in this class changes it after initParmers.
     */
    int nowClassIndex = 0;
    /**
     * Starts true, so both pages first show pinyin. The two toggle buttons flip it and push it to
     * both pages.
     */
    boolean isShowPinYin = true;
    /**
     * Twelve books in grade order, indexed by book position. For example, position 3 gives 二年级下册
     * and position 4 gives 三年级上册.
     */
    String[] bookArr = {"一年级上册", "一年级下册", "二年级上册", "二年级下册", "三年级上册", "三年级下册", "四年级上册", "四年级下册", "五年级上册", "五年级下册", "六年级上册", "六年级下册"};
    /**
     * A click on one of these hides it and shows the other, so after a click exactly one of them
     * is visible.
     */
    View iv_hidden, iv_show;
    TextView title_nianji;

    protected void bindView(View view) {
        title_nianji = view.findViewById(R.id.title_nianji);
        mTabLayout = view.findViewById(R.id.mTabLayout);
        vp = view.findViewById(R.id.vp);
        iv_hidden = view.findViewById(R.id.iv_hidden);
        iv_show = view.findViewById(R.id.iv_show);
    }

    /**
     * The keys "bookPosition" and "nowClassIndex" must match the ones initParmers reads.
     */
    public static ShengZiFragment newInstance(int position, int nowClassIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("bookPosition", position);
        bundle.putInt("nowClassIndex", nowClassIndex);
        ShengZiFragment fragment = new ShengZiFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initParmers(Bundle parmer) {
        // Bundle.getInt returns 0 for a missing key, so an argument bundle without these keys
        // opens the first book.
        selectBookPosition = parmer.getInt("bookPosition");
        nowClassIndex = parmer.getInt("nowClassIndex");
    }


    protected int getLayoutId() {
        return R.layout.fragment_shengzi;
    }

    /**
     * The order must match mTitles, because the adapter takes both the count and each page from
     * this list by position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onLazyLoad() {
        // Handlers are bound before the pages exist. This is safe to order this way only because
        // they touch the pages when clicked, not when bound.
        initClick();
        // A position outside 0..11 would throw ArrayIndexOutOfBoundsException here.
        title_nianji.setText(bookArr[selectBookPosition]);
        initTabViewPager();
    }

    ShengZiChildFragment shengZiChildFragmentShiZi;
    ShengZiChildFragment shengZiChildFragmentXieZi;

    private void initTabViewPager() {
        // The third argument picks the list: 0 for 识字表 and 1 for 写字表, matching the order of
        // mTitles. The fields hold the two pages shown, so the picker and the pinyin toggle update
        // them in place instead of recreating them.
        mFragments.add(shengZiChildFragmentShiZi = ShengZiChildFragment.newInstance(isShowPinYin, selectBookPosition, 0, nowClassIndex));
        mFragments.add(shengZiChildFragmentXieZi = ShengZiChildFragment.newInstance(isShowPinYin, selectBookPosition, 1, nowClassIndex));
        // Uses the child fragment manager because the pages are nested inside this fragment.
        vp.setAdapter(new MyPagerAdapter(getChildFragmentManager()));

        mTabLayout.setTabData(mTitles);
        // Tab taps move the pager, and the page listener below moves the tab on swipes, so the two
        // stay in step in both directions.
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
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPx) {
            }
        });
        // Opens on the 识字表 page, index 0.
        vp.setCurrentItem(0);
    }

    /**
     * Serves the prebuilt pages from mFragments instead of creating new ones in getItem.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title index equals the page index, so mTitles and mFragments must keep the same
            // length and order.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // After a restore the pager shows its restored pages without asking getItem, so the
            // fields follow the pages it hands back.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // With only two pages, any position other than 0 is the 写字表 page.
            if (position == 0) {
                shengZiChildFragmentShiZi = (ShengZiChildFragment) fragment;
            } else {
                shengZiChildFragmentXieZi = (ShengZiChildFragment) fragment;
            }
            return fragment;
        }

    }

    private void initClick() {
        // The title stays selected from beforeShow until onDismiss, so its selector styling marks
        // the open popup. isDestroyOnDismiss means each click builds a fresh list with the current
        // selectBookPosition highlighted.
        title_nianji.setOnClickListener(view -> new XPopup.Builder(getContext())
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        title_nianji.setSelected(false);
                    }

                    @Override
                    public void beforeShow(BasePopupView popupView) {
                        title_nianji.setSelected(true);
                    }

                    @Override
                    public void beforeDismiss(BasePopupView popupView) {

                    }

                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }

                    @Override
                    public void onCreated(BasePopupView popupView) {

                    }

                    @Override
                    public void onDrag(BasePopupView popupView, int value, float percent, boolean upOrLeft) {

                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView popupView, int height) {

                    }
                })
                .isDestroyOnDismiss(true)
                .asBottomList("请选择课本", bookArr, null,
                        selectBookPosition, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Picking 三年级上册 gives position 4. The title shows that text, and
                                // both pages reload for book 4 without being recreated.
                                selectBookPosition = position;
                                title_nianji.setText(text);
                                shengZiChildFragmentShiZi.setPageData(selectBookPosition);
                                shengZiChildFragmentXieZi.setPageData(selectBookPosition);
                            }
                        }).show());
        iv_hidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides pinyin. It shows the "show" button, sets the flag to false and pushes it
                // to both pages.
                UiUtil.visible(iv_show);
                UiUtil.gone(iv_hidden);
                isShowPinYin = false;
                shengZiChildFragmentShiZi.setShowPinYin(isShowPinYin);
                shengZiChildFragmentXieZi.setShowPinYin(isShowPinYin);
            }
        });
        iv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reverse of the hide handler. It restores the "hide" button and turns pinyin
                // back on in both pages.
                UiUtil.visible(iv_hidden);
                UiUtil.gone(iv_show);
                isShowPinYin = true;
                shengZiChildFragmentShiZi.setShowPinYin(isShowPinYin);
                shengZiChildFragmentXieZi.setShowPinYin(isShowPinYin);
            }
        });
    }
}
