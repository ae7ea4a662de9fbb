/*
 * getView inflates a row only when the list offers no recycled one. It refills the holder's views
 * and data field on every call, so a recycled row never shows or returns the previous message.
 */
package com.eltalin.baidushenghuo.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.min.MyMessageListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;

import java.util.List;

/**
 * 我的消息：每行标题、内容、时间，未读的带红点。行的 ViewHolder 放在行的 tag 里，点击时由它取这行的数据。
 */
public class MyMessageAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<MyMessageListBean.DataBean> mList;

    public MyMessageAdapter(Context context, List<MyMessageListBean.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, because it is not checked here.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_my_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyMessageListBean.DataBean data = mList.get(position);
        // This is set on every bind so that getData matches the message now shown in a recycled
        // row.
        holder.data = data;
        holder.tvTitle.setText(data.getTitle());
        holder.tvContent.setText(data.getContent());
        // A null timestamp shows as empty text instead of being formatted by DateTimeUtils.
        holder.tvTime.setText(data.getCreateTim() == null ? "" : DateTimeUtils.timeStamp2Date(data.getCreateTim()));
        // Only isRead 0 counts as unread. Any other value hides the dot with GONE, which also
        // frees its space.
        holder.vUnread.setVisibility(data.getIsRead() == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    public static class ViewHolder {
        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvTime;
        final View vUnread;
        MyMessageListBean.DataBean data;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            vUnread = view.findViewById(R.id.v_unread);
        }

        public MyMessageListBean.DataBean getData() {
            return data;
        }
    }
}
