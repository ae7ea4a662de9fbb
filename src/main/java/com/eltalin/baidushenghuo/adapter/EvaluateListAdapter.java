/*
 * Binds a list of review entries to item_evaluate rows. Each row shows the reviewer's avatar and
 * name (or an anonymous placeholder), the review time, a star rating with its score, the review
 * text, up to four photo thumbnails and an optional reply block. getView inflates a row once and
 * keeps its child views in a ViewHolder stored as the row's tag. On every call it rebinds all
 * fields and click listeners from the entry at that position. Tapping the avatar may open the
 * reviewer's comment page, and tapping a thumbnail opens a PhotoPopupWindow over the entry's
 * photos.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.PhotoPopupWindow;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.utils.JumpUtil;

import java.util.ArrayList;
import java.util.List;

//评价列表
public class EvaluateListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The list is held by reference, so changes the caller makes to it are seen by the next
	 * getView or click.
	 */
	private List<EvaluateListBean.DataBean> mList;
	/**
	 * Used for inflation, resources and Glide loads; mActivity is needed only as the host passed
	 * to PhotoPopupWindow.
	 */
	private Context context;
	private Activity mActivity;


	public EvaluateListAdapter(Context context, Activity mActivity, List<EvaluateListBean.DataBean> mList) {
		super();
		this.context = context;
		this.mList = mList;
		this.mActivity = mActivity;
		inflater = LayoutInflater.from(context);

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder in the tag, so findViewById runs once per
		// inflated view rather than on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_evaluate, null);
			viewHolder = new ViewHolder();
			viewHolder.rIv_head = (RoundedImageView) convertView.findViewById(R.id.rIv_head);
			viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.rb_xingxing = (RatingBar) convertView.findViewById(R.id.rb_xingxing);
			viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			viewHolder.tv_reply = (TextView) convertView.findViewById(R.id.tv_reply);
			viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.iv_image1 = (ImageView)convertView.findViewById(R.id.iv_image1);
			viewHolder.iv_image2 = (ImageView)convertView.findViewById(R.id.iv_image2);
			viewHolder.iv_image3 = (ImageView)convertView.findViewById(R.id.iv_image3);
			viewHolder.iv_image4 = (ImageView)convertView.findViewById(R.id.iv_image4);
			viewHolder.ll_image = (LinearLayout)convertView.findViewById(R.id.ll_image);
			viewHolder.ll_reply = (LinearLayout)convertView.findViewById(R.id.ll_reply);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// When the entry is null every binding step below is skipped, and the view is returned
		// showing whatever it last held.
		if(mList.get(position)!=null){
			// An isUnknownName of exactly 1 marks an anonymous review; any other value shows the
			// real avatar and name.
			if(1 == mList.get(position).getIsUnknownName())  {
				viewHolder.rIv_head.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_default_head));
				viewHolder.tv_username.setText(R.string.Anonymous);
			}else {
				// A failed avatar load falls back to the default head icon; SOURCE caching keeps
				// the downloaded original on disk.
				Glide.with(context)
						.load(mList.get(position).getSignPhoto())
						.error(R.drawable.icon_default_head)
						.diskCacheStrategy(DiskCacheStrategy.SOURCE)
						.into(viewHolder.rIv_head);

				//姓名
				String commentName = mList.get(position).getName();
				// A name that ValidateUtil.isNull treats as missing is replaced with the Nameless
				// string, so the name field is not left blank.
				if (ValidateUtil.isNull(commentName)){
					commentName = context.getString(R.string.Nameless);
				}
				viewHolder.tv_username.setText(commentName);
			}



			//点击评价用户头像
			viewHolder.rIv_head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					EvaluateListBean.DataBean dataBean = mList.get(position);
					String isAnonymousUserComments = SharePreferenceMethodUtils.getIsAnonymousUserComments();
					// If either check fails the tap does nothing. The switch is read from
					// preferences on each click, so changing it takes effect without rebinding.
					if(ValidateUtil.isNotNull(isAnonymousUserComments) && isAnonymousUserComments.equals("1")){//仅当开关为1时打开
						if (dataBean != null) {
							if (1 != mList.get(position).getIsUnknownName()) {//非匿名才可以
								JumpUtil.gotoUserCommentActivity(context, dataBean.getCreateUser(),
										dataBean.getName(), dataBean.getSignPhoto());
							}
						}
					}
				}
			});

			//评论时间
			viewHolder.tv_time.setText(DateTimeUtils.timeStamp2Date(mList.get(position).getCreateTime().longValue()));
			//星级
			if (mList.get(position).getStar() != null) viewHolder.rb_xingxing.setRating(mList.get(position).getStar().intValue());
			//分数
			viewHolder.tv_score.setText("" + mList.get(position).getStar());

			//评价内容
			viewHolder.tv_content.setText(mList.get(position).getComment());
			// An exception thrown while setting the rating is only logged through DebugUtils, so
			// the rest of the row still binds.
			try {
				if (mList.get(position).getStar() != null){
					viewHolder.rb_xingxing.setRating(mList.get(position).getStar().intValue());
				}
			} catch (Exception e) {
				DebugUtils.print("星级出错："+e.getMessage());
			}
			// The branches count the leading non-empty URLs: four, then three, two, one. A gap
			// stops the count. For example, image1="a", image2="", image3="c" fails the first
			// three tests and loads only image1, with slots 2 to 4 cleared.
			if(!TextUtils.isEmpty(mList.get(position).getImage1Url())&&!TextUtils.isEmpty(mList.get(position).getImage2Url())&&
					!TextUtils.isEmpty(mList.get(position).getImage3Url())&&!TextUtils.isEmpty(mList.get(position).getImage4Url())){
				viewHolder.ll_image.setVisibility(View.VISIBLE);
				Glide.with(context)
						.load(mList.get(position).getImage1Url())
						.error(R.drawable.icon_no_pic)
						.into(viewHolder.iv_image1);
				Glide.with(context)
						.load(mList.get(position).getImage2Url())
						.error(R.drawable.icon_no_pic)
						.into(viewHolder.iv_image2);
				Glide.with(context)
						.load(mList.get(position).getImage3Url())
						.error(R.drawable.icon_no_pic)
						.into(viewHolder.iv_image3);
				Glide.with(context)
						.load(mList.get(position).getImage4Url())
						.error(R.drawable.icon_no_pic)
						.into(viewHolder.iv_image4);
			}else if(!TextUtils.isEmpty(mList.get(position).getImage1Url())&&!TextUtils.isEmpty(mList.get(position).getImage2Url())&&
					!TextUtils.isEmpty(mList.get(position).getImage3Url())){
				viewHolder.ll_image.setVisibility(View.VISIBLE);
				Glide.with(context)
						.load(mList.get(position).getImage1Url())
						.error(R.drawable.icon_no_pic)
						.into(viewHolder.iv_image1);
				Glide.with(context)
						.load(mList.get(position).getImage2Url())
						.error(R.drawable.icon_no_pic)
						.into(viewHolder.iv_image2);
				Glide.with(context)
						.load(mList.get(position).getImage3Url())
						.error(R.drawable.icon_no_pic)
						.into(viewHolder.iv_image3);
				// Clearing an unused slot cancels any Glide request the recycled ImageView still
				// carries from the row it showed before.
				Glide.clear(viewHolder.iv_image4);
			}else if(!TextUtils.isEmpty(mList.get(position).getImage1Url())&&!TextUtils.isEmpty(mList.get(position).getImage2Url())){
				viewHolder.ll_image.setVisibility(View.VISIBLE);
				Glide.with(context)
						.load(mList.get(position).getImage1Url())
						.error(R.drawable.icon_no_pic)
						.into(viewHolder.iv_image1);
				Glide.with(context)
						.load(mList.get(position).getImage2Url())
						.error(R.drawable.icon_no_pic)
						.into(viewHolder.iv_image2);
				Glide.clear(viewHolder.iv_image3);
				Glide.clear(viewHolder.iv_image4);
			}else if(!TextUtils.isEmpty(mList.get(position).getImage1Url())){
				viewHolder.ll_image.setVisibility(View.VISIBLE);
				Glide.with(context)
						.load(mList.get(position).getImage1Url())
						.error(R.drawable.icon_no_pic)
						.into(viewHolder.iv_image1);
				Glide.clear(viewHolder.iv_image2);
				Glide.clear(viewHolder.iv_image3);
				Glide.clear(viewHolder.iv_image4);
			}else{
				// With no first image the whole thumbnail strip is hidden.
				viewHolder.ll_image.setVisibility(View.GONE);
			}

			// The reply block is shown only for a non-empty extra1. Hiding it otherwise keeps a
			// recycled row from showing another entry's reply.
			if(!TextUtils.isEmpty(mList.get(position).getExtra1())){
				//客服回复
				viewHolder.ll_reply.setVisibility(View.VISIBLE);
				viewHolder.tv_reply.setText(mList.get(position).getExtra1());
			}else{
				viewHolder.ll_reply.setVisibility(View.GONE);
			}

			// At click time this handler builds the URL list from the non-empty slots in order 1
			// to 4. Gaps are skipped, so the list can hold a URL that got no thumbnail, such as
			// image3 when image2 is empty. The popup is opened only if at least one URL was found.
			viewHolder.iv_image1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<String> urls = new ArrayList<String>();
					if (!TextUtils.isEmpty(mList.get(position).getImage1Url())) {
						urls.add(mList.get(position).getImage1Url());
					}
					if (!TextUtils.isEmpty(mList.get(position).getImage2Url())) {
						urls.add(mList.get(position).getImage2Url());
					}
					if (!TextUtils.isEmpty(mList.get(position).getImage3Url())) {
						urls.add(mList.get(position).getImage3Url());
					}
					if (!TextUtils.isEmpty(mList.get(position).getImage4Url())) {
						urls.add(mList.get(position).getImage4Url());
					}
					if (urls != null && urls.size() > 0) {
						new PhotoPopupWindow(mActivity,urls,0,v);
					}
				}
			});
			// Same list building as the first thumbnail, including the 0 argument; only the anchor
			// view v differs.
			viewHolder.iv_image2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<String> urls = new ArrayList<String>();
					if (!TextUtils.isEmpty(mList.get(position).getImage1Url())) {
						urls.add(mList.get(position).getImage1Url());
					}
					if (!TextUtils.isEmpty(mList.get(position).getImage2Url())) {
						urls.add(mList.get(position).getImage2Url());
					}
					if (!TextUtils.isEmpty(mList.get(position).getImage3Url())) {
						urls.add(mList.get(position).getImage3Url());
					}
					if (!TextUtils.isEmpty(mList.get(position).getImage4Url())) {
						urls.add(mList.get(position).getImage4Url());
					}
					if (urls != null && urls.size() > 0) {
						new PhotoPopupWindow(mActivity,urls,0,v);
					}
				}
			});
			viewHolder.iv_image3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<String> urls = new ArrayList<String>();
					if (!TextUtils.isEmpty(mList.get(position).getImage1Url())) {
						urls.add(mList.get(position).getImage1Url());
					}
					if (!TextUtils.isEmpty(mList.get(position).getImage2Url())) {
						urls.add(mList.get(position).getImage2Url());
					}
					if (!TextUtils.isEmpty(mList.get(position).getImage3Url())) {
						urls.add(mList.get(position).getImage3Url());
					}
					if (!TextUtils.isEmpty(mList.get(position).getImage4Url())) {
						urls.add(mList.get(position).getImage4Url());
					}
					if (urls != null && urls.size() > 0) {
						new PhotoPopupWindow(mActivity,urls,0,v);
					}
				}
			});
			// The fourth thumbnail also passes 0, so whichever slot is tapped, PhotoPopupWindow
			// receives the same list and the same 0 argument.
			viewHolder.iv_image4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<String> urls = new ArrayList<>();
					if (!TextUtils.isEmpty(mList.get(position).getImage1Url())) {
						urls.add(mList.get(position).getImage1Url());
					}
					if (!TextUtils.isEmpty(mList.get(position).getImage2Url())) {
						urls.add(mList.get(position).getImage2Url());
					}
					if (!TextUtils.isEmpty(mList.get(position).getImage3Url())) {
						urls.add(mList.get(position).getImage3Url());
					}
					if (!TextUtils.isEmpty(mList.get(position).getImage4Url())) {
						urls.add(mList.get(position).getImage4Url());
					}
					if (urls != null && urls.size() > 0) {
						new PhotoPopupWindow(mActivity,urls,0,v);
					}
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds the row's child views so that rebinding a recycled row needs no lookups by id.
	 */
	class ViewHolder {
		RoundedImageView rIv_head;
		TextView tv_username;
		TextView tv_time;
		RatingBar rb_xingxing;
		TextView tv_score;
		TextView tv_count;
		TextView tv_reply;
		TextView tv_content;
		ImageView iv_image1,iv_image2,iv_image3,iv_image4;
		LinearLayout ll_image,ll_reply;
	}

}
