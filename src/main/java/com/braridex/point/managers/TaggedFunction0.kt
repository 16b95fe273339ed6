/*
 * Packs several unrelated zero-argument lambdas into one Function0 class. The constructor captures
 * a target and an integer kind, and invoke switches on kind, casts target to the type that case
 * needs and computes the value only when called. A kind paired with the wrong target type fails
 * with ClassCastException.
 */
package com.braridex.point.managers

import com.braridex.point.managers.state.Homes
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ContextAwareKt
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialDescriptorsKt
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt
import kotlin.reflect.KType

class TaggedFunction0(private val target: Any?, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Cases 0 to 7 are explicit. Any other kind, negatives included, takes the else branch,
        // which expects an ObjectSerializer and pairs the serial name kotlin.Unit with the object
        // structure kind.
        when (kind) {
            // The ?. makes this return null when the view model has no adapter, instead of
            // throwing.
            0 -> return ((target as BleViewModel).bluetoothAdapter)?.bluetoothLeScanner
            1 -> return (target as HomeGroupsRepository).router.asFlow()
            2 -> {
                val pagedHomes = target as Homes
                // Both collections are returned together as a two-element list, pagedHomes first
                // and pagedHomesAlt second.
                return listOf(pagedHomes.pagedHomes, pagedHomes.pagedHomesAlt)
            }
            3 -> return (target as Array<*>).iterator()
            // Returns the captured object unchanged, so this case works as a constant supplier.
            4 -> return target
            5 -> {
                val polymorphicSerializer = target as PolymorphicSerializer<*>
                // The inner call gets the name kotlinx.serialization.Polymorphic, the open
                // polymorphic kind, an empty descriptor array and a MultiCaseFunction1 tagged 8
                // over the same serializer. Its result and the serializer's a then go to
                // ContextAwareKt.b.
                return ContextAwareKt.b(
                    SerialDescriptorsKt.d(
                        "kotlinx.serialization.Polymorphic",
                        PolymorphicKind.OPEN.a,
                        arrayOf<SerialDescriptor>(),
                        MultiCaseFunction1(polymorphicSerializer, 8)
                    ),
                    polymorphicSerializer.a
                )
            }
            // Only the first element is read. An empty list throws IndexOutOfBoundsException, and
            // a non-KType element throws ClassCastException.
            6 -> return ((target as ArrayList<*>)[0] as KType).h()
            7 -> {
                val serialDescriptorImpl = target as SerialDescriptorImpl
                return PluginGeneratedSerialDescriptorKt.a(
                    serialDescriptorImpl,
                    serialDescriptorImpl.k
                )
            }
            else -> return SerialDescriptorsKt.d(
                "kotlin.Unit",
                StructureKind.OBJECT.a,
                arrayOf<SerialDescriptor>(),
                MultiCaseFunction1(target as ObjectSerializer<*>, 10)
            )
        }
    }
}
