/*
 * Shows one page image of a text with tappable boxes over regions, each tied to an audio clip
 * played through the shared MediaPlayerUtil player. newInstance stores the page bean as JSON in
 * the arguments, and initParmers parses it back. onLazyLoad finds the hosting activity's
 * play/pause buttons and pager, copies the page's clips and calls initPage. When Glide delivers
 * the bitmap, initPage lays out scaled boxes, binds their taps and, in mode 0, starts playback. In
 * mode 0, finishing the last clip moves the activity's pager to the next page.
 */
package com.elviza.chinesestudy.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dqh.basemoudle.base.BaseFragment;
import com.dqh.basemoudle.gdt.OnDialogOnclikListener;
import com.dqh.basemoudle.gdt.UtilDialog;
import com.dqh.basemoudle.util.JsonUtil;
import com.dqh.basemoudle.util.MediaPlayerUtil;
import com.dqh.basemoudle.util.UiUtil;
import com.elviza.chinesestudy.R;
import com.elviza.chinesestudy.bean.YunWenBean;

import java.util.ArrayList;
import java.util.List;

public class YuWenDetailFragment extends BaseFragment {
    ImageView iv_img;
    RelativeLayout rl_box;
    View loading_view;

    /**
     * Any clip that is playing stops, so the new mode applies from the next tap or autoplay.
     */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
        stopPlay();
    }

    /**
     * Only playAudio checks this flag, so tapping a box in mode 1 or 2 still plays sound while
     * locked.
     */
    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    YunWenBean.ListsBean.ImagesBean nowPageBean;
    List<YunWenBean.ListsBean.ImagesBean.AudiosBean> nowAudioList = new ArrayList<>();
    /**
     * Bitmap width in pixels, used as the scale base in addBox. It is 0 until the image arrives.
     */
    int originalWidth = 0;
    /**
     * Shared index into nowAudioList and boxViewList. Both are built from the same getAudios list
     * in the same order, so box i plays clip i.
     */
    int nowAudioPosition = 0;
    List<View> boxViewList = new ArrayList<>();
    View iv_play;
    View iv_pause;

    ViewPager mViewPager;
    String baseUrl = "";
    /**
     * 0 plays clips in sequence and then turns the page, 1 loops the tapped clip through fudu, and
     * 2 plays the tapped clip once.
     */
    int playMode = 0;
    boolean isLock = false;
    @Override
    protected void bindView(View view) {
        iv_img = view.findViewById(R.id.iv_img);
        rl_box = view.findViewById(R.id.rl_box);
        loading_view = view.findViewById(R.id.loading_view);
    }

    public static YuWenDetailFragment newInstance(String baseUrl, YunWenBean.ListsBean.ImagesBean nowPageBean) {
        String beanJson = JsonUtil.toJson(nowPageBean);
        Bundle bundle = new Bundle();
        bundle.putString("baseUrl", baseUrl);
        bundle.putString("nowPageBeanJson", beanJson);
        YuWenDetailFragment fragment = new YuWenDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initParmers(Bundle parmer) {
        baseUrl = parmer.getString("baseUrl");
        nowPageBean = JsonUtil.parseJsonToBean(parmer.getString("nowPageBeanJson"), YunWenBean.ListsBean.ImagesBean.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yuwen_detail;
    }

    @Override
    protected void onLazyLoad() {
        UiUtil.visible(loading_view);
        // These views belong to the activity layout, not this fragment's, so they are looked up on
        // the activity.
        iv_play = getActivity().findViewById(R.id.iv_play);
        iv_pause = getActivity().findViewById(R.id.iv_pause);
        mViewPager = getActivity().findViewById(R.id.mViewPager);
        // Clearing first keeps a repeated load from duplicating clips.
        nowAudioList.clear();
        nowAudioList.addAll(nowPageBean.getAudios());
        initPage();

    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // Reloads the page and, in mode 0, replays it when the page becomes visible again. A page
        // with no clips is not reloaded here.
        if (nowPageBean != null && nowAudioList.size() > 0) {
            initPage();
        }
    }



    private void initPage() {
        // loading_view is set in bindView, so nothing loads before the view has been bound.
        if (loading_view != null) {
            Glide.with(this).asBitmap().load(baseUrl + nowPageBean.getImage_url()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    UiUtil.gone(loading_view);
                    originalWidth = resource.getWidth();
                    iv_img.setImageBitmap(resource);
                    addBox();
                    initBoxClick();
                    // Autoplay happens only in sequential mode. The other modes wait for a box
                    // tap.
                    if (playMode == 0) {
                        playAudio();
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }

    }

    public void playAudio() {
        if (isLock) {
            return;
        }

        if (loading_view == null) {
            return;
        }
        // For a page with no clips, playback stops and a dialog offers to continue. Confirming
        // moves the pager one page forward.
        if (nowAudioList.size() < 1) {
            stopPlay();
            UtilDialog.showWarningDialog(getActivity(), "取消", "确定", "当前页没有播放内容,是否继续播放下一页？", new OnDialogOnclikListener() {
                @Override
                public void confirm() {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
                }
            });
        } else {
            // Marks only the box for the current clip as selected, which drives its red/white
            // selector.
            for (int i = 0; i < boxViewList.size(); i++) {
                View view = boxViewList.get(i);
                view.setSelected(nowAudioPosition == i);
            }
            // Stops any earlier clip on the shared player before starting the next.
            MediaPlayerUtil.getMediaPlayer().stopPlay();
            UiUtil.gone(iv_play);
            UiUtil.visible(iv_pause);

            // Each finish plays the next clip. With three clips, positions 0, 1 and 2 play in
            // turn; after 2 the index resets to 0, playback stops and the pager advances.
            MediaPlayerUtil.getMediaPlayer().player(baseUrl + nowAudioList.get(nowAudioPosition).getAudio(), new MediaPlayerUtil.OnPlayFinishListener() {
                @Override
                public void onFinish() {
                    if (nowAudioPosition == nowAudioList.size() - 1) {
                        nowAudioPosition = 0;
                        stopPlay();
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1);
                    } else {
                        nowAudioPosition++;
                        playAudio();
                    }
                }
            });
        }
    }

    public void stopPlay() {
        MediaPlayerUtil.getMediaPlayer().stopPlay();
        UiUtil.gone(iv_pause);
        UiUtil.visible(iv_play);
    }

    private void initBoxClick() {
        for (int i = 0; i < boxViewList.size(); i++) {
            // Copies the loop index into an effectively final local that the click handler can
            // capture.
            int finalI = i;
            View view = boxViewList.get(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < boxViewList.size(); j++) {
                        View view = boxViewList.get(j);
                        view.setSelected(finalI == j);
                    }
                    nowAudioPosition = finalI;
                    // Stops the current clip before the mode decides what to play, so clips never
                    // overlap.
                    stopPlay();
                    switch (playMode) {
                        case 0:
                            playAudio();
                            break;
                        case 1:
                            fudu(nowAudioList.get(finalI).getAudio());
                            break;
                        case 2:
                            // Mode 2 plays the tapped clip once and does nothing when it ends.
                            MediaPlayerUtil.getMediaPlayer().player(baseUrl + nowAudioList.get(finalI).getAudio(), new MediaPlayerUtil.OnPlayFinishListener() {
                                @Override
                                public void onFinish() {

                                }
                            });
                            break;
                    }
                }
            });
        }
    }

    // Replays the same audio again each time it finishes
    private void fudu(String audio) {
        // Calls itself from every finish callback, and nothing in this method ends the loop.
        MediaPlayerUtil.getMediaPlayer().player(baseUrl + audio, new MediaPlayerUtil.OnPlayFinishListener() {
            @Override
            public void onFinish() {
                fudu(audio);
            }
        });
    }

    // Box coordinates are in original image pixels; scale them to the screen width
    private void addBox() {
        // Removes the previous boxes so a reload does not stack duplicates over the image.
        rl_box.removeAllViews();
        boxViewList.clear();
        for (YunWenBean.ListsBean.ImagesBean.AudiosBean bean : nowPageBean.getAudios()) {
            // Reads four comma-separated integers in the order left, top, right, bottom. A
            // non-numeric part makes parseInt throw, and fewer than four parts make list.get
            // throw.
            String[] arr = bean.getZuobiao().split(",");
            List<Integer> list = new ArrayList<>();
            for (int i = 0; i < arr.length; i++) {
                list.add(Integer.parseInt(arr[i]));
            }

            // With an image 1500 px wide on a 750 px screen, rate is 2.0. A box of 100,200,300,260
            // then becomes 100 by 30 at margins 50 and 100.
            double rate = ((double) originalWidth) / UiUtil.getScreenWidth();
            View view = new View(getContext());
            int width = list.get(2) - list.get(0);
            int height = list.get(3) - list.get(1);
            int leftMargin = list.get(0);
            int topMargin = list.get(1);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (width / rate), (int) (height / rate));
            layoutParams.leftMargin = (int) (leftMargin / rate);
            layoutParams.topMargin = (int) (topMargin / rate);
            view.setBackgroundResource(R.drawable.seletor_box_red_white);
            view.setLayoutParams(layoutParams);
            rl_box.addView(view);
            boxViewList.add(view);
        }
    }
}
