/*
 * Bundles several unrelated one-argument callbacks into one function object. The kind given to the
 * constructor picks the branch in invoke, and target carries whatever that branch works on. Each
 * branch casts target and p0 to the types it expects, so a mismatched pair throws
 * ClassCastException. The branches cover user updates, analytics and crash-report identity, WLAN
 * scan collection, toString text for collections and maps, and building serial descriptors.
 */
package com.braridex.point.managers

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.braridex.app_point.AppPoint
import com.braridex.point.datamodels.User
import com.braridex.point.managers.analytics.AnalyticsManager
import com.braridex.violetta.ViolettaDevice
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.ContextualSerializer
import kotlin.reflect.KTypeProjection
import kotlin.jvm.internal.TypeReference
import kotlin.jvm.internal.Ref
import timber.log.Timber

class MultiCaseFunction1(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? =
        when (kind) {
            // Stores the incoming user as the repository's current userState.
            0 -> {
                (p0 as User).let {
                    Timber.e("User locale updated")
                    (target as UserRepository).userState.value = it
                }
            }

            // Identifies the user to analytics with an empty extra map, then tags crash reports
            // with the same userId; identify only reports when the environment is production.
            1 -> {
                (p0 as User).let {
                    (target as AnalyticsManager).identify(it, emptyMap())
                    FirebaseCrashlytics.getInstance().setUserId(it.userId)
                }
            }

            // Hands the target list and one response to collectWlanScanResults; the cast to an
            // ArrayList of responses is unchecked.
            2 -> ViolettaDevice.collectWlanScanResults(
                target as ArrayList<AppPoint.Response>,
                p0 as AppPoint.Response
            )

            // Renders one collection element; an element that is the collection itself prints as
            // (this Collection), so a collection that contains itself does not recurse forever.
            3 ->
                if (p0 === target as AbstractCollection<*>) "(this Collection)" else p0.toString()
            // Renders a map entry as key=value, e.g. key 1 and value a give 1=a; a key or value
            // that is the map itself prints as (this Map).
            4 -> {
                (target as AbstractMap<*, *>).let { map ->
                    (p0 as Map.Entry<*, *>).let { entry ->
                        "${if (entry.key === map) "(this Map)" else entry.key}=${if (entry.value === map) "(this Map)" else entry.value}"
                    }
                }
            }

            // Both casts only check types; whatever projection arrives, the result is the star
            // text.
            5 -> {
                (p0 as KTypeProjection)
                (target as TypeReference)
                "*"
            }

            // Drops only the first null it sees: that call flips the flag and returns false, and
            // every later argument, null or not, returns true.
            6 -> {
                (target as Ref.BooleanRef).let {
                    if (!it.element && p0 == null) {
                        it.element = true
                        false
                    } else {
                        true
                    }
                }
            }

            7 -> {
                (p0 as ClassSerialDescriptorBuilder).let {
                    // The cast only checks the target type; the builder just gets its annotations
                    // cleared.
                    target as ContextualSerializer<*>
                    it.annotations = emptyList()
                }
            }

            // Describes a two-field wrapper, a string type plus a contextual value named from the
            // base class, e.g. base class Shape gives kotlinx.serialization.Polymorphic<Shape>.
            8 -> {
                (p0 as ClassSerialDescriptorBuilder).let {
                    it.element("type", String.serializer().descriptor)
                    it.element(
                        "value",
                        buildSerialDescriptor(
                            "kotlinx.serialization.Polymorphic<${(target as PolymorphicSerializer<*>).baseClass.simpleName}>",
                            SerialKind.CONTEXTUAL
                        )
                    )
                    it.annotations = emptyList()
                }
            }

            // Formats index p0 as the f entry, a colon and a space, then the result of a() on the
            // g entry at that index; an index out of range throws.
            9 -> {
                (target as SerialDescriptorImpl).let {
                    "${it.f[p0 as Int]}: ${it.g[p0].a()}"
                }
            }

            10 -> {
                (p0 as ClassSerialDescriptorBuilder).let {
                    // Same as kind 7, but the target must be an ObjectSerializer.
                    target as ObjectSerializer<*>
                    it.annotations = emptyList()
                }
            }

            // Same format as kind 9, but it reads e by index and calls h(p0).
            11 -> {
                (target as PluginGeneratedSerialDescriptor).let {
                    "${it.e[p0 as Int]}: ${it.h(p0).a()}"
                }
            }

            else -> {
                (p0 as ClassSerialDescriptorBuilder)
                (target as TripleSerializer<*, *, *>).let {
                    // Any kind outside 0 to 11 lands here and adds first, second and third, in
                    // that order, from the descriptors of a, b and c.
                    p0.element("first", it.a.descriptor)
                    p0.element("second", it.b.descriptor)
                    p0.element("third", it.c.descriptor)
                }
            }
        }
}
