/*
 * Lists a shop's buildings, indexed by the first pinyin letter of each name, and returns the one
 * the user taps. initData reads the shop id and the province, city and county filters from the
 * intent, falls back to the stored shop id, and requests the list only when an id is available.
 * The response is tagged with letters, sorted and handed to a new adapter; the side letter bar
 * jumps to a letter's position once that adapter exists. A tap posts the building as a SiteBean
 * under event key 116 and closes the screen.
 */
package com.eltalin.o2o.activity.mine;

import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.FloorListAdapter;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.SideLetterBar;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.SiteBean;
import com.eltalin.kujiang.R;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.CorridorBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 选择楼栋页面
 */
public class ChoiceCorridorActivity extends EgglaBaseActivity {
    /**
     * Overwritten in initData by the intent value, which may be null; initCorridorDatas then falls
     * back to the stored shop id.
     */
    private String shopId = "";
    private ListView listviewAllCity;
    private SideLetterBar mLetterBar;
    private String selectprovonce;
    private String selectcity;
    private String selectcountry;
    private FloorListAdapter floorListAdapter;

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choicecorridor;
    }

    @Override
    public void initView() {
        listviewAllCity = (ListView) findViewById(R.id.listview_all_city);
        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        TextView overlay = (TextView) findViewById(R.id.tv_letter_overlay);
        // Indicator letters A to Z, split into 26 entries.
        mLetterBar.setIndicatorDatas("A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z".split(","));
        mLetterBar.setOverlay(overlay);
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Ignored until data has loaded and the adapter exists; the adapter maps a letter
                // to a list position.
                if (floorListAdapter!=null&&ValidateUtil.isAbsList(floorListAdapter.getFloorDatas())){
                int position = floorListAdapter.getLetterPosition(letter);

                listviewAllCity.setSelection(position);
                }
            }
        });
    }

    @Override
    public void initData() {
        setCurrentTitle(R.string.Select_building_number);
        setBackIcon(com.amap.api.navi.R.drawable.navi_icon_common_bg_day_selector);
        shopId = getIntent().getStringExtra(Extra.SHOP_ID);
        selectprovonce = getIntent().getStringExtra(Extra.SELECT_PROVINCE);
        selectcity = getIntent().getStringExtra(Extra.SELECT_CITY);
        selectcountry = getIntent().getStringExtra(Extra.SELECT_COUNTY);
        initCorridorDatas();
    }

    private void initCorridorDatas() {
        if (ValidateUtil.isNull(shopId)) {
            shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        }
        if (ValidateUtil.isNotNull(shopId)) {
            // Only status 1 with a list builds the adapter. Any other status, an empty list, a
            // parse exception or a network failure leaves the list without an adapter, so the
            // letter bar does nothing.
            ApiMineActions.getCorridorList(shopId, selectprovonce,selectcity,selectcountry, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("楼道列表",responseInfo.result);
                    try {
                        CorridorBean corridorBean = new Gson().fromJson(responseInfo.result, CorridorBean.class);
                        if (corridorBean!=null&&corridorBean.getStatus()!=null&&corridorBean.getStatus()-1==0){
                            if (ValidateUtil.isAbsList(corridorBean.getData())){
                                initIndicator(corridorBean.getData());
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {

                }
            });
        }
    }

    /**
     * Sets each named entry's pinyin to the uppercase first letter of its first Chinese character,
     * e.g. "3号楼" gets "H", while a name with no such character gets "Z". Entries without a name
     * keep their previous pinyin. The list is then sorted in place by the element type's own
     * ordering before the adapter is built.
     */
    private void initIndicator(List<CorridorBean.DataBean> data) {
        for (CorridorBean.DataBean dataBean : data) {
            if (dataBean!=null&&ValidateUtil.isNotNull(dataBean.getName())){
                String name = dataBean.getName();
                String firstWord = findFirstWord(name);
                String firstPinyin = cn2FirstSpell(firstWord);
                dataBean.setPinyin(firstPinyin.toUpperCase());
            }
        }
        Collections.sort(data);
        initAdapter(data);
    }

    /**
     * Returns the first character from U+4E00 up to but not including U+9FA5, e.g. "3号楼" gives "号".
     * Returns "Z" when none is found.
     */
    private String findFirstWord(String str) {
        String firstChar="Z";

        for (int i=0;i<=str.length()-1;i++){
            // Each character is compared as a one-character string, so the range test works on
            // single code units.
            String charStr = str.substring(i,i+1);
            //汉字的unicode范围
            if ((charStr.compareTo("\u4e00") >= 0) && (charStr.compareTo("\u9fa5") < 0)){
                firstChar=charStr;
                break;
            }
        }
         return firstChar;
    }
    /**
     * 汉字转换为汉语拼音首字母，英文字符不变
     *
     * @param chines
     *            汉字
     * @return 拼音
     */
    private  String cn2FirstSpell(String chines) {
        // Characters above 128 go through pinyin4j and add the first letter of their first
        // reading; those without a reading add nothing. Characters up to 128 are kept, so the "Z"
        // fallback passes through unchanged.
        StringBuffer pybf = new StringBuffer();
        char[] arr = chines.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                            arr[i], defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        // \W drops everything except letters, digits and underscore.
        return pybf.toString().replaceAll("\\W", "").trim();
    }



    /**
     * Replaces any previous adapter. A tapped building becomes a SiteBean with its name, address
     * and coordinates, and its id as agentAddressId, or "" when the id is null.
     */
    private void initAdapter(List<CorridorBean.DataBean> data) {
       floorListAdapter = new FloorListAdapter(this,data);
       floorListAdapter.setOnItemClickListener(new FloorListAdapter.OnItemClickListener() {
           @Override
           public void onItemClick(int pos, CorridorBean.DataBean dataBean) {
                if (dataBean!=null){
                    SiteBean siteBean = new SiteBean();
                    siteBean.setName(dataBean.getName());
                    siteBean.setAdress(dataBean.getAddress());
                    siteBean.setLng(dataBean.getLng());
                    siteBean.setLat(dataBean.getLat());
                    siteBean.setAgentAddressId(dataBean.getId()!=null?dataBean.getId()+"":"");

                    // Receivers must listen for key 116 to get the SiteBean.
                    EventBus.getDefault().post(new CommonEvent(116, siteBean));
                    finish();
                }
           }
       });
        listviewAllCity.setAdapter(floorListAdapter);
    }

    /**
     * Intent extra keys, each read as a string in initData.
     */
    public class Extra {
        public static final String SHOP_ID = "shopId";
        public static final String SELECT_PROVINCE = "province";
        public static final String SELECT_CITY = "city";
        public static final String SELECT_COUNTY = "county";
    }

}
