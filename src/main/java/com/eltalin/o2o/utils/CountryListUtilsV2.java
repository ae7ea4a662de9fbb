/*
 * Builds a short country list for one area. The China entry always comes first, followed by at
 * most one more entry chosen by areaCode. The chain of else-if branches maps 0 to Cambodia, 1 to
 * Australia, 2 to America, 4 to Laos, and 5 through 10 to the entries read from the second
 * resource class. Any other value, including 3, adds nothing.
 */
package com.eltalin.o2o.utils;

import android.content.Context;

import com.eltalin.baidushenghuo.bean.CountryListBean;
import com.eltalin.common.R;

import java.util.ArrayList;
import java.util.List;

public class CountryListUtilsV2 {
    /**
     * areaCode must be non-null, because the comparisons unbox it, and a null value throws
     * NullPointerException at the first test. context must be non-null because names are read
     * through its resources.
     */
    public static List<CountryListBean> getCountryList(Context context,Integer areaCode){
        List<CountryListBean> listBeans = new ArrayList<>();
        CountryListBean countryListBean4 = new CountryListBean();
        // Added before any branch, so the list is never empty and China is always at index 0.
        countryListBean4.setName(context.getResources().getString(R.string.China));
        countryListBean4.setPhone("86");
        listBeans.add(countryListBean4);

        // Example: areaCode 6 returns [China "86", Japan "81"]; areaCode 3 or 11 returns only
        // [China "86"].
        if(areaCode==0){
            CountryListBean countryListBean = new CountryListBean();
            countryListBean.setName(context.getResources().getString(R.string.Cambodia));
            // Kept as "00855" with the 00 prefix, unlike the bare codes in the other branches.
            countryListBean.setPhone("00855");
            listBeans.add(countryListBean);
        }
        else if(1==areaCode){
            CountryListBean countryListBean2 = new CountryListBean();
            countryListBean2.setName(context.getResources().getString(R.string.Australia));
            countryListBean2.setPhone("61");
            listBeans.add(countryListBean2);
        }
        else if(2==areaCode){
            CountryListBean countryListBean3 = new CountryListBean();
            countryListBean3.setName(context.getResources().getString(R.string.America));
            // America here and Canada at areaCode 10 share phone "1", so phone alone does not tell
            // them apart.
            countryListBean3.setPhone("1");
            listBeans.add(countryListBean3);
        }
        else if(4==areaCode){
            CountryListBean countryListBean5 = new CountryListBean();
            countryListBean5.setName(context.getResources().getString(R.string.Laos));
            countryListBean5.setPhone("856");
            listBeans.add(countryListBean5);
        }
        else if(5==areaCode){
            CountryListBean countryListBean6 = new CountryListBean();
            countryListBean6.setName(context.getResources().getString(com.eltalin.kujiang.R.string.Britain));
            countryListBean6.setPhone("44");
            listBeans.add(countryListBean6);
        }
        else if(6==areaCode){
            CountryListBean countryListBean7 = new CountryListBean();
            countryListBean7.setName(context.getResources().getString(com.eltalin.kujiang.R.string.Japan));
            countryListBean7.setPhone("81");
            listBeans.add(countryListBean7);
        }
        else if(7==areaCode){
            // Local names are reused across branches; each lives only in its own block, so they do
            // not clash.
            CountryListBean countryListBean6 = new CountryListBean();
            countryListBean6.setName(context.getResources().getString(com.eltalin.kujiang.R.string.Ms));
            countryListBean6.setPhone("60");
            listBeans.add(countryListBean6);
        }
        else if(8==areaCode){
            CountryListBean countryListBean7 = new CountryListBean();
            countryListBean7.setName(context.getResources().getString(com.eltalin.kujiang.R.string.It));
            countryListBean7.setPhone("39");
            listBeans.add(countryListBean7);
        }
        else if(9==areaCode){
            CountryListBean countryListBean8 = new CountryListBean();
            countryListBean8.setName(context.getResources().getString(com.eltalin.kujiang.R.string.De));
            countryListBean8.setPhone("49");
            listBeans.add(countryListBean8);
        }
        else if(10==areaCode){
            CountryListBean countryListBean8 = new CountryListBean();
            countryListBean8.setName(context.getResources().getString(com.eltalin.kujiang.R.string.Canada));
            countryListBean8.setPhone("1");
            listBeans.add(countryListBean8);
        }
        // Returned list holds one or two entries.
        return listBeans;
    }
}
