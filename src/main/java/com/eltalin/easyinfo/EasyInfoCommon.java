/*
 * Holds shared constants only, string values and integer codes with no state or behaviour, so each
 * value is read directly through the class without creating an instance.
 */
package com.eltalin.easyinfo;

public class EasyInfoCommon {
    public static final String EASYINFO_BG_IMAGE = "bg_image";
    public static final String EASYINFO_STYLE = "easyinfo_style";
    public static final String EASYINFO_URL = "easyinfo_url";
    public static final String EASYINFO_HASSTYLE_MANAGER = "easyinfo_stylemanager";
    /**
     * The two request codes, 10 and 11, differ from each other and from the codes 100 to 102
     * below, so any one code can be told apart from the rest.
     */
    public static final int REQUEST_IMAGE = 10;
    public static final int REQUEST_USERINFO = 11;

    public static final String EASYINFO_USERNAME = "easyinfo_username";
    public static final String EASYINFO_USERICON = "easyinfo_usericon";
    public static final String EASYINFO_PHONE="easyinfo_userphone";
    /**
     * Unlike most values here, this one does not start with the easyinfo_ prefix, as with bg_image
     * above.
     */
    public static final String BIANMINXINXI_SHOW_BANNER = "bianminHasShowBanner";
    public static final String EASYINFO_LAT = "easyinfo_lat";
    public static final String EASYINFO_LNG = "easyinfo_lng";
    public static final String EASYINFO_CITY="easyinfo_city";
    public static final String EASYINFO_PROVINCE="easyinfo_province";
    public static final String EASYINFO_COUNTY="easyinfo_county";
    public static final String EASYINFO_BANNERFLAG="easyinfo_bannerflag";
    /**
     * These three codes are consecutive, from 100 to 102.
     */
    public static final int EASYINFO_PAY_NOTICE=100;
    public static final int EASYINFO_PAY_MINENOTICE=101;
    public static final int EASYINFO_PAY_ORDER=102;
    public static final String EASYINFO_TOKEN="easyinfo_token";
    public static final String EASYINFO_INIT_TYPE="easyinfo_init_type";
}
