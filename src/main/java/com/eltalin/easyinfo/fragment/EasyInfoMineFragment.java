/*
 * Builds the user page once in onCreateView. Avatar, name and phone are read from
 * EasyInfoDatasUtil at that moment, the notice entry opens EasyInfoMineNoticeActivity, and the
 * saved-posts list is hosted as a child fragment in a frame below. Values are not refreshed later,
 * so changes made elsewhere appear only when the view is recreated.
 */
package com.eltalin.easyinfo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.activity.EasyInfoMineNoticeActivity;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的：头像、昵称、电话，“我的发布”入口，下方是我收藏的信息
 */
public class EasyInfoMineFragment extends EasyInfoBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.easyinfo_fragment_mine, container, false);
        CircleImageView imgUserIcon = (CircleImageView) view.findViewById(R.id.easyinfo_fragment_mine_img_usericon);
        TextView tvUserName = (TextView) view.findViewById(R.id.easyinfo_fragment_mine_tv_username);
        TextView tvPhone = (TextView) view.findViewById(R.id.easyinfo_fragment_mine_tv_phone);
        TextView tvNotice = (TextView) view.findViewById(R.id.easyinfo_fragment_mine_tv_notice);
        // If the avatar fails to load, the default head drawable is shown instead.
        Glide.with(this).load(EasyInfoDatasUtil.getUserIcon()).error(R.drawable.easyinfo_bg_head).into(imgUserIcon);
        tvUserName.setText(EasyInfoDatasUtil.getCurrentUserName());
        tvPhone.setText(EasyInfoDatasUtil.getPhone());
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(getStartIntent(EasyInfoMineNoticeActivity.class));
            }
        });
        // On recreation the child FragmentManager restores EasyInfoMineLikeFragment by itself;
        // replacing it again would swap the restored instance for a fresh one and discard its
        // state.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.easyinfo_fragment_mine_fl_like, new EasyInfoMineLikeFragment()).commit();
        }
        return view;
    }
}
