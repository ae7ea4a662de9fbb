package com.eltalin.easyinfo.activity;

/**
 * 美团样式下其他分类的信息详情，入参与 EasyInfoInformationDetailsActivity 相同（createTime）
 */
public class EasyInfoMeiTuanDetailsActicity extends EasyInfoInformationDetailsActivity {
}
