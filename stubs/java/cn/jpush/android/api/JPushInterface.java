/* Stand-in for JPush's JPushInterface (cn.jpush.android.api), which no registry serves: there is no push service here, so nothing is registered; only the members this app calls. */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    /** Answers at once with code 0 (success) and the alias and tags given. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }
}
