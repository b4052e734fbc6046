/*
 * Shows all twelve textbook volumes, grades one to six with two terms each, as cover cards, and
 * opens the detail screen for a volume when its card is tapped. onLazyLoad fills the list field,
 * builds an adapter over it and registers the click handler, which reads the tapped bean from the
 * same list. rc_view has to be bound by bindView beforehand.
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
import com.elviza.chinesestudy.activity.YuWenDetailActivity;
import com.elviza.chinesestudy.bean.DianBoBean;

import java.util.ArrayList;
import java.util.List;

public class DianBoListFragment extends BaseFragment {
    RecyclerView rc_view;

    @Override
    protected void bindView(View view) {
        rc_view = view.findViewById(R.id.rc_view);
    }

    @Override
    protected void onLazyLoad() {
        // Post-increment numbers the volumes 0 to 11 in list order, so each bean's id equals its
        // position. For example, the third-grade second-term card is at position 5 with id 5. This
        // is the same 0–11 range that the volume switches in ShengZiChildFragment accept.
        int index = 0;
        list.add(new DianBoBean(index++, R.drawable.fengmian1_1, "部编版语文一年级上册", "9.21万"));
        list.add(new DianBoBean(index++, R.drawable.fengmian1_2, "部编版语文一年级下册", "5.01万"));
        list.add(new DianBoBean(index++, R.drawable.fengmian2_1, "部编版语文二年级上册", "5.23万"));
        list.add(new DianBoBean(index++, R.drawable.fengmian2_2, "部编版语文二年级下册", "6.21万"));
        list.add(new DianBoBean(index++, R.drawable.fengmian3_1, "部编版语文三年级上册", "6.53万"));
        list.add(new DianBoBean(index++, R.drawable.fengmian3_2, "部编版语文三年级下册", "4.36万"));
        list.add(new DianBoBean(index++, R.drawable.fengmian4_1, "部编版语文四年级上册", "5.88万"));
        list.add(new DianBoBean(index++, R.drawable.fengmian4_2, "部编版语文四年级下册", "6.53万"));
        list.add(new DianBoBean(index++, R.drawable.fengmian5_1, "部编版语文五年级上册", "5.36万"));
        list.add(new DianBoBean(index++, R.drawable.fengmian5_2, "部编版语文五年级下册", "4.45万"));
        list.add(new DianBoBean(index++, R.drawable.fengmian6_1, "部编版语文六年级上册", "3.53万"));
        list.add(new DianBoBean(index++, R.drawable.fengmian6_2, "部编版语文六年级下册", "3.25万"));

        // The adapter holds the list reference, so it renders the twelve beans added above; each
        // row shows the cover, title and play-count text.
        BaseQuickAdapter<DianBoBean, BaseViewHolder> adapter = new BaseQuickAdapter<DianBoBean, BaseViewHolder>(R.layout.item_dianbo, list) {
            @Override
            protected void convert(BaseViewHolder helper, DianBoBean item) {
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
                Intent intent = new Intent(getContext(), YuWenDetailActivity.class);
                // The id, not the position, goes to the detail screen under the key "from"; here
                // the two are equal because of the numbering above.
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

    List<DianBoBean> list = new ArrayList<>();
}
