/*
 * Exposes WXEntryBaseActivity's behaviour in this package, adding no members.
 */
package com.eltalin.kujiang.wxapi;

import com.eltalin.o2o.wxapi.WXEntryBaseActivity;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends WXEntryBaseActivity implements IWXAPIEventHandler {

}
