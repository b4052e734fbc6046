/*
 * Shows one grade's Chinese lesson book as a swipeable run of pages, with one YuWenDetailFragment
 * per page image and a side drawer listing the lessons. onCreate picks a JSON asset and a base URL
 * from the "from" extra. It flattens every lesson's images into one page list, then builds the
 * fragments, the drawer and the pager in that order. Lessons and pages point at each other by
 * index: each lesson stores its first page position and each page stores its lesson position,
 * while nowPageIndex and nowClassIndex track the current pair. Locked lessons open through a
 * rewarded-ad dialog, the unlock is saved with LockUtil, and the play mode and lock state are
 * pushed to the current page's fragment.
 */
package com.elviza.chinesestudy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dqh.basemoudle.BaseApplication;
import com.dqh.basemoudle.adutil.manager.ChaPingManager;
import com.dqh.basemoudle.adutil.manager.RwardManager;
import com.dqh.basemoudle.adutil.manager.listener.OnADRewardListener;
import com.dqh.basemoudle.gdt.OnDialogOnclikListener;
import com.dqh.basemoudle.gdt.UtilDialog;
import com.dqh.basemoudle.util.MediaPlayerUtil;
import com.dqh.basemoudle.util.SimulateNetAPI;
import com.dqh.basemoudle.util.Titlebar;
import com.dqh.basemoudle.util.ToastUtil;
import com.dqh.basemoudle.util.UiUtil;
import com.google.gson.Gson;
import com.elviza.chinesestudy.R;
import com.elviza.chinesestudy.bean.SaveUnlockInfoBean;
import com.elviza.chinesestudy.bean.YunWenBean;
import com.elviza.chinesestudy.fragment.YuWenDetailFragment;
import com.elviza.chinesestudy.util.LockUtil;

import java.util.ArrayList;
import java.util.List;

public class YuWenDetailActivity extends FragmentActivity {
    /**
     * Lessons in JSON order; a lesson's position here is the class number stored on each of its
     * pages.
     */
    List<YunWenBean.ListsBean> allClassList = new ArrayList<>();
    /**
     * Every page image of all lessons in order; its positions match fragmentList and the pager.
     */
    List<YunWenBean.ListsBean.ImagesBean> allPageList = new ArrayList<>();
    List<YuWenDetailFragment> fragmentList = new ArrayList<>();
    /**
     * Set per grade in setNianJiData and handed to every fragment with its image; stays empty when
     * from matches no case.
     */
    String baseUrl = "";
    /**
     * Position in allClassList of the current lesson; starts at 0 and follows the selected page or
     * a drawer tap.
     */
    int nowClassIndex;
    int nowPageIndex = 0;
    // The last page left while its class was open, where a cancelled unlock returns to.
    int openPageIndex = 0;
    int from;//年级

    View iv_back;

    ViewPager mViewPager;

    View iv_play;
    View iv_pause;
    TextView tv_page_num;

    View mulu;
    View xunhuan;
    View fudu;
    View diandu;

    DrawerLayout mDrawerLayout;
    RecyclerView left_drawer;
    BaseQuickAdapter ceHuaAdapter;

    View shengzi;

