/*
 * Reacts, for the event repository, to session state changes and push events. Selector 0 takes a
 * session state. The first mapped state subscribes to events. The second pushes an empty list to
 * the events subject and then calls e() on its disposables. Any other selector takes a pair and
 * subscribes again when the pair's first item is an EventsUpdatesAvailableEvent.
 */
package com.braridex.point.managers;

import com.braridex.point.managers.fcm.EventsUpdatesAvailableEvent;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class UserSessionEventObserver implements Function1 {
    public final int classId;
    public final EventRepository repository;

    public UserSessionEventObserver(EventRepository eventRepository, int i) {
        this.classId = i;
        this.repository = eventRepository;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        EventRepository eventRepository = this.repository;
        switch (this.classId) {
            case 0:
                UserSessionState userSessionState = (UserSessionState) obj;
                EventRepository companion = EventRepository.Companion;
                // A null state maps to -1, which matches neither branch, so null is ignored rather
                // than calling ordinal() on it; unmapped states are ignored too.
                int i = userSessionState == null ? -1 : EventRepository.WhenMappings.$SwitchMap$com$minut$point$managers$UserSessionState[userSessionState.ordinal()];
                if (i == 1) {
                    eventRepository.subscribeEvents();
                } else if (i == 2) {
                    eventRepository.eventsSubject.onNext(EmptyList.INSTANCE);
                    eventRepository.disposables.e();
                }
                return unit;
            default:
                Pair pair = (Pair) obj;
                EventRepository companion2 = EventRepository.Companion;
                if (pair.getFirst() instanceof EventsUpdatesAvailableEvent) {
                    eventRepository.subscribeEvents();
                }
                return unit;
        }
    }
}
