/*
 * Shows a page image for a text, taking the same arguments and layout as the audio detail page but
 * adding no boxes and no playback. newInstance stores the base URL and the page bean as JSON, and
 * initParmers parses them back. onLazyLoad shows the loading view, looks up the activity's
 * play/pause buttons and pager, copies the page's clips and calls initPage. initPage loads the
 * image with Glide and, on arrival, hides the loading view and displays the bitmap.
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
import com.dqh.basemoudle.util.JsonUtil;
import com.dqh.basemoudle.util.UiUtil;
import com.elviza.chinesestudy.R;
import com.elviza.chinesestudy.bean.YunWenBean;

import java.util.ArrayList;
import java.util.List;

public class YuWenDetailJieXiFragment extends BaseFragment {
    ImageView iv_img;
    RelativeLayout rl_box;
    View loading_view;

    /**
     * Parsed from JSON in initParmers. onLazyLoad reads its audio list and initPage reads its
     * image path, so it must be set before either runs.
     */
    YunWenBean.ListsBean.ImagesBean nowPageBean;
    List<YunWenBean.ListsBean.ImagesBean.AudiosBean> nowAudioList = new ArrayList<>();
    int originalWidth = 0;
    int nowAudioPosition = 0;
    List<View> boxViewList = new ArrayList<>();
    View iv_play;
    View iv_pause;

    ViewPager mViewPager;
    String baseUrl = "";

    @Override
    protected void bindView(View view) {
        iv_img = view.findViewById(R.id.iv_img);
        rl_box = view.findViewById(R.id.rl_box);
        loading_view = view.findViewById(R.id.loading_view);
    }

    public static YuWenDetailJieXiFragment newInstance(String baseUrl, YunWenBean.ListsBean.ImagesBean nowPageBean) {
        String beanJson = JsonUtil.toJson(nowPageBean);
        Bundle bundle = new Bundle();
        bundle.putString("baseUrl", baseUrl);
        bundle.putString("nowPageBeanJson", beanJson);
        YuWenDetailJieXiFragment fragment = new YuWenDetailJieXiFragment();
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
        // Stays visible until Glide delivers the bitmap.
        UiUtil.visible(loading_view);
        iv_play = getActivity().findViewById(R.id.iv_play);
        iv_pause = getActivity().findViewById(R.id.iv_pause);
        mViewPager = getActivity().findViewById(R.id.mViewPager);
        nowAudioList.clear();
        // Clearing before addAll keeps a repeated load from duplicating clips.
        nowAudioList.addAll(nowPageBean.getAudios());
        initPage();

    }

    private void initPage() {
            // The image URL is baseUrl with the page's image path appended. onLoadCleared does
            // nothing, so the bitmap stays set on iv_img.
            Glide.with(this).asBitmap().load(baseUrl + nowPageBean.getImage_url()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    UiUtil.gone(loading_view);
                    // Records the bitmap's pixel width, as the audio page does, though nothing
                    // here scales boxes with it.
                    originalWidth = resource.getWidth();
                    iv_img.setImageBitmap(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });

    }
}
