// Stand-in for the XPush UMeng client (com.xuexiang.xpush.umeng): no push service is reached.
package com.xuexiang.xpush.umeng;

import com.xuexiang.xpush.core.IPushClient;

public class UMengPushClient implements IPushClient {
}
