// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk): holds the event handlers and the
// engine that hands out video streams; no audio/video engine is started.
package com.tencent.ilivesdk;

import com.tencent.ilivesdk.core.ContextEngine;
import com.tencent.ilivesdk.listener.ILiveEventHandler;

import java.util.ArrayList;
import java.util.List;

public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();

    private final List<ILiveEventHandler> mEventHandlers = new ArrayList<>();
    private final ContextEngine mContextEngine = new ContextEngine();

    private ILiveSDK() {
    }

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void addEventHandler(ILiveEventHandler handler) {
        if (handler != null && !mEventHandlers.contains(handler)) mEventHandlers.add(handler);
    }

    public synchronized void clearEventHandler() {
        mEventHandlers.clear();
    }

    public ContextEngine getContextEngine() {
        return mContextEngine;
    }

    /** The handlers registered now (a copy), for the room and login managers to notify. */
    public synchronized List<ILiveEventHandler> getEventHandlers() {
        return new ArrayList<>(mEventHandlers);
    }
}
