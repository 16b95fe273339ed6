package com.braridex.point.features.dashboard;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.braridex.point.managers.BackendEnvironmentConfigurationManager;
import com.braridex.point.managers.OrganizationsRepository;
import com.braridex.point.managers.UserRepository;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToDosSectionComposable implements Function2 {
    public final boolean flag;
    public final List entries;
    /**
     * A boxed Integer, so the count may be null and is handed on without unboxing.
     */
    public final Integer count;
    public final List extraEntries;
    public final Function0 onClick;
    public final HomeCounters homeCounters;
    public final UserRepository userRepository;
    public final BackendEnvironmentConfigurationManager backendEnvironmentConfigurationManager;
    public final OrganizationsRepository organizationsRepository;
    public final String id;

    public ToDosSectionComposable(String str, HomeCounters homeCounters, List list, boolean z, Integer num, List list2, Function0 function0, UserRepository userRepository, BackendEnvironmentConfigurationManager backendEnvironmentConfigurationManager, OrganizationsRepository organizationsRepository, int i) {
        this.flag = z;
        this.entries = list;
        this.count = num;
        this.extraEntries = list2;
        this.onClick = function0;
        this.homeCounters = homeCounters;
        this.userRepository = userRepository;
        this.backendEnvironmentConfigurationManager = backendEnvironmentConfigurationManager;
        this.organizationsRepository = organizationsRepository;
        this.id = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The flags passed on are computed from the constant 1 on each call, not from the incoming
        // int or any stored value.
        int changedFlags = RecomposeScopeImplKt.a(1);
        HomeCounters homeCounters = this.homeCounters;
        BackendEnvironmentConfigurationManager backendEnvironmentConfigurationManager = this.backendEnvironmentConfigurationManager;
        OrganizationsRepository organizationsRepository = this.organizationsRepository;
        ToDosSectionKt.toDosSection(this.id, homeCounters, this.entries, this.flag, this.count, this.extraEntries, this.onClick, this.userRepository, backendEnvironmentConfigurationManager, organizationsRepository, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
