// Stand-in for the XPush Xiaomi client (com.xuexiang.xpush.xiaomi): no push service is reached.
package com.xuexiang.xpush.xiaomi;

import com.xuexiang.xpush.core.IPushClient;

public class XiaoMiPushClient implements IPushClient {
}
