/*
 * Shows the worked-answer pages of one textbook as a swipeable pager, with a side drawer that
 * lists the book's lessons and marks the ones still locked. onCreate reads the "from" extra to
 * pick a JSON asset and image base URL, parses them into a lesson list and a flat page list, then
 * builds one fragment per page. This loading must finish before the drawer and pager are set up,
 * since both read these lists. Page changes keep the current page and lesson indexes in step,
 * refresh the drawer and counter, and offer a rewarded ad to unlock a locked lesson, returning the
 * pager on cancel.
 */
package com.elviza.chinesestudy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.dqh.basemoudle.util.SimulateNetAPI;
import com.dqh.basemoudle.util.Titlebar;
import com.dqh.basemoudle.util.ToastUtil;
import com.dqh.basemoudle.util.UiUtil;
import com.google.gson.Gson;
import com.elviza.chinesestudy.R;
import com.elviza.chinesestudy.bean.SaveUnlockInfoBean;
import com.elviza.chinesestudy.bean.YunWenBean;
import com.elviza.chinesestudy.fragment.YuWenDetailJieXiFragment;
import com.elviza.chinesestudy.util.LockUtil;

import java.util.ArrayList;
import java.util.List;

public class YuWenDetailJieXiActivity extends FragmentActivity {
    View iv_back;
    ViewPager mViewPager;
    View iv_play,iv_pause;
    TextView tv_page_num;
    View mulu,xunhuan,fudu,diandu;

    DrawerLayout mDrawerLayout;
    RecyclerView left_drawer;
    BaseQuickAdapter ceHuaAdapter;

