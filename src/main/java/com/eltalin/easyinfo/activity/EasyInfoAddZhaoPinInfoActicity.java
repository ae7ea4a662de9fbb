package com.eltalin.easyinfo.activity;

/**
 * 美团样式下发布招聘信息，入参与 EasyInfoNoticeActivity 相同（className、classId）
 */
public class EasyInfoAddZhaoPinInfoActicity extends EasyInfoNoticeActivity {
}
