/*
 * Empty base type that JPPayParamBean extends; it adds no fields.
 */
package com.talrelor.pay.tools.http.bean;

import android.support.annotation.Keep;

@Keep
public class ParamentBean {

}
