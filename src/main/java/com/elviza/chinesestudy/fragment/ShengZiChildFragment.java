/*
 * Shows one textbook volume's characters grouped by lesson: an outer list with one row per lesson,
 * each row holding a nested list of characters with their pinyin. The volume comes from position
 * and the mode from from: 0 loads the reading (shizi) JSON, and any other value loads the writing
 * (xiezi) JSON. Either file is parsed with Gson into the shared list field. newInstance stores the
 * arguments under keys that initParmers reads back, onLazyLoad then builds the page, and
 * setShowPinYin can later toggle pinyin by rebinding the rows.
 */
package com.elviza.chinesestudy.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dqh.basemoudle.BaseApplication;
import com.dqh.basemoudle.base.BaseFragment;
import com.dqh.basemoudle.util.SimulateNetAPI;
import com.dqh.basemoudle.util.UiUtil;
import com.google.gson.Gson;
import com.elviza.chinesestudy.R;
import com.elviza.chinesestudy.bean.HanZiDataBean;

import java.util.ArrayList;
import java.util.List;

public class ShengZiChildFragment extends BaseFragment {
    RecyclerView recyclerView;
    int position;
    int from = 0;
    /**
     * Zero-based lesson index that setPageData scrolls to after building the adapter.
     */
    int nowClassIndex = 0;
    boolean isShowPinYin = true;
    BaseQuickAdapter adapter;