    /**
     * Lessons from the asset in drawer order; nowClassIndex and each page's classNum are indexes
     * into this list.
     */
    List<YunWenBean.ListsBean> allClassList=new ArrayList<>();
    /**
     * Every lesson's images joined in lesson order, so a pager position indexes straight into it;
     * fragmentList is built one-to-one from it.
     */
    List<YunWenBean.ListsBean.ImagesBean> allPageList=new ArrayList<>();
    List<YuWenDetailJieXiFragment> fragmentList=new ArrayList<>();
    /**
     * Book index from the intent: 0 to 11 selects an asset in setNianJiData, and it is also passed
     * to LockUtil as the book id and to ShengZiActivity.
     */
    int from;
    String baseUrl="";
    /**
     * Pager position last selected; it is only updated in onPageSelected.
     */
    int nowPageIndex=0;
    // The last page left while its class was open, where a cancelled unlock returns to.
    int openPageIndex=0;
    /**
     * Lesson highlighted in the drawer and checked for a lock; it starts at 0 as the field
     * default.
     */
    int nowClassIndex;
    int playMode=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuwen_detail);
        Titlebar.initTitleBar(this);
        from=getIntent().getIntExtra("from",0);
        iv_back=findViewById(R.id.iv_back);
        mViewPager=findViewById(R.id.mViewPager);
        iv_play=findViewById(R.id.iv_play);
        iv_pause=findViewById(R.id.iv_pause);
        tv_page_num=findViewById(R.id.tv_page_num);
        mulu=findViewById(R.id.mulu);
        xunhuan=findViewById(R.id.xunhuan);
        fudu=findViewById(R.id.fudu);
        diandu=findViewById(R.id.diandu);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        left_drawer = findViewById(R.id.left_drawer);
        mDrawerLayout.setDrawerShadow(R.drawable.dialog_shadow, Gravity.START);


        // Must run before the fragment loop below, which reads the allPageList filled here.
        setNianJiData();
        // The playback and mode controls are hidden, so the selection set at the end of onCreate
        // only changes the state of hidden views.
        UiUtil.gone(xunhuan);
        UiUtil.gone(fudu);
        UiUtil.gone(diandu);
        UiUtil.gone(iv_pause);
        UiUtil.gone(iv_play);

        for (YunWenBean.ListsBean.ImagesBean imagesBean : allPageList) {
            fragmentList.add(YuWenDetailJieXiFragment.newInstance(baseUrl,imagesBean));
        }
        // The drawer adapter is created before the pager because the page-change listener calls
        // ceHuaAdapter.notifyDataSetChanged.
        initCeHua();
        initFragment();
        initOnClick();

        playMode=0;
        xunhuan.setSelected(true);
        fudu.setSelected(false);
        diandu.setSelected(false);
    }

    private void initCeHua() {
        left_drawer.setAdapter(ceHuaAdapter=new BaseQuickAdapter<YunWenBean.ListsBean, BaseViewHolder>(R.layout.item_yuwen_class,allClassList) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, YunWenBean.ListsBean listsBean) {
                holder.setText(R.id.tv_name,listsBean.getName());
                holder.setText(R.id.tv_desc,listsBean.getDesc());
                // The page label is 1-based: a lesson starting at pager index 3 shows 第4页.
                holder.setText(R.id.tv_pageNum,"第"+(listsBean.getPageNum()+1)+"页");
                // The row is highlighted when its adapter position equals nowClassIndex, so every
                // refresh moves the highlight with the current lesson.
                if(nowClassIndex==holder.getAdapterPosition()){
                    holder.getView(R.id.layout).setBackgroundColor(UiUtil.getColor(R.color.bg_bt));
                }else{
                    holder.getView(R.id.layout).setBackgroundColor(UiUtil.getColor(R.color.white));
                }
                // The lock icon's visibility follows the lesson's lock flag.
                holder.setGone(R.id.iv_lock,listsBean.isLock());
            }
        });
        ceHuaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a locked row only offers the ad; a reward stores the unlock through
                // LockUtil, clears the flag in memory and redraws the drawer, but the pager stays
                // where it is until the row is tapped again.
                if(allClassList.get(position).isLock()){
                    UtilDialog.showWarningDialog(YuWenDetailJieXiActivity.this, "取消", "观看", "解锁该节课程需要完整观看一次广告", new OnDialogOnclikListener() {
                        @Override
                        public void confirm() {
                            RwardManager.showAD(YuWenDetailJieXiActivity.this,new OnADRewardListener() {
                                @Override
                                public void onAdReward() {
                                    LockUtil.unlockClass(1,from,allClassList.get(position).getId());
                                    allClassList.get(position).setLock(false);
                                    ToastUtil.toastCenter("恭喜你已解锁课程");
                                    ceHuaAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }else{
                    // The index is set before the jump. When the page changes, onPageSelected
                    // recomputes it from the page's classNum. When the page is already showing,
                    // there is no callback, so the notify below does the refresh.
                    nowClassIndex=position;
                    mDrawerLayout.closeDrawer(left_drawer);
                    mViewPager.setCurrentItem(allClassList.get(position).getPageNum());
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }

    private void initOnClick() {
        iv_back.setOnClickListener(v -> finish());
        mulu.setOnClickListener(v -> {
            mDrawerLayout.openDrawer(left_drawer);
        });
        //生字
        findViewById(R.id.shengzi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShengZiActivity receives the book index under "position" together with the
                // current lesson index.
                Intent intent=new Intent(YuWenDetailJieXiActivity.this,ShengZiActivity.class);
                intent.putExtra("position",from);
                intent.putExtra("nowClassIndex",nowClassIndex);
                startActivity(intent);
            }
        });

    }

    private void initFragment() {
        // A limit of size minus one keeps every page fragment alive, so swiping never recreates
        // one; with 12 pages the limit is 11.
        mViewPager.setOffscreenPageLimit(fragmentList.size()-1);
        // The adapter hands back the fragments built in onCreate instead of creating new ones.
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
                // The page being left is remembered only while its lesson is open, so the cancel
                // path always lands on a readable page. Example: swiping from page 5 of an open
                // lesson to page 6 of a locked one sets openPageIndex to 5; swiping on to page 7,
                // still locked, leaves it at 5.
                if(!allClassList.get(nowClassIndex).isLock()){
                    openPageIndex=nowPageIndex;
                }
                nowPageIndex=position;
                // The lesson is derived from the page's classNum set in initData, so crossing a
                // lesson boundary by swiping moves the drawer highlight and scroll.
                nowClassIndex= allPageList.get(nowPageIndex).getClassNum();
                ceHuaAdapter.notifyDataSetChanged();
                left_drawer.scrollToPosition(nowClassIndex);
                tv_page_num.setText((position+1)+"/"+fragmentList.size());
                // An interstitial appears on every tenth page by 1-based number: positions 9, 19
                // and 29 show pages 10, 20 and 30.
                if((position+1)%10==0){
                    ChaPingManager.showAD(YuWenDetailJieXiActivity.this);
                }

                // The check uses the lesson just derived from the new page, so the first page of a
                // locked lesson triggers the prompt.
                if(allClassList.get(nowClassIndex).isLock()){
                    UtilDialog.showWarningDialog(YuWenDetailJieXiActivity.this, "取消", "观看", "解锁该节课程需要完整观看一次广告", new OnDialogOnclikListener() {
                        @Override
                        public void confirm() {
                            RwardManager.showAD(YuWenDetailJieXiActivity.this,new OnADRewardListener() {
                                @Override
                                public void onAdReward() {
                                    // A reward stores the lesson as unlocked and clears its flag,
                                    // so later swipes into it no longer prompt.
                                    LockUtil.unlockClass(1,from,allClassList.get(nowClassIndex).getId());
                                    allClassList.get(nowClassIndex).setLock(false);
                                    ToastUtil.toastCenter("恭喜你已解锁课程");
                                    ceHuaAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        @Override
                        protected void cancle() {
                            // Returns to the last page of an open class, so the dialog does not
                            // repeat.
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
        tv_page_num.setText((mViewPager.getCurrentItem()+1)+"/"+fragmentList.size());
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Running page count during loading: each lesson's start index is the count before it, and
     * afterwards it holds the total page count.
     */
    int pageNum=0;
    /**
     * Each book index maps to its own base URL and asset. Any other value matches no case, which
     * leaves baseUrl empty and both lists empty.
     */
    private void setNianJiData() {
        switch (from){
            default:
                 break;
            case 0:
                 baseUrl="http://study.example/pupil_answer/one_1/";
                 initData("answer/1-1-answer-data.json");
                 break;
            case 1:
                baseUrl="http://study.example/pupil_answer/one_2/";
                initData("answer/1-2-answer-data.json");
                break;
            case 2:
                baseUrl="http://study.example/pupil_answer/two_1/";
                initData("answer/2-1-answer-data.json");
                break;
            case 3:
                baseUrl="http://study.example/pupil_answer/two_2/";
                initData("answer/2-2-answer-data.json");
                break;
            case 4:
                baseUrl="http://study.example/pupil_answer/three_1/";
                initData("answer/3-1-answer-data.json");
                break;
            case 5:
                baseUrl="http://study.example/pupil_answer/three_2/";
                initData("answer/3-2-answer-data.json");
                break;
            case 6:
                baseUrl="http://study.example/pupil_answer/four_1/";
                initData("answer/4-1-answer-data.json");
                break;
            case 7:
                baseUrl="http://study.example/pupil_answer/four_2/";
                initData("answer/4-2-answer-data.json");
                break;
            case 8:
                baseUrl="http://study.example/pupil_answer/five_1/";
                initData("answer/5-1-answer-data.json");
                break;
            case 9:
                baseUrl="http://study.example/pupil_answer/five_2/";
                initData("answer/5-2-answer-data.json");
                break;
            case 10:
                baseUrl="http://study.example/pupil_answer/six_1/";
                initData("answer/6-1-answer-data.json");
                break;
            case 11:
                baseUrl="http://study.example/pupil_answer/six_2/";
                initData("answer/6-2-answer-data.json");
                break;
        }
    }

    private void initData(String files) {
        allClassList.clear();
        YunWenBean yunWenBean=new Gson().fromJson(SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(),files), YunWenBean.class);
        allClassList.addAll(yunWenBean.getLists());
        // The first two lessons are written as unlocked every time the screen opens, and this
        // happens before the saved list is read.
        if(allClassList.size()>0){
            LockUtil.unlockClass(1,from,allClassList.get(0).getId());
            LockUtil.unlockClass(1,from,allClassList.get(1).getId());
        }
        // This is read after the writes above, so the returned records include the first two
        // lessons.
        List<SaveUnlockInfoBean> unlockClassList = LockUtil.findUnlockClass(1);
        for(int i=0;i<allClassList.size();i++){
            YunWenBean.ListsBean listsBean=allClassList.get(i);
            // Example: lessons with 3 and 4 images get pageNum 0 and 3, and pageNum ends at 7.
            listsBean.setPageNum(pageNum);
            // When SplashActivity.isApplyQuanXian is false, every lesson is opened. Otherwise a
            // lesson is opened only when a saved record matches both this book and its id, and it
            // keeps the lock value parsed from the JSON.
            if (SplashActivity.isApplyQuanXian) {
                for (SaveUnlockInfoBean info : unlockClassList) {
                    // The id is unboxed with intValue so the comparison is by value.
                    if (info.getBookId() == from && info.getClassId() == listsBean.getId().intValue()) {
                        listsBean.setLock(false);
                        break;
                    }
                }
            } else {
                listsBean.setLock(false);
            }
            pageNum+=listsBean.getImages().size();
            // Each image records its lesson index. Appending in lesson order keeps allPageList
            // aligned with pageNum: the second lesson's first image lands at index 3.
            for (YunWenBean.ListsBean.ImagesBean imagesBean : listsBean.getImages()) {
                imagesBean.setClassNum(i);
                allPageList.add(imagesBean);
            }
        }
    }


}
