/*
 * Fetches search hot words for the location stored in preferences and shows them as a horizontal
 * row of tappable words. Each tap opens NewHomeSearchActivity with that word as SEARCH_WORDS. The
 * request fires on construction and again on every onRefresh from EgglaViewRefreshListener. A
 * failed request, an unparsable body, a status other than 1 or a list that fails
 * ValidateUtil.isAbsList hides the whole view. A good response makes the view visible again and
 * rebuilds the row.
 */
package com.eltalin.o2o.widget.meituan.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.home.NewHomeSearchActivity;
import com.eltalin.o2o.bean.HotWordsBean;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 自定义：首页搜索热词，横排；点一个热词进搜索页并直接搜它；没有热词时隐藏
 */
public class MeiTuanHomeHotWordsView extends FrameLayout implements EgglaViewRefreshListener {

    /**
     * The row that holds one inflated item per hot word.
     */
    private LinearLayout llWords;

    public MeiTuanHomeHotWordsView(@NonNull Context context) {
        this(context, null);
    }

    public MeiTuanHomeHotWordsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeiTuanHomeHotWordsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.meituan_view_home_hotwords, this);
        llWords = (LinearLayout) findViewById(R.id.meituan_view_home_hotwords_ll);
        initDatas();
    }

    /**
     * Sends the user-selected location from preferences. The reply changes this view only through
     * the callbacks below.
     */
    private void initDatas() {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        String province = SharePreferenceMethodUtils.getUserSelectProvince();
        String district = SharePreferenceMethodUtils.getUserSelectDistrict();
        ApiHomeActions.getHotWords(lat, lng, province, city, district, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("首页热词", responseInfo.result);
                HotWordsBean bean = null;
                try {
                    // Parse errors are caught and leave bean null, which falls through to hiding
                    // the view.
                    bean = new Gson().fromJson(responseInfo.result, HotWordsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // status is checked for null before the comparison, so a body without a status
                // hides the view instead of throwing on unboxing.
                if (bean != null && bean.getStatus() != null && bean.getStatus() == 1 && ValidateUtil.isAbsList(bean.getData())) {
                    showWords(bean.getData());
                } else {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                setVisibility(GONE);
            }
        });
    }

    private void showWords(List<HotWordsBean.DataBean> words) {
        // Visibility is restored here because an earlier empty or failed response may have set it
        // to GONE.
        setVisibility(VISIBLE);
        // Clears the previous words so that a refresh does not append a second copy.
        llWords.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final HotWordsBean.DataBean word : words) {
            View itemView = inflater.inflate(R.layout.meituan_item_home_hotword, llWords, false);
            TextView tvWord = (TextView) itemView.findViewById(R.id.meituan_item_home_hotword_tv);
            tvWord.setText(word.getWords());
            // word is final and captured per item, so each tap sends its own text.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), NewHomeSearchActivity.class);
                    intent.putExtra(NewHomeSearchActivity.Extras.SEARCH_WORDS, word.getWords());
                    getContext().startActivity(intent);
                }
            });
            llWords.addView(itemView);
        }
    }

    @Override
    public void onRefresh() {
        // Re-requests with the location stored now, so a changed location brings new words.
        initDatas();
    }
}
