/*
 * Shows a horizontal strip of category tabs, loaded from the server for the user's selected shop,
 * and keeps it in step with other home widgets through EventBus. After a successful load, a local
 * "recommend" tab with id -1 is put first and posted as the initial selection. Each selection made
 * on the strip is then posted as a DataBean event, and each scroll is posted as a CommonEvent
 * carrying the x offset. External callers drive the strip back through setCurrentSelectItem(),
 * synPosition(), synScrollPosition() and hideOrShowClassItem(). classDatas is shared by these
 * methods and stays null until a successful load.
 */
package com.eltalin.o2o.widget.eggla.home;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.GetTextUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.bean.EgglaHomeClassBean;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.o2o.widget.eggla.scroll.EgglaHomeScrollClassView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Callers and layouts using this view need API level 23 or higher.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class EgglaHomeClassView extends FrameLayout implements EgglaViewRefreshListener {

    /**
     * Bound in initView() from the inflated layout. The listener setup and the sync methods all
     * rely on it, so initView() must run before initListener().
     */
    private EgglaHomeScrollClassView egglaHomeScrollClassView;

    /**
     * The server list with the local recommend item inserted at index 0, so positions here match
     * the positions on the strip.
     */
    private List<EgglaHomeClassBean.DataBean> classDatas;
    /**
     * Updated on user selection and when a hidden item moves the selection forward.
     */
    private int currentSelect = 0;

    public EgglaHomeClassView(@NonNull Context context) {
        this(context, null);
    }

    public EgglaHomeClassView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaHomeClassView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.eggla_view_home_class, this);

        initView();
        initListener();
        initDatas();
    }

    private void initListener() {

        egglaHomeScrollClassView.setOnScrollListener(new EgglaHomeScrollClassView.OnScrollListener() {
            @Override
            public void onScroll(int currentX, int currentY, int oldX, int oldY) {

                // currentX：代表偏移的宽度
                CommonEvent commonEvent = new CommonEvent(CommonEventKey.EGGLA_SYN_HOME_CLASSSCROLLPOS);
                // The event carries the strip's current horizontal offset, so subscribers can
                // follow the scroll.
                commonEvent.setOp(currentX);
                EventBus.getDefault().post(commonEvent);
            }
        });
    }

    private void initView() {

        // 头部
        egglaHomeScrollClassView = (EgglaHomeScrollClassView) findViewById(R.id.eggla_view_home_class_ehsc);
    }

    private void initDatas() {

        initClassDatas();
    }

    /**
     * 加载分类数据
     */
    private void initClassDatas() {
        String shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();

        ApiHomeActions.getCategoryList(shopId, "0", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla分类列表", responseInfo.result);
                // Parsed with Gson directly, without catching exceptions, unlike the Jackson
                // parsing used by the other home views.
                EgglaHomeClassBean egglaHomeClassBean =
                        new Gson().fromJson(responseInfo.result, EgglaHomeClassBean.class);

                if (egglaHomeClassBean != null) {

                    if (1 == egglaHomeClassBean.getStatus()
                            && egglaHomeClassBean.getData() != null && egglaHomeClassBean.getData().size() > 0) {
                        // The list from the bean is kept and changed in place. Adding at index 0
                        // shifts every server item up by one position.
                        classDatas = egglaHomeClassBean.getData();
                        // 推荐 ，非服务器获得，本地自加
                        final EgglaHomeClassBean.DataBean dataBean = new EgglaHomeClassBean.DataBean();
                        dataBean.setName(GetTextUtil.getResText(getContext(), R.string.eggla_home_tj));
                        dataBean.setDescs(GetTextUtil.getResText(getContext(), R.string.eggla_home_cnxh));
                        dataBean.setId(-1);
                        classDatas.add(0, dataBean);
                        initDatas2View(classDatas);

                        // Switches to VISIBLE only when the view is not INVISIBLE, so an INVISIBLE
                        // state set from outside survives a reload.
                        if (getVisibility() != INVISIBLE)
                            EgglaHomeClassView.this.setVisibility(VISIBLE);
                    } else {

                        EgglaHomeClassView.this.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }

        });

    }

    /**
     * 隐藏/显示 指定位置的分类item
     *
     * @param position
     */
    public void hideOrShowClassItem(int position, int visibility) {

        if (egglaHomeScrollClassView != null) {
            egglaHomeScrollClassView.hideOrShowItem(position, visibility);

            // Hiding an item moves the selection to the next item and posts it, when a next item
            // exists. For example, hiding position 0 of 5 items selects position 1. Hiding the
            // last item changes no selection.
            if (visibility == View.GONE) {
                // 该item被隐藏后，选中下一个item
                if (classDatas != null && classDatas.size() > position + 1) {

                    setCurrentSelectItem(position + 1);
                    EgglaHomeClassBean.DataBean dataBean = classDatas.get(position + 1);
                    currentSelect = position + 1;

                    EventBus.getDefault().post(dataBean);
                }
            }
        }
    }

    /**
     * 设置当前选中的item
     */
    public void setCurrentSelectItem(int position) {
        if (egglaHomeScrollClassView != null) {
            // Only moves the highlight on the strip; it neither posts an event nor changes
            // currentSelect.
            egglaHomeScrollClassView.updateStatus(position);
        }
    }

    /**
     * 根据Data对象 同步position
     *
     * @param currentData
     */
    public void synPosition(@NonNull EgglaHomeClassBean.DataBean currentData) {

        if (classDatas != null) {

            // Matches items by id difference and stops at the first match, so the local recommend
            // item matches an id of -1. If no id matches, the selection is left alone.
            for (int i = 0; i < classDatas.size(); i++) {
                EgglaHomeClassBean.DataBean dataBean = classDatas.get(i);
                if (dataBean.getId() - currentData.getId() == 0) {

                    setCurrentSelectItem(i);
                    break;
                }
            }
        }
    }

    /**
     * 根据滚动位置同步
     */
    public void synScrollPosition(int scrollPos) {

        // Scrolls the strip to an offset, the inverse of the offset posted by the scroll listener.
        // It dereferences the strip directly, without a null check.
        egglaHomeScrollClassView.scrollPosTo(scrollPos);
    }

    private void initDatas2View(List<EgglaHomeClassBean.DataBean> data) {

        // 分类
        egglaHomeScrollClassView.setClassDatas(data, 0);
        // 其他初始化数据
        EventBus.getDefault().post(data.get(0));

        egglaHomeScrollClassView.setOnItemSelected(new EgglaHomeScrollClassView.OnItemSelected() {
            @Override
            public void onItemSelected(int position, EgglaHomeClassBean.DataBean classBean) {

                // A fresh selection listener is set on every load, replacing the previous one.
                currentSelect = position;

                EventBus.getDefault().post(classBean);
            }
        });
    }

    @Override
    public void onRefresh() {
        initClassDatas();
    }
}
