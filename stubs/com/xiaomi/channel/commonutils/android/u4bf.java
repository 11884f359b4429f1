/*
 * Stand-in for the Xiaomi push SDK's device helpers (obfuscated
 * com.xiaomi.channel.commonutils.android.u4bf): the mobile operator's name.
 */
package com.xiaomi.channel.commonutils.android;

import android.content.Context;
import android.telephony.TelephonyManager;

public class u4bf {

    public static String ᡍ(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony == null ? null : telephony.getNetworkOperatorName();
    }
}
