/*
 * Picks text for the saved app language and lets the user switch languages. Lookups read the
 * language code from SharePreferenceMethodUtils and fetch that key from a JSON name map, falling
 * back to an empty string or to the plain name. gotoLanguage lists the configured codes by their
 * own language names, saves the choice, updates the app resources' locale and restarts at the main
 * screen.
 */
package com.eltalin.baidushenghuo.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.eltalin.o2o.utils.LoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 多语言：名称的多语言 json（如 {"en":"Rice","ja":"ご飯"}）按当前语言取值，以及切换语言
 */
public class LanguageUtils {

    /**
     * 取当前语言（系统设置 sameLanguage）对应的文字，没有时为 ""
     */
    public static String getGsonString(String jsonLang) {
        if (TextUtils.isEmpty(jsonLang)) {
            return "";
        }
        try {
            // optString gives an empty string when the code is not a key; malformed JSON is caught
            // below and also gives an empty result.
            return new JSONObject(jsonLang).optString(SharePreferenceMethodUtils.getSysSameLanguage(), "");
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * The context is ignored; this overload forwards straight to the one above.
     */
    public static String getGsonString(String jsonLang, Context context) {
        return getGsonString(jsonLang);
    }

    /**
     * 中文显示 name，其他语言显示 nameLang 中的译名（没有译名时仍显示 name）
     */
    public static String getString(Context context, String name, String nameLang) {
        // The code cn means Chinese, so the base name is used as it is.
        if ("cn".equals(SharePreferenceMethodUtils.getSysSameLanguage())) {
            return name;
        }
        String lang = getGsonString(nameLang);
        return TextUtils.isEmpty(lang) ? name : lang;
    }

    /**
     * 选择语言：可选语言来自系统设置（internationalLanguage，逗号分隔，如 "cn,en"），
     * 选中后保存、切换界面语言并回到主页
     */
    public static void gotoLanguage(final Context context) {
        String languages = SharePreferenceMethodUtils.getInternationalLanguage();
        // With no configured list, only Chinese is offered; a value such as "cn, en" splits into
        // "cn" and " en", and the loop trims the spaces.
        final String[] codes = TextUtils.isEmpty(languages) ? new String[]{"cn"} : languages.split(",");
        String[] names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = codes[i].trim();
            Locale locale = toLocale(codes[i]);
            // Each name is shown in its own language: en gives English, and cn, mapped to zh,
            // gives 中文.
            names[i] = locale.getDisplayLanguage(locale);
        }
        new AlertDialog.Builder(context)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharePreferenceMethodUtils.putSysSameLanguage(codes[which]);
                        Resources resources = context.getApplicationContext().getResources();
                        Configuration configuration = resources.getConfiguration();
                        // Changes the application's Configuration object in place before
                        // updateConfiguration applies it. Screens already created keep their old
                        // text until they are rebuilt, hence the jump to the main page.
                        configuration.locale = toLocale(codes[which]);
                        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                        LoginUtils.gotoMain(context);
                    }
                })
                .show();
    }

    private static Locale toLocale(String code) {
        // The stored code cn is not an ISO language code, so it is mapped to zh; other codes pass
        // through unchanged.
        return new Locale("cn".equals(code) ? "zh" : code);
    }
}
