/* Stand-in for AndroidUtilCode 1.x (com.blankj.utilcode.util): the served 1.30.7 needs AndroidX; only the members this app calls. */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    /** Logs the contents at error level under the tag, one item per line. */
    public static void eTag(String tag, Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object content : contents) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(content);
        }
        Log.e(tag, sb.toString());
    }
}
