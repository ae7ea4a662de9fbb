/*
 * Shows a support banner whose image, text and link come from a service request started while the
 * view is constructed. The success callback hides the whole view unless the response passes every
 * check. Otherwise it fills the image and text and stores the link and text in fields that onClick
 * later reads to open a web page. Until such a response arrives both fields stay null and no click
 * listener is attached.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class TechnicalSupportView extends FrameLayout implements View.OnClickListener {


    private ImageView imgSupport;
    private TextView tvSupport;
    /**
     * Written only by the success callback and read by onClick.
     */
    private String msgUrl;
    private String msgTechnicalSupport;

    public TechnicalSupportView(@NonNull Context context) {
        this(context, null);
    }

    public TechnicalSupportView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TechnicalSupportView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_technicalsupport, this);
        imgSupport = (ImageView) findViewById(R.id.img_support);
        tvSupport = (TextView) findViewById(R.id.tv_support);
        initDatas();

    }

    private void initDatas() {
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AboutAsBean bean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                // The banner shows only when status is 1 and the first entry's IsShowMsg is 1. For
                // IsShowMsg 0 the expression gives -1, which is not 0, so the view is hidden. A
                // null bean (Gson returns null for empty input), a list failing
                // ValidateUtil.isAbsList, or a null first entry also hide it. The list is
                // validated before get(0), and IsShowMsg is null-checked before the subtraction.
                if (bean == null
                        || (1 - bean.getStatus()) != 0
                        || !ValidateUtil.isAbsList(bean.getData())
                        || bean.getData().get(0) == null
                        || bean.getData().get(0).getIsShowMsg() == null
                        || (bean.getData().get(0).getIsShowMsg() - 1) != 0) {
                    setVisibility(GONE);
                    return;
                }
                AboutAsBean.DataBean dataBean = bean.getData().get(0);
                setVisibility(VISIBLE);
                // Image and text are shown or hidden independently, so a response with only text
                // gives a text-only banner.
                if (ValidateUtil.isNotNull(dataBean.getMsgImageUrl())) {
                    imgSupport.setVisibility(VISIBLE);
                    Glide.with(getContext()).load(dataBean.getMsgImageUrl()).into(imgSupport);
                } else {
                    imgSupport.setVisibility(GONE);
                }
                msgTechnicalSupport = dataBean.getMsgTechnicalSupport();
                if (ValidateUtil.isNotNull(dataBean.getMsgTechnicalSupport())) {
                    tvSupport.setText(dataBean.getMsgTechnicalSupport());
                    tvSupport.setVisibility(VISIBLE);
                } else {
                    tvSupport.setVisibility(GONE);
                }
                msgUrl = dataBean.getMsgUrl();
                // Without a link no listener is attached, so the banner does not respond to taps.
                if (ValidateUtil.isNotNull(msgUrl)) {
                    setOnClickListener(TechnicalSupportView.this);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Any request failure hides the whole banner.
                setVisibility(GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The link is checked again before opening, and the stored support text is passed along
        // with the URL.
        if (ValidateUtil.isNotNull(msgUrl)) {
            WebViewUtils.openNetWebView(getContext(), msgUrl, msgTechnicalSupport);
        }
    }
}
