package com.eltalin.easyinfo.activity;

/**
 * 美团样式下发布租房信息，入参与 EasyInfoNoticeActivity 相同（className、classId）
 */
public class EasyInfoAddHouseRentInfoActicity extends EasyInfoNoticeActivity {
}
