/*
 * Reuses the red envelope list adapter unchanged. It passes the activity and the list, plus empty
 * strings for the parent's last two constructor arguments.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.app.Activity;

import com.eltalin.baidushenghuo.adapter.EgglaRedEnvelopesListAdapter;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;

import java.util.List;

/**
 * 首页红包弹窗的红包列表：即红包列表的只看模式（不带选择框）
 */
public class HongBaoListAdapter extends EgglaRedEnvelopesListAdapter {

    public HongBaoListAdapter(Activity activity, List<RedEnvelopesBean.DataBean> list) {
        super(activity, list, "", "");
    }
}
