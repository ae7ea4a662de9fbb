/*
 * Builds a fixed list of eleven country entries, each holding a localized name read from string
 * resources and a dialing code kept as a string. The entries are added one after another, so list
 * order is exactly the order of the blocks below. Names come from two resource classes, and a new
 * list is built on every call.
 */
package com.eltalin.o2o.utils;

import android.content.Context;

import com.eltalin.baidushenghuo.bean.CountryListBean;
import com.eltalin.common.R;

import java.util.ArrayList;
import java.util.List;

public class CountryListUtils {
    /**
     * context must be non-null, since every name is read through its resources. The result is a
     * fresh mutable ArrayList, so callers may change it without affecting later calls.
     */
    public static List<CountryListBean> getCountryList(Context context){
        List<CountryListBean> listBeans = new ArrayList<>();
        CountryListBean countryListBean = new CountryListBean();
        countryListBean.setName(context.getResources().getString(R.string.Cambodia));
        // This code keeps a leading 00, while every other entry holds only the bare country code,
        // so callers comparing codes cannot assume one format.
        countryListBean.setPhone("00855");
        listBeans.add(countryListBean);
        CountryListBean countryListBean2 = new CountryListBean();
        countryListBean2.setName(context.getResources().getString(R.string.Australia));
        countryListBean2.setPhone("61");
        listBeans.add(countryListBean2);
        CountryListBean countryListBean3 = new CountryListBean();
        countryListBean3.setName(context.getResources().getString(R.string.America));
        // The phone value is not unique across the list: this entry and the last one both hold
        // "1", so matching on phone alone can return either one.
        countryListBean3.setPhone("1");
        listBeans.add(countryListBean3);


        CountryListBean countryListBean4 = new CountryListBean();
        countryListBean4.setName(context.getResources().getString(R.string.China));
        countryListBean4.setPhone("86");
        listBeans.add(countryListBean4);


        CountryListBean countryListBean5 = new CountryListBean();
        countryListBean5.setName(context.getResources().getString(R.string.Laos));
        countryListBean5.setPhone("856");
        listBeans.add(countryListBean5);


        CountryListBean countryListBean6 = new CountryListBean();
        // From here on, names come from com.eltalin.kujiang.R instead of com.eltalin.common.R.
        countryListBean6.setName(context.getResources().getString(com.eltalin.kujiang.R.string.Britain));
        countryListBean6.setPhone("44");
        listBeans.add(countryListBean6);

        // From here to the end, names are read from the second resource class, so those keys must
        // exist there.
        CountryListBean countryListBean7 = new CountryListBean();
        countryListBean7.setName(context.getResources().getString(com.eltalin.kujiang.R.string.Japan));
        countryListBean7.setPhone("81");
        listBeans.add(countryListBean7);


        CountryListBean countryListBean8 = new CountryListBean();
        countryListBean8.setName(context.getResources().getString(com.eltalin.kujiang.R.string.Ms));
        countryListBean8.setPhone("60");
        listBeans.add(countryListBean8);



        CountryListBean countryListBean9 = new CountryListBean();
        countryListBean9.setName(context.getResources().getString(com.eltalin.kujiang.R.string.It));
        countryListBean9.setPhone("39");
        listBeans.add(countryListBean9);



        CountryListBean countryListBean10 = new CountryListBean();
        countryListBean10.setName(context.getResources().getString(com.eltalin.kujiang.R.string.De));
        countryListBean10.setPhone("49");
        listBeans.add(countryListBean10);



        CountryListBean countryListBean11 = new CountryListBean();
        countryListBean11.setName(context.getResources().getString(com.eltalin.kujiang.R.string.Canada));
        // Second entry with code "1"; a search by phone that stops at the first match returns the
        // earlier "1" entry.
        countryListBean11.setPhone("1");
        listBeans.add(countryListBean11);

        // Returned list size is always eleven, in insertion order.
        return listBeans;
    }
}
