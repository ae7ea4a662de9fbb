/*
 * Requests one record by the createTime extra. When the response has status "1" and a non-empty
 * list, it fills the views from the first entry. showDetails also collects the nine image URLs
 * into one list, skipping empty ones. The photo grid and the viewer share that list, so a grid
 * position matches the same picture in the viewer.
 */
package com.eltalin.easyinfo.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoInformationBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.widget.EasyInfoGridPhotoView;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * 信息详情。入参：createTime 信息的发布时间（信息的标识）。
 * 显示发布人、分类、标题、正文、图片（点开大图）、地址、时间、浏览数，点电话拨号
 */
public class EasyInfoInformationDetailsActivity extends EasyInfoBaseActivity {
    private CircleImageView imgUserIcon;
    private TextView tvUserName;
    private TextView tvClassFlag;
    private TextView tvTitle;
    private TextView tvContent;
    private EasyInfoGridPhotoView gpvPhotos;
    private TextView tvAddr;
    private TextView tvTime;
    private TextView tvSeeCount;
    private TextView tvPhone;

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_details;
    }

    @Override
    public void initView() {
        // Views are bound once here and filled only when the detail response arrives.
        imgUserIcon = (CircleImageView) findViewById(R.id.easyinfo_activity_details_img_usericon);
        tvUserName = (TextView) findViewById(R.id.easyinfo_activity_details_tv_username);
        tvClassFlag = (TextView) findViewById(R.id.easyinfo_activity_details_tv_classflag);
        tvTitle = (TextView) findViewById(R.id.easyinfo_activity_details_tv_title);
        tvContent = (TextView) findViewById(R.id.easyinfo_activity_details_tv_content);
        gpvPhotos = (EasyInfoGridPhotoView) findViewById(R.id.easyinfo_activity_details_gpv);
        tvAddr = (TextView) findViewById(R.id.easyinfo_activity_details_tv_addr);
        tvTime = (TextView) findViewById(R.id.easyinfo_activity_details_tv_time);
        tvSeeCount = (TextView) findViewById(R.id.easyinfo_activity_details_tv_seecount);
        tvPhone = (TextView) findViewById(R.id.easyinfo_activity_details_tv_phone);
    }

    @Override
    public void initData() {
        setCurrentTitle("信息详情");
        // The createTime extra serves as the record key, sent together with the stored token.
        EasyInfoApiActions.getInformationDetails(this, EasyInfoDatasUtil.getToken(), getIntent().getStringExtra("createTime"), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoInformationBean bean = new Gson().fromJson(responseInfo.result, EasyInfoInformationBean.class);
                // Only the first entry of the returned list is shown.
                if ("1".equals(bean.getStatus()) && bean.getData() != null && !bean.getData().isEmpty()) {
                    showDetails(bean.getData().get(0));
                } else {
                    // Prefers the server's error text and falls back to a fixed message.
                    ToastUtils.showShort(TextUtils.isEmpty(bean.getError()) ? "信息不存在" : bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort("加载失败,请重试");
            }
        });
    }

    private void showDetails(final EasyInfoInformationBean.DataBean item) {
        // Glide shows easyinfo_bg_head when the avatar cannot be loaded.
        Glide.with(this).load(item.getSignPhoto()).error(R.drawable.easyinfo_bg_head).into(imgUserIcon);
        tvUserName.setText(item.getName());
        tvClassFlag.setText(item.getType_name());
        tvTitle.setText(item.getTitle());
        tvContent.setText(item.getContent());
        tvAddr.setText(item.getAddress());
        // createTim is parsed as milliseconds since the epoch and formatted to the minute in the
        // device's default time zone.
        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(item.getCreateTim()))));
        tvSeeCount.setText(item.getBrowseCounts());
        tvPhone.setText(item.getPhone());
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty phone does nothing; otherwise ACTION_DIAL opens the dialer with the
                // number filled in rather than placing the call.
                if (!TextUtils.isEmpty(item.getPhone())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPhone())));
                }
            }
        });
        // The same list feeds the grid and the viewer intent, so their positions line up.
        final ArrayList<String> photos = new ArrayList<>();
        for (String url : Arrays.asList(item.getImgUrl01(), item.getImgUrl02(), item.getImgUrl03(), item.getImgUrl04(),
                item.getImgUrl05(), item.getImgUrl06(), item.getImgUrl07(), item.getImgUrl08(), item.getImgUrl09())) {
            // Empty or null URLs are dropped, so images in slots 1, 4 and 7 become positions 0, 1
            // and 2.
            if (!TextUtils.isEmpty(url)) {
                photos.add(url);
            }
        }
        gpvPhotos.setDatas(photos);
        gpvPhotos.setOnItemClickListener(new EasyInfoGridPhotoView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(EasyInfoInformationDetailsActivity.this, EasyInfoPhotoActivity.class);
                // Passes the whole list together with the tapped index.
                intent.putStringArrayListExtra(EasyInfoPhotoActivity.PHOTODATAS, photos);
                intent.putExtra(EasyInfoPhotoActivity.PHOTODCURRENTITEM, position);
                startActivity(intent);
            }
        });
    }
}
