package com.eltalin.easyinfo.activity;

/**
 * 美团样式下求职招聘（qzzp 分类）的信息列表，入参与 EasyInfoClassInformationActivity 相同（parentId、title）
 */
public class EasyInfoWorkListActivity extends EasyInfoClassInformationActivity {
}
