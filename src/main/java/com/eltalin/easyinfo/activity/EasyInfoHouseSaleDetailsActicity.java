package com.eltalin.easyinfo.activity;

/**
 * 美团样式下售房信息的详情，入参与 EasyInfoInformationDetailsActivity 相同（createTime）
 */
public class EasyInfoHouseSaleDetailsActicity extends EasyInfoInformationDetailsActivity {
}
