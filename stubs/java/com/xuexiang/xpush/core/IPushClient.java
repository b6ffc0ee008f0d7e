// Stand-in for XPush (com.xuexiang.xpush.core): a push platform client, handed to XPush.init.
package com.xuexiang.xpush.core;

public interface IPushClient {
}
