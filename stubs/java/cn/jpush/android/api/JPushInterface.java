// Stand-in for the JPush client (cn.jpush.android.api, not served by any registry): only the members this app calls.
// No push service is rebuilt: these calls only record what the app asked for.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static Context initContext;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        initContext = context.getApplicationContext();
    }
}
