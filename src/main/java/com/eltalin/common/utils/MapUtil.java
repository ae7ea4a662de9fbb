/*
 * Each goto method builds a URI for the map app and a web URL for the same destination, then hands
 * both to open. open starts the app when some activity handles its URI, and the web URL otherwise.
 * showDHDialog connects the map-choice dialog to these methods, shows it, and dismisses it after a
 * choice.
 */
package com.eltalin.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eltalin.common.factory.DialogFactory;

/**
 * 用地图应用导航到目的地；应用没有安装时打开对应的网页地图
 */
public class MapUtil {

    public static void gotoTengxun(Context context, String address, String lat, String lng) {
        // A null address becomes empty, and encoding keeps spaces, ampersands and Chinese text
        // from breaking the query string.
        String name = Uri.encode(address == null ? "" : address);
        open(context, "qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + lat + "," + lng,
                "https://apis.map.qq.com/uri/v1/routeplan?type=drive&to=" + name + "&tocoord=" + lat + "," + lng);
    }

    public static void gotoGd(Context context, String address, String lat, String lng) {
        String name = Uri.encode(address == null ? "" : address);
        // The web URL puts longitude before latitude in "to", while the app URI uses separate dlat
        // and dlon parameters.
        open(context, "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng + "&dname=" + name + "&dev=0&t=0",
                "https://uri.amap.com/navigation?to=" + lng + "," + lat + "," + name + "&mode=car");
    }

    public static void gotoGoogle(Context context, String lat, String lng) {
        open(context, "google.navigation:q=" + lat + "," + lng,
                "https://www.google.com/maps/dir/?api=1&destination=" + lat + "," + lng);
    }

    /**
     * 选择导航地图的对话框（腾讯、高德、谷歌），选中后导航到该坐标
     */
    public static Dialog showDHDialog(final Context context, final String lat, final String lng) {
        Dialog dialog = DialogFactory.createChoiceMapDialog(context, new DialogFactory.ChoiceMapListener() {
            @Override
            public void onSelectTx(Dialog dialog) {
                // No place name is available here, so the route gets an empty address.
                gotoTengxun(context, "", lat, lng);
                dialog.dismiss();
            }

            @Override
            public void onSelectGd(Dialog dialog) {
                gotoGd(context, "", lat, lng);
                dialog.dismiss();
            }

            @Override
            public void onSelectGoogle(Dialog dialog) {
                gotoGoogle(context, lat, lng);
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    private static void open(Context context, String appUri, String webUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUri));
        // resolveActivity returns null when no installed app handles the scheme.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
        }
        context.startActivity(intent);
    }
}
