/*
 * Binds one info-list row per DataBean in BaseQuickAdapter's convert: Glide loads the poster's
 * avatar, the text fields are set as given, and the creation time is formatted.
 */
package com.eltalin.easyinfo.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 分类、搜索、我的发布等信息列表的一行：发布人、分类、标题、正文、地址、时间
 */
public class EasyInfoInfoListAdapter extends BaseQuickAdapter<EasyInfoInformationBean.DataBean, BaseViewHolder> {
    /**
     * One formatter per adapter, used only from convert; the pattern leaves out the year and uses
     * the device's default time zone.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    public EasyInfoInfoListAdapter(List<EasyInfoInformationBean.DataBean> data) {
        super(R.layout.easyinfo_item_infolist, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, EasyInfoInformationBean.DataBean item) {
        CircleImageView imgUserIcon = baseViewHolder.getView(R.id.easyinfo_item_infolist_img_usericon);
        Glide.with(imgUserIcon.getContext()).load(item.getSignPhoto()).error(R.drawable.easyinfo_bg_head).into(imgUserIcon);
        baseViewHolder.setText(R.id.easyinfo_item_infolist_tv_username, item.getName());
        baseViewHolder.setText(R.id.easyinfo_item_infolist_tv_classflag, item.getType_name());
        baseViewHolder.setText(R.id.easyinfo_item_infolist_tv_title, item.getTitle());
        baseViewHolder.setText(R.id.easyinfo_item_infolist_tv_content, item.getContent());
        baseViewHolder.setText(R.id.easyinfo_item_infolist_addr, item.getAddress());
        // createTim must hold epoch milliseconds as digits; a null or non-numeric value makes
        // parseLong throw and the row fails to bind. Adding 3600000 to a value moves the shown HH
        // forward by one hour.
        baseViewHolder.setText(R.id.easyinfo_item_infolist_tv_time, simpleDateFormat.format(new Date(Long.parseLong(item.getCreateTim()))));
    }
}
