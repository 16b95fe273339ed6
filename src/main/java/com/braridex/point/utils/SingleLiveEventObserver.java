/*
 * Holds a single live event and a wrapped observer, both set once in the constructor, and is
 * itself registered wherever an Observer is expected.
 */
package com.braridex.point.utils;

import androidx.lifecycle.Observer;

public final class SingleLiveEventObserver implements Observer {
    public final Observer observer;
    public final SingleLiveEvent liveEvent;

    public SingleLiveEventObserver(SingleLiveEvent singleLiveEvent, Observer observer) {
        this.liveEvent = singleLiveEvent;
        this.observer = observer;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        this.liveEvent.getClass();
        throw null;
    }
}
