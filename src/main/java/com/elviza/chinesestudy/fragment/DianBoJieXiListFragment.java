/*
 * Shows a fixed list of textbook-analysis volumes as cover cards and opens the analysis detail
 * screen for the tapped volume. onLazyLoad fills the list field, builds an adapter over that same
 * list, and registers a click handler that reads the id back from it. rc_view must already be
 * bound by bindView when onLazyLoad runs.
 */
package com.elviza.chinesestudy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dqh.basemoudle.base.BaseFragment;
import com.dqh.basemoudle.util.GlideUtils;
import com.elviza.chinesestudy.R;
import com.elviza.chinesestudy.activity.YuWenDetailJieXiActivity;
import com.elviza.chinesestudy.bean.DianBoBean;

import java.util.ArrayList;
import java.util.List;

public class DianBoJieXiListFragment extends BaseFragment {
    RecyclerView rc_view;
    @Override
    protected void bindView(View view) {
        rc_view = view.findViewById(R.id.rc_view);
    }

    @Override
    protected void onLazyLoad() {
        // ids match the volume index used by the detail screen; some volumes have no analysis
        list.add(new DianBoBean(0, R.drawable.fengmian1_1, "部编版语文一年级上册课本解析", "8.13万"));
        list.add(new DianBoBean(1, R.drawable.fengmian1_2, "部编版语文一年级下册课本解析", "4.90万"));
        list.add(new DianBoBean(2, R.drawable.fengmian2_1, "部编版语文二年级上册课本解析", "4.20万"));
        list.add(new DianBoBean(3, R.drawable.fengmian2_2, "部编版语文二年级下册课本解析", "3.28万"));
        list.add(new DianBoBean(4, R.drawable.fengmian3_1, "部编版语文三年级上册课本解析", "5.53万"));
        list.add(new DianBoBean(5, R.drawable.fengmian3_2, "部编版语文三年级下册课本解析", "6.66万"));
        // From here the ids are no longer consecutive, so a row's list position and its id differ:
        // the seventh row (position 6) carries id 7, and the last row (position 8) carries id 11.
        list.add(new DianBoBean(7, R.drawable.fengmian4_2, "部编版语文四年级下册课本解析", "6.13万"));
        list.add(new DianBoBean(9, R.drawable.fengmian5_2, "部编版语文五年级下册课本解析", "4.51万"));
        list.add(new DianBoBean(11, R.drawable.fengmian6_2, "部编版语文六年级下册课本解析", "4.28万"));

        BaseQuickAdapter<DianBoBean, BaseViewHolder> adapter = new BaseQuickAdapter<DianBoBean, BaseViewHolder>(R.layout.item_dianbo, list) {
            @Override
            protected void convert(BaseViewHolder helper, DianBoBean item) {
                // Each card binds the cover, title and play-count text from the bean, loading the
                // cover through GlideUtils with the fragment's context.
                GlideUtils.loadRadioImageView(getContext(), item.image, helper.getView(R.id.iv_fengmian));
                helper.setText(R.id.tv_title, item.title);
                helper.setText(R.id.tv_num, item.playNum);
                helper.getView(R.id.tv_join_book).setOnClickListener(v -> {

                });
            }
        };
        rc_view.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), YuWenDetailJieXiActivity.class);
                // The bean's id is sent rather than the position because of the gaps above;
                // passing position would open the wrong volume from the seventh row on.
                intent.putExtra("from", list.get(position).id);
                startActivity(intent);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dianbo;
    }

    @Override
    public void initParmers(Bundle arguments) {

    }

    /**
     * Backing list shared by the adapter and the click handler; it is initialised at construction,
     * so it is non-null when onLazyLoad runs.
     */
    List<DianBoBean> list = new ArrayList<>();
}
