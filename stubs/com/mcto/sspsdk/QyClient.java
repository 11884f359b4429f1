/*
 * Stand-in for the iQIYI ad SDK (com.mcto.sspsdk): it loads a plain banner for a code id that is not
 * empty, and fires the SDK's own callbacks when the banner is on screen.
 */
package com.mcto.sspsdk;

import android.content.Context;

public class QyClient {

    public IQYNative createAdNative(Context context) {
        return new IQYNative(context);
    }
}
