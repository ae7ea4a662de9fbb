package com.eltalin.easyinfo.activity;

/**
 * 美团样式下其他分类的信息列表，入参与 EasyInfoClassInformationActivity 相同（parentId、title）
 */
public class EasyInfoCommonInfoListActivity extends EasyInfoClassInformationActivity {
}
