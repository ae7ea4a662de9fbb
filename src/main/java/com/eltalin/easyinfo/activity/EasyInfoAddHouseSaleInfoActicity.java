package com.eltalin.easyinfo.activity;

/**
 * 美团样式下发布售房信息，入参与 EasyInfoNoticeActivity 相同（className、classId）
 */
public class EasyInfoAddHouseSaleInfoActicity extends EasyInfoNoticeActivity {
}
