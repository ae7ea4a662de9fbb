/*
 * Shows text with a toggle below it. setText lays the text out in full, and after layout a posted
 * check decides whether it runs past four lines; only then is the toggle shown and the text cut. A
 * click on the toggle flips isOpen, and showLines applies the new state.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的正文：超过 MAX_LINES 行时先收起，点“全文”展开，点“收起”再收起
 */
public class EasyInfoSeeMoreView extends LinearLayout {
    private static final int MAX_LINES = 4;
    private TextView tvContent;
    private TextView tvMore;
    private boolean isOpen = false;

    public EasyInfoSeeMoreView(Context context) {
        this(context, null);
    }

    public EasyInfoSeeMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvContent = new TextView(context);
        addView(tvContent);
        tvMore = new TextView(context);
        tvMore.setTextColor(Color.parseColor("#3A7BD5"));
        tvMore.setVisibility(GONE);
        addView(tvMore);
        tvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpen = !isOpen;
                showLines();
            }
        });
    }

    public void setText(String text) {
        // Resetting to collapsed with unlimited lines makes getLineCount measure the full text,
        // not an earlier cut.
        isOpen = false;
        tvContent.setMaxLines(Integer.MAX_VALUE);
        tvContent.setText(text);
        tvMore.setVisibility(GONE);
        // 行数要在排版后才知道
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                // With 6 laid-out lines the text is cut to 4 and the toggle reads 全文; with 4 or
                // fewer lines the toggle stays hidden.
                if (tvContent.getLineCount() > MAX_LINES) {
                    tvMore.setVisibility(VISIBLE);
                    showLines();
                }
            }
        });
    }

    private void showLines() {
        tvContent.setMaxLines(isOpen ? Integer.MAX_VALUE : MAX_LINES);
        tvMore.setText(isOpen ? "收起" : "全文");
    }
}
