/*
 * Shows a list of label beans as cells, each with a name and an image loaded by Glide. Cells are
 * reused through a ViewHolder kept in the view's tag. A click passes that cell's bean and position
 * to an optional listener. The name gets three lines when the configuration language ends with
 * "en", and two otherwise.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.DaiGouLabeListBean;

import java.util.List;
import java.util.Locale;

public class MeiTuanDaiGouLabelAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Must not be null, because getCount and getItem read it directly. setDatas only swaps the
	 * reference, so the list shows the new data only after notifyDataSetChanged.
	 */
	private List<DaiGouLabeListBean.DataBean> mDatas;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private OnItemClickListener onItemClickListener;

	public MeiTuanDaiGouLabelAdapter(List<DaiGouLabeListBean.DataBean> mDatas, Context context) {
		super();
		this.mDatas = mDatas;
		this.mContext = context;
	}

	public List<DaiGouLabeListBean.DataBean> getDatas() {
		return mDatas;
	}

	public void setDatas(List<DaiGouLabeListBean.DataBean> mDatas) {
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// The layout is inflated with a null parent, so no parent layout params are applied to
			// the new cell.
			convertView = View.inflate(mContext, R.layout.meituan_item_mine, null);
			//创建一个viewholder
			viewHolder = new ViewHolder();
			//初始化控件
			viewHolder.tvName = convertView.findViewById(R.id.eggla_item_average_image_tv_bottom);
			viewHolder.imgIcon = convertView.findViewById(R.id.eggla_item_average_image_img_top);
			//将viewholder放入到convertView中
			convertView.setTag(viewHolder);
		} else {
			//如果缓存不为空，则直接从tag中获取之前的孩子
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final DaiGouLabeListBean.DataBean dataBean = mDatas.get(position);

		// The line count is set on every bind, so a reused cell never keeps the count from its
		// earlier language state.
		if (isEn()) {
			viewHolder.tvName.setLines(3);
		} else {
			viewHolder.tvName.setLines(2);
		}
		viewHolder.tvName.setText(dataBean.getName());
		Glide.with(mContext).load(dataBean.getImageUrl()).into(viewHolder.imgIcon);

		// Each bind attaches a new listener that holds this row's bean and position, replacing the
		// one left on a reused view. The listener field is read at click time, so a listener set
		// later still receives clicks.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != onItemClickListener) {
					onItemClickListener.onItemClick(dataBean, position);
				}
			}
		});
		return convertView;
	}

	private boolean isEn() {
		Locale locale = mContext.getResources().getConfiguration().locale;
		// For example, a language code of "en" gives true and three name lines.
		return locale.getLanguage().endsWith("en");
	}

	public interface OnItemClickListener {
		public void onItemClick(DaiGouLabeListBean.DataBean dataBean, int position);
	}

	static class ViewHolder {
		public TextView tvName;
		public ImageView imgIcon;
	}
}
