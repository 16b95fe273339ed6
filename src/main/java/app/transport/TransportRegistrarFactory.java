/*
 * Serves two roles keyed by a fixed kind. It is a Firebase component factory that hands the
 * container to one of two TransportRegistrar methods, and an OkHttp EventListener factory.
 */
package app.transport;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;

import okhttp3.Call;
import okhttp3.EventListener;

public final class TransportRegistrarFactory implements ComponentFactory, EventListener.Factory {
    public final int kind;

    public TransportRegistrarFactory(int i) {
        this.kind = i;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public Object create(ComponentContainer componentContainer) {
        // Kind 0 goes to b; every other value goes to a.
        switch (this.kind) {
            case 0:
                return TransportRegistrar.b(componentContainer);
            default:
                return TransportRegistrar.a(componentContainer);
        }
    }

    @Override // okhttp3.EventListener.Factory
    public EventListener create(Call call) {
        // Every call, whatever the Call, gets OkHttp's shared no-op listener, so no network events
        // are observed.
        return EventListener.NONE;
    }
}
