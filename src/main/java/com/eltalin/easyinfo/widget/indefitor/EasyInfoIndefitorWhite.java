/*
 * Used as a page indicator over images. After the parent constructor has run, it replaces the
 * inherited colours: normal becomes semi-transparent white and selected becomes opaque white.
 */
package com.eltalin.easyinfo.widget.indefitor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * 白色的翻页指示点，用在图片上
 */
public class EasyInfoIndefitorWhite extends EasyInfoIndefitor {

    public EasyInfoIndefitorWhite(Context context) {
        // Passes a null attribute set, so both constructors end up applying the same white
        // colours.
        this(context, null);
    }

    public EasyInfoIndefitorWhite(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = Color.parseColor("#80FFFFFF");
        selectColor = Color.WHITE;
    }
}
