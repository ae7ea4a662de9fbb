package com.eltalin.easyinfo.activity;

/**
 * 美团样式下房屋（fwzs 分类）的信息列表，入参与 EasyInfoClassInformationActivity 相同（parentId、title）
 */
public class EasyInfoHouseListActivity extends EasyInfoClassInformationActivity {
}