    /**
     * Holds 0, 1 or 2, as listed at the mode buttons; onCreate starts in mode 0 with the loop
     * button selected.
     */
    int playMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuwen_detail);
        Titlebar.initTitleBar(this);
        from = getIntent().getIntExtra("from", 0);

        findView();
        // Must run first, because the fragments, drawer and pager are all built from the lists it
        // fills.
        setNianJiData();
        // One fragment per page, in page order, so a fragment's index equals its pager position
        // and its allPageList index.
        for (YunWenBean.ListsBean.ImagesBean bean : allPageList) {
            fragmentList.add(YuWenDetailFragment.newInstance(baseUrl, bean));
        }
        initCeHua();
        initFragment();
        initOnClick();

        playMode = 0;
        xunhuan.setSelected(true);
        fudu.setSelected(false);
        diandu.setSelected(false);
    }

    private void findView() {
        iv_back = findViewById(R.id.iv_back);
        mViewPager = findViewById(R.id.mViewPager);

        iv_play = findViewById(R.id.iv_play);
        iv_pause = findViewById(R.id.iv_pause);
        tv_page_num = findViewById(R.id.tv_page_num);

        mulu = findViewById(R.id.mulu);
        xunhuan = findViewById(R.id.xunhuan);
        fudu = findViewById(R.id.fudu);
        diandu = findViewById(R.id.diandu);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        left_drawer = findViewById(R.id.left_drawer);

        shengzi = findViewById(R.id.shengzi);

        mDrawerLayout.setDrawerShadow(R.drawable.dialog_shadow, Gravity.START);
    }

    /**
     * Binds the lesson list to the drawer. The row at nowClassIndex gets the highlight colour and
     * the others get white, so each change of the current lesson is followed by
     * notifyDataSetChanged.
     */
    private void initCeHua() {
        ceHuaAdapter = new BaseQuickAdapter<YunWenBean.ListsBean, BaseViewHolder>(R.layout.item_yuwen_class, allClassList) {
            @Override
            protected void convert(BaseViewHolder helper, YunWenBean.ListsBean s) {
                helper.setText(R.id.tv_name, s.getName());
                helper.setText(R.id.tv_desc, s.getDesc());
                // pageNum is zero-based, so a lesson whose first page is position 3 shows 第4页.
                helper.setText(R.id.tv_pageNum, "第" + (s.getPageNum() + 1) + "页");
                if (nowClassIndex == helper.getAdapterPosition()) {
                    helper.getView(R.id.layout).setBackgroundColor(UiUtil.getColor(R.color.bg_bt));
                } else {
                    helper.getView(R.id.layout).setBackgroundColor(UiUtil.getColor(R.color.white));
                }
                // The lock icon is visible only while the lesson is locked.
                helper.setGone(R.id.iv_lock, s.isLock());
            }
        };
        left_drawer.setAdapter(ceHuaAdapter);
        ceHuaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a locked lesson does not move the pager; after the reward the lesson is
                // unlocked in place, and a second tap goes there.
                if (allClassList.get(position).isLock()) {
                    UtilDialog.showWarningDialog(YuWenDetailActivity.this, "取消", "观看", "解锁该节课程需要完整观看一次广告", new OnDialogOnclikListener() {

                        @Override
                        public void confirm() {
                            RwardManager.showAD(YuWenDetailActivity.this, new OnADRewardListener() {
                                @Override
                                public void onAdReward() {
                                    // The unlock is saved so initData finds it next time, then the
                                    // in-memory flag is cleared. Only the fragment at the lesson's
                                    // first page is told here; the lesson's other pages pick up
                                    // the new state from allClassList when they are selected.
                                    LockUtil.unlockClass(0, from, allClassList.get(position).getId());
                                    allClassList.get(position).setLock(false);
                                    fragmentList.get(allClassList.get(position).getPageNum()).setIsLock(allClassList.get(position).isLock());
                                    ToastUtil.toastCenter("恭喜你已解锁课程");
                                    ceHuaAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                    });
                } else {
                    // If the pager is already on that page, setCurrentItem fires no
                    // onPageSelected, so this value is the one that stays; otherwise
                    // onPageSelected derives the same lesson again from the page.
                    nowClassIndex = position;
                    mDrawerLayout.closeDrawer(left_drawer);
                    mViewPager.setCurrentItem(allClassList.get(position).getPageNum());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initOnClick() {
        iv_back.setOnClickListener(v -> finish());
        // Pressing play always puts the mode back to loop (0).
        iv_play.setOnClickListener(view -> {
            playMode = 0;
            playAudio();
        });

        iv_pause.setOnClickListener(v -> {
            // Stops the shared player directly and swaps the pause button back to play.
            UiUtil.gone(iv_pause);
            UiUtil.visible(iv_play);
            MediaPlayerUtil.getMediaPlayer().stopPlay();
        });

        mulu.setOnClickListener(v -> mDrawerLayout.openDrawer(left_drawer));

        // Modes: 0 is loop, 1 is repeat, 2 is point-read. Only the fragment of the current page is
        // told about the change; other pages get it when they are selected.
        xunhuan.setOnClickListener(v -> {
            playMode = 0;
            fragmentList.get(nowPageIndex).setPlayMode(playMode);
            xunhuan.setSelected(true);
            fudu.setSelected(false);
            diandu.setSelected(false);
            ToastUtil.toastCenter("已切换至：循环模式");
        });

        fudu.setOnClickListener(v -> {
                    playMode = 1;
                    fragmentList.get(nowPageIndex).setPlayMode(playMode);
                    xunhuan.setSelected(false);
                    fudu.setSelected(true);
                    diandu.setSelected(false);
                    ToastUtil.toastCenter("已切换至：复读模式");
                }
        );

        diandu.setOnClickListener(v -> {
            playMode = 2;
            fragmentList.get(nowPageIndex).setPlayMode(playMode);
            xunhuan.setSelected(false);
            fudu.setSelected(false);
            diandu.setSelected(true);
            ToastUtil.toastCenter("已切换至：点读模式");
        });

        shengzi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ShengZiActivity for the current grade and lesson, passing from under the
                // key "position".
                Intent intent = new Intent(YuWenDetailActivity.this, ShengZiActivity.class);
                intent.putExtra("position", from);
                intent.putExtra("nowClassIndex", nowClassIndex);
                startActivity(intent);
            }
        });
    }

    /**
     * Pushes playMode to the current page's fragment before starting it and marks the loop button
     * selected. Its only caller sets playMode to 0 first, so the buttons and the mode agree.
     */
    private void playAudio() {
        fragmentList.get(nowPageIndex).setPlayMode(playMode);
        xunhuan.setSelected(true);
        fudu.setSelected(false);
        diandu.setSelected(false);
        fragmentList.get(nowPageIndex).playAudio();
    }

    private void initFragment() {
        // Keeps every other page's fragment alive, so the fragmentList instances this activity
        // calls directly stay attached while off screen.
        mViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        // Serves the prebuilt fragments by position instead of creating new ones.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs before the indices change, so it tests the lesson being left: only a page
                // of an open lesson becomes the return point.
                if (!allClassList.get(nowClassIndex).isLock()) {
                    openPageIndex = nowPageIndex;
                }
                nowPageIndex = position;
                // Derives the lesson from the page. For example, with lessons of 3 and 4 pages,
                // positions 0-2 give lesson 0 and positions 3-6 give lesson 1.
                nowClassIndex = allPageList.get(nowPageIndex).getClassNum();
                // The lock state is re-read from the lesson on each selection.
                fragmentList.get(nowPageIndex).setIsLock(allClassList.get(nowClassIndex).isLock());
                fragmentList.get(nowPageIndex).setPlayMode(playMode);
                // Called on the newly selected fragment, so a page starts silent when it is
                // reached.
                fragmentList.get(nowPageIndex).stopPlay();
                ceHuaAdapter.notifyDataSetChanged();
                // Keeps the current lesson's row in view in the drawer.
                left_drawer.scrollToPosition(nowClassIndex);
                tv_page_num.setText((position + 1) + "/" + fragmentList.size());
                // Fires on each tenth page by its 1-based number, e.g. positions 9 and 19, and
                // calls ChaPingManager.showAD.
                if ((position + 1) % 10 == 0) {
                    ChaPingManager.showAD(YuWenDetailActivity.this);
                }
                // Landing on a locked class asks for a rewarded ad. Cancelling returns to the last
                // open page.
                if (allClassList.get(nowClassIndex).isLock()) {
                    UtilDialog.showWarningDialog(YuWenDetailActivity.this, "取消", "观看", "解锁该节课程需要完整观看一次广告", new OnDialogOnclikListener() {
                        @Override
                        public void confirm() {
                            RwardManager.showAD(YuWenDetailActivity.this, new OnADRewardListener() {
                                @Override
                                public void onAdReward() {
                                    // nowClassIndex and nowPageIndex are read when the reward
                                    // arrives, so they refer to whatever page is current at that
                                    // moment.
                                    LockUtil.unlockClass(0, from, allClassList.get(nowClassIndex).getId());
                                    allClassList.get(nowClassIndex).setLock(false);
                                    fragmentList.get(nowPageIndex).setIsLock(allClassList.get(nowClassIndex).isLock());
                                    ToastUtil.toastCenter("恭喜你已解锁课程");
                                    ceHuaAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        protected void cancle() {
                            // Going back fires onPageSelected while the locked lesson is still
                            // current, so openPageIndex is not overwritten by the locked page.
                            mViewPager.setCurrentItem(openPageIndex);
                        }
                    });
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The pager selects its first page without a callback, so the counter is set here.
        tv_page_num.setText((mViewPager.getCurrentItem() + 1) + "/" + fragmentList.size());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the current page's audio when the activity leaves the foreground.
        fragmentList.get(nowPageIndex).stopPlay();
    }

    /**
     * Running count of pages assigned so far, which becomes each lesson's first-page position.
     * initData does not reset it, and onCreate calls initData once.
     */
    int pageNum = 0;

    /**
     * Maps the grade index 0 to 11 to its base URL and bundled JSON path; any other value loads
     * nothing and leaves every list empty.
     */
    private void setNianJiData() {
        switch (from) {
            case 0:
                baseUrl = "http://course.example/pupil/one_1/";
                initData("yuwen/1-1data.json");
                break;
            case 1:
                baseUrl = "http://course.example/pupil/one_2/";
                initData("yuwen/1-2data.json");
                break;
            case 2:
                baseUrl = "http://course.example/pupil/two_1/";
                initData("yuwen/2-1data.json");
                break;
            case 3:
                baseUrl = "http://course.example/pupil/two_2/";
                initData("yuwen/2-2data.json");
                break;
            case 4:
                baseUrl = "http://course.example/pupil/three_1/";
                initData("yuwen/3-1data.json");
                break;
            case 5:
                baseUrl = "http://course.example/pupil/three_2/";
                initData("yuwen/3-2data.json");
                break;
            case 6:
                baseUrl = "http://course.example/pupil/four_1/";
                initData("yuwen/4-1data.json");
                break;
            case 7:
                baseUrl = "http://course.example/pupil/four_2/";
                initData("yuwen/4-2data.json");
                break;
            case 8:
                baseUrl = "http://course.example/pupil/five_1/";
                initData("yuwen/5-1data.json");
                break;
            case 9:
                baseUrl = "http://course.example/pupil/five_2/";
                initData("yuwen/5-2data.json");
                break;
            case 10:
                baseUrl = "http://course.example/pupil/six_1/";
                initData("yuwen/6-1data.json");
                break;
            case 11:
                baseUrl = "http://course.example/pupil/six_2/";
                initData("yuwen/6-2data.json");
                break;
        }
    }

    /**
     * Parses the JSON text from SimulateNetAPI into lessons. It then gives each lesson its
     * first-page position and lock state, and appends the lesson's images, tagged with the lesson
     * index, to allPageList.
     */
    private void initData(String path) {
        allClassList.clear();
        Gson gson = new Gson();
        String json = SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), path);
        YunWenBean yunWenBean = gson.fromJson(json, YunWenBean.class);
        allClassList.addAll(yunWenBean.getLists());
        if (allClassList.size() > 0) {
            // The first two lessons are stored as unlocked before the saved unlock list is read,
            // so that read can include them.
            LockUtil.unlockClass(0, from, allClassList.get(0).getId());
            LockUtil.unlockClass(0, from, allClassList.get(1).getId());
        }
        List<SaveUnlockInfoBean> unlockClass = LockUtil.findUnlockClass(0);
        for (int i = 0; i < allClassList.size(); i++) {
            YunWenBean.ListsBean listsBean = allClassList.get(i);
            listsBean.setPageNum(pageNum);
            // When SplashActivity.isApplyQuanXian is false, every lesson is opened. Otherwise a
            // lesson is opened only if a saved record matches both this grade as bookId and the
            // lesson's id; if none matches, it keeps the lock state parsed from the JSON.
            if (SplashActivity.isApplyQuanXian) {
                for (SaveUnlockInfoBean saveUnlockInfoBean : unlockClass) {
                    if (saveUnlockInfoBean.getBookId() == from) {
                        if (saveUnlockInfoBean.getClassId() == listsBean.getId().intValue()) {
                            listsBean.setLock(false);
                            break;
                        }
                    }
                }
            } else {
                listsBean.setLock(false);
            }
            // The count is added after setPageNum. For example, lessons of 3 and then 4 images get
            // first pages 0 and 3, and pageNum ends at 7.
            pageNum = pageNum + listsBean.getImages().size();
            List<YunWenBean.ListsBean.ImagesBean> images = listsBean.getImages();
            for (YunWenBean.ListsBean.ImagesBean imagesBean : images) {
                imagesBean.setClassNum(i);
                allPageList.add(imagesBean);
            }
        }
    }
}
