/*
 * Fans each incoming live-SDK message out to registered listeners through a lazily created shared
 * instance. addObserver ignores a listener that is already registered. onNewMessage loops over a
 * copy of the list, so a listener can add or remove listeners during dispatch without disturbing
 * the loop. The constructor is public, so separate instances can also exist beside the shared one.
 */
package com.teldeto.enterprisep.module.shipin;

import com.tencent.ilivesdk.data.ILiveMessage;
import com.tencent.ilivesdk.listener.ILiveMessageListener;

import java.util.LinkedList;

public class MessageObservable implements ILiveMessageListener {
    private static MessageObservable instance;
    private LinkedList<ILiveMessageListener>    listObservers;


    public MessageObservable() {
        listObservers = new LinkedList<>();
    }


    /**
     * Checks again inside the class lock, so two threads racing on first use still create only one
     * instance.
     */
    public static MessageObservable getInstance(){
        if(instance == null) {
            synchronized (MessageObservable.class) {
                if(instance == null) {
                    instance = new MessageObservable();
                }
            }
        }
        return instance;
    }


    public void addObserver(ILiveMessageListener listObserver){
        if (!listObservers.contains(listObserver))
            listObservers.add(listObserver);
    }


    public void deleteObserver(ILiveMessageListener listObserver){
        listObservers.remove(listObserver);
    }


    //将新消息分发给所有观察者
    @Override
    public void onNewMessage(ILiveMessage msg) {
        for (ILiveMessageListener listObserver : new LinkedList<>(listObservers)){
            listObserver.onNewMessage(msg);
        }
    }

}
