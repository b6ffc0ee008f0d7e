// Stand-in for NoHttp's DownloadQueue (library not served): the app creates one and adds nothing to it.
package com.yanzhenjie.nohttp.download;

public class DownloadQueue {
    private final int mThreadPoolSize;

    public DownloadQueue(int threadPoolSize) {
        mThreadPoolSize = threadPoolSize;
    }
}
