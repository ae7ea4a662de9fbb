/*
 * Returns one fixed string of CSS rules, with no style element around it, for the ql- classes of
 * rich text: alignment, indent, size, font, and blockquote and pre inside .ql-editor.
 */
package com.eltalin.common.utils;

/**
 * 富文本（后台编辑器生成的 ql-* 样式类）在网页中显示所需的样式
 */
public class RichStyleUtil {

    public static String getRichCss() {
        // Indent grows by 3em per level, so ql-indent-2 is 6em, and levels above 3 get no rule.
        // Sizes are in em, relative to the surrounding text.
        return ".ql-align-center{text-align:center;}"
                + ".ql-align-right{text-align:right;}"
                + ".ql-align-justify{text-align:justify;}"
                + ".ql-indent-1{padding-left:3em;}"
                + ".ql-indent-2{padding-left:6em;}"
                + ".ql-indent-3{padding-left:9em;}"
                + ".ql-size-small{font-size:0.75em;}"
                + ".ql-size-large{font-size:1.5em;}"
                + ".ql-size-huge{font-size:2.5em;}"
                + ".ql-font-serif{font-family:Georgia,Times New Roman,serif;}"
                + ".ql-font-monospace{font-family:Monaco,Courier New,monospace;}"
                + ".ql-editor blockquote{border-left:4px solid #ccc;margin:5px 0;padding-left:16px;}"
                + ".ql-editor pre{background:#f0f0f0;white-space:pre-wrap;padding:5px 10px;}";
    }
}
