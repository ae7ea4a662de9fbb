/*
 * Feeds a menu list built from icon entries through two row layouts: entries with item type 0 get
 * a layout with an extra value label, and all others get the plain icon-over-name layout. Names
 * come from the localized name data when the stored language is set and is not cn, and from the
 * plain name otherwise. Taps are forwarded with the entry and its position to a settable listener
 * that is read at tap time.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.IconBean;

import java.util.List;
import java.util.Locale;

public class MeiTuanMineNetAdapter extends BaseAdapter {
    private List<IconBean.DataBean> mDatas;
    private Context mContext;

    public MeiTuanMineNetAdapter(List<IconBean.DataBean> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    public List<IconBean.DataBean> getDatas() {
        return mDatas;
    }

    public void setDatas(List<IconBean.DataBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Two view types make the list hand back only rows inflated for the same type, so the tag cast
     * in getView finds a holder whose fields for that layout were filled.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Maps item type 0 to view type 0 and every other value to 1, matching the switch's default
     * branch in getView.
     */
    @Override
    public int getItemViewType(int position) {
        return mDatas.get(position).getItemType() == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final IconBean.DataBean dataBean = mDatas.get(i);
        // The stored language is fetched again for every row that is bound.
        String language = SharePreferenceMethodUtils.getSysSameLanguage();

        // Case 0 fills the One fields and tvVal; the default case fills the Two fields.
        switch (dataBean.getItemType()){
            case 0:
                ViewHolder viewHolder;
                if (view == null){
                    view = View.inflate(mContext, R.layout.meituan_item_mine_zc,null);
                    viewHolder = new ViewHolder();
                    viewHolder.tvNameOne= (TextView) view.findViewById(R.id.tv_name);
                    viewHolder.imgIconOne = (ImageView) view.findViewById(R.id.img_icon);
                    viewHolder.tvVal= (TextView) view.findViewById(R.id.tv_val);
                    view.setTag(viewHolder);
                }else {
                    viewHolder = (ViewHolder) view.getTag();

                }
                // Link type 23 with link code 14, 10 or 15 shows its value, defaulting to "0"
                if(dataBean.getLinkType()!=null && dataBean.getLinkType()-23==0) {
                    // linkCode is null-checked like linkType before the subtraction unboxes it;
                    // for example, linkType 23 and linkCode 14 with a val that isNotNull rejects
                    // show 0.
                    if (dataBean.getLinkCode()!=null && dataBean.getLinkCode()-14==0){
                        viewHolder.tvVal.setText(ValidateUtil.isNotNull(dataBean.getVal())?dataBean.getVal():"0");
                    }
                }
                if(dataBean.getLinkType()!=null && dataBean.getLinkType()-23==0) {
                    if (dataBean.getLinkCode()!=null && dataBean.getLinkCode()-10==0){
                        viewHolder.tvVal.setText(ValidateUtil.isNotNull(dataBean.getVal())?dataBean.getVal():"0");
                    }
                }
                if(dataBean.getLinkType()!=null && dataBean.getLinkType()-23==0) {
                    if (dataBean.getLinkCode()!=null && dataBean.getLinkCode()-15==0){
                        viewHolder.tvVal.setText(ValidateUtil.isNotNull(dataBean.getVal())?dataBean.getVal():"0");
                    }
                }
                // A null language or cn uses the plain name; any other value, such as en, shows
                // the name that LanguageUtils.getGsonString derives from nameLang.
                if(ValidateUtil.isNotNull(language) && !language.equals("cn")){
                    viewHolder.tvNameOne.setText(LanguageUtils.getGsonString(dataBean.getNameLang(), mContext));
                }else {
                    viewHolder.tvNameOne.setText(dataBean.getName());
                }
                Glide.with(mContext).load(dataBean.getImageUrl()).into(viewHolder.imgIconOne);
                // Set again on every bind so recycled rows report their current entry and
                // position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(dataBean, i);
                        }
                    }
                });
                break;
            default:
                ViewHolder viewHolder1;
                if (view == null){
                    view = View.inflate(mContext, R.layout.meituan_item_mine,null);
                    viewHolder1 = new ViewHolder();
                    viewHolder1.tvNameTwo= (TextView) view.findViewById(R.id.eggla_item_average_image_tv_bottom);
                    viewHolder1.imgIconTwo= (ImageView) view.findViewById(R.id.eggla_item_average_image_img_top);
                    view.setTag(viewHolder1);
                }else {
                    viewHolder1 = (ViewHolder) view.getTag();
                }
                if(ValidateUtil.isNotNull(language) && !language.equals("cn")){
                    viewHolder1.tvNameTwo.setText(LanguageUtils.getGsonString(dataBean.getNameLang(), mContext));
                }else {
                    viewHolder1.tvNameTwo.setText(dataBean.getName());
                }

                Glide.with(mContext).load(dataBean.getImageUrl()).into(viewHolder1.imgIconTwo);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(dataBean, i);
                        }
                    }
                });
                break;
        }

        return view;
    }

    private boolean isEn() {
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language.endsWith("en");
    }


    /**
     * One holder class serves both layouts; each instance has only the fields of the layout it was
     * created with set, and the others stay null.
     */
    static class ViewHolder{
        public TextView tvNameOne;
        public ImageView imgIconOne;
        public TextView tvVal;

        public TextView tvNameTwo;
        public ImageView imgIconTwo;
    }
    private OnItemClickListener onItemClickListener;

    /**
     * May be called after rows are bound, since the click handlers read this field only when
     * tapped.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(IconBean.DataBean dataBean, int i);
    }


}
