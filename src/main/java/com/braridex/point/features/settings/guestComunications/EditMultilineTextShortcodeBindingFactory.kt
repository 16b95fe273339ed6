/*
 * Supplies one shared function object that turns an already inflated View into a
 * FragmentEditMultilineTextShortcodeBinding by calling that binding's bind method.
 */
package com.braridex.point.features.settings.guestComunications

import android.view.View
import com.braridex.point.databinding.FragmentEditMultilineTextShortcodeBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The arity, owner, name and signature describe the bind method this object stands for.
 */
internal object EditMultilineTextShortcodeBindingFactory :
    FunctionReferenceImpl(
        1,
        FragmentEditMultilineTextShortcodeBinding::class.java, "bind",
        "bind(Landroid/view/View;)Lcom/braridex/point/databinding/FragmentEditMultilineTextShortcodeBinding;",
        0
    ),
    Function1<View, FragmentEditMultilineTextShortcodeBinding> {
    override fun invoke(
        p0: View
    ): FragmentEditMultilineTextShortcodeBinding {
        return FragmentEditMultilineTextShortcodeBinding.bind(p0)
    }
}
