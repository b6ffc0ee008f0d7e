// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk.adapter): constants.
package com.tencent.ilivesdk.adapter;

public class CommonConstants {
    /** High-definition screen sharing. */
    public static final int Const_Screen_HD = 1;
}
