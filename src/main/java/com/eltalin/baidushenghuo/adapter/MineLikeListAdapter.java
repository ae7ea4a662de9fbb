/*
 * Lists favourite shops, one text row per entry showing the shop name from that entry's shop info.
 * The list is held by reference, so changes the caller makes show after a notify on this adapter.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.MineLikeListBean;

import java.util.List;

/**
 * 我收藏的店铺：每行显示店铺名（点行由列表的 OnItemClickListener 进店）
 */
public class MineLikeListAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<MineLikeListBean.DataBean> mList;

    public MineLikeListAdapter(Activity activity, Context context, List<MineLikeListBean.DataBean> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its name text is rewritten.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.item_mine_like, null);
        }
        MineLikeListBean.DataBean.ShopInfoBean shopInfo = mList.get(position).getShopInfo();
        ((TextView) convertView.findViewById(R.id.tv_shop_name)).setText(shopInfo == null ? "" : shopInfo.getShopName());
        return convertView;
    }
}