    @Override
    protected void bindView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shengzi_child;
    }

    /**
     * The argument keys here must match the ones read in initParmers; a missing key reads back as
     * false or 0, which selects the reading mode and volume 0.
     */
    public static ShengZiChildFragment newInstance(boolean isShowPinYin, int position, int from, int nowClassIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("showPinYin", isShowPinYin);
        bundle.putInt("from", from);
        bundle.putInt("nowClassIndex", nowClassIndex);
        ShengZiChildFragment fragment = new ShengZiChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initParmers(Bundle arguments) {
        isShowPinYin = arguments.getBoolean("showPinYin");
        position = arguments.getInt("position");
        from = arguments.getInt("from");
        nowClassIndex = arguments.getInt("nowClassIndex");
    }

    @Override
    protected void onLazyLoad() {
        setPageData(position);
    }

    public void setShowPinYin(boolean isShowPinYin) {
        this.isShowPinYin = isShowPinYin;
        // Rebinding the outer rows recreates each nested adapter, and the nested convert reads
        // isShowPinYin at bind time, so the new setting takes effect. Before setPageData has run
        // there is no adapter, and only the flag changes.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void setPageData(int position) {
        this.position = position;
        if (from == 0) {
            initShiZiData();
        } else {
            initXieZiData();
        }
        // The outer adapter wraps the same list object that initData clears and refills; each call
        // creates a new adapter that replaces any previous one.
        adapter = new BaseQuickAdapter<HanZiDataBean.DataBean, BaseViewHolder>(R.layout.item_shengzi_class, list) {
            @Override
            protected void convert(BaseViewHolder helper, HanZiDataBean.DataBean item) {
                // The holder is marked non-recyclable, so a row holding its own nested adapter is
                // not reused for another lesson.
                helper.setIsRecyclable(false);
                // The lesson label counts from 1: the row at adapter position 0 reads 第1课.
                helper.setText(R.id.tv_title, "第" + (helper.getAdapterPosition() + 1) + "课");
                RecyclerView recyclerView = helper.getView(R.id.rc_child_view);
                BaseQuickAdapter adapter = new BaseQuickAdapter<HanZiDataBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_shengzi, item.getList()) {
                    @Override
                    protected void convert(BaseViewHolder helper, HanZiDataBean.DataBean.ListBean item) {
                        // When pinyin is hidden, a "?" stands in for it while the character stays
                        // visible.
                        helper.setText(R.id.tv_pinyin, isShowPinYin ? item.getPinyinTitle() : "?");
                        helper.setText(R.id.tv_text, item.getHanzi());
                        TextView keyTv = helper.getView(R.id.tv_pinyin);
                        TextView valueTv = helper.getView(R.id.tv_text);
                        // A multitone value of 0 colours both texts with color_474747; any other
                        // value uses color_1398D2 for both, setting the character apart.
                        if (item.getMultitone() == 0) {
                            keyTv.setTextColor(UiUtil.getColor(R.color.color_474747));
                            valueTv.setTextColor(UiUtil.getColor(R.color.color_474747));
                        } else {
                            keyTv.setTextColor(UiUtil.getColor(R.color.color_1398D2));
                            valueTv.setTextColor(UiUtil.getColor(R.color.color_1398D2));
                        }
                    }
                };
                recyclerView.setAdapter(adapter);
            }
        };
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(nowClassIndex);
    }

    private void initShiZiData() {
        // Cases 0–11 map the volume index to grade and term: grade is position/2 + 1 and term is
        // position%2 + 1, so position 5 loads shizi/3-2-read.json. Any other position matches no
        // case, so initData is not called and list keeps its earlier contents.
        switch (position) {
            case 0:
                //一年级上册识字
                initData("shizi/1-1-read.json");
                break;
            case 1:
                //一年级下册识字
                initData("shizi/1-2-read.json");
                break;
            case 2:
                //二年级上册识字
                initData("shizi/2-1-read.json");
                break;
            case 3:
                //二年级下册识字
                initData("shizi/2-2-read.json");
                break;
            case 4:
                //三年级上册识字
                initData("shizi/3-1-read.json");
                break;
            case 5:
                //三年级下册识字
                initData("shizi/3-2-read.json");
                break;
            case 6:
                //四年级上册识字
                initData("shizi/4-1-read.json");
                break;
            case 7:
                //四年级下册识字
                initData("shizi/4-2-read.json");
                break;
            case 8:
                //五年级上册识字
                initData("shizi/5-1-read.json");
                break;
            case 9:
                //五年级下册识字
                initData("shizi/5-2-read.json");
                break;
            case 10:
                //六年级上册识字
                initData("shizi/6-1-read.json");
                break;
            case 11:
                //六年级下册识字
                initData("shizi/6-2-read.json");
                break;
        }
    }

    private void initXieZiData() {
        // Uses the same mapping as the reading switch; for example, position 5 loads
        // xiezi/3-2-write.json.
        switch (position) {
            case 0:
                //一年级上册写字
                initData("xiezi/1-1-write.json");
                break;
            case 1:
                //一年级下册写字
                initData("xiezi/1-2-write.json");
                break;
            case 2:
                //二年级上册写字
                initData("xiezi/2-1-write.json");
                break;
            case 3:
                //二年级下册写字
                initData("xiezi/2-2-write.json");
                break;
            case 4:
                //三年级上册写字
                initData("xiezi/3-1-write.json");
                break;
            case 5:
                //三年级下册写字
                initData("xiezi/3-2-write.json");
                break;
            case 6:
                //四年级上册写字
                initData("xiezi/4-1-write.json");
                break;
            case 7:
                //四年级下册写字
                initData("xiezi/4-2-write.json");
                break;
            case 8:
                //五年级上册写字
                initData("xiezi/5-1-write.json");
                break;
            case 9:
                //五年级下册写字
                initData("xiezi/5-2-write.json");
                break;
            case 10:
                //六年级上册写字
                initData("xiezi/6-1-write.json");
                break;
            case 11:
                //六年级下册写字
                initData("xiezi/6-2-write.json");
                break;
        }
    }

    private void initData(String url) {
        // Clearing first means each call replaces the lessons instead of appending them to the
        // previous volume.
        list.clear();
        String json = SimulateNetAPI.getOriginalFundData(BaseApplication.Companion.getInstance(), url);
        HanZiDataBean hanZiDataBean = new Gson().fromJson(json, HanZiDataBean.class);
        // Each DataBean from the JSON becomes one outer row, that is, one lesson.
        list.addAll(hanZiDataBean.getData());
    }

    List<HanZiDataBean.DataBean> list = new ArrayList<>();

}
