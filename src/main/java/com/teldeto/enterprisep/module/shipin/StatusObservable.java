/*
 * Acts as one shared relay for the live SDK's force-offline event. It is registered with
 * ILiveLoginManager as the status listener and passes each onForceOffline call to every listener
 * added to it, in the order they were added.
 */
package com.teldeto.enterprisep.module.shipin;

import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.LinkedList;
import java.util.List;

public class StatusObservable implements ILiveLoginManager.TILVBStatusListener {
    private static StatusObservable instance;
    private LinkedList<ILiveLoginManager.TILVBStatusListener> listeners = new LinkedList<>();

    /**
     * Creates the instance lazily and checks again inside the class lock, so two threads racing on
     * first use still get one object.
     */
    public static StatusObservable getInstance() {
        if (instance == null) {
            synchronized (StatusObservable.class) {
                if (instance == null) {
                    instance = new StatusObservable();
                }
            }
        }
        return instance;
    }

    public void addListener(ILiveLoginManager.TILVBStatusListener l) {
        // A listener already in the list, compared by equals, is not added again, so it is called
        // once per event.
        if (!listeners.contains(l)) listeners.add(l);
    }

    public void removeListener(ILiveLoginManager.TILVBStatusListener l) {
        listeners.remove(l);
    }

    public int getObserverCount() {
        return listeners.size();
    }

    @Override
    public void onForceOffline(int error, String message) {
        // Iterates over a copy so a listener may add or remove listeners, itself included, from
        // inside its callback without breaking the loop; such changes apply from the next event.
        List<ILiveLoginManager.TILVBStatusListener> copyList = new LinkedList<>(listeners);

        for (ILiveLoginManager.TILVBStatusListener l : copyList) {
            l.onForceOffline(error, message);
        }
    }

}
