// Stand-in for the JPush client (cn.jpush.android.api, not served by any registry): only the members this app calls.
// There is no push service here: both calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean enable) {
    }

    public static void init(Context context) {
    }
}
