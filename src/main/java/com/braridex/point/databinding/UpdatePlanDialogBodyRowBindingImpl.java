/*
 * Implements the empty row binding. It has no variables, so executeBindings only clears the dirty
 * flags, setVariable and onFieldChange accept nothing, and invalidateAll just marks the binding
 * dirty and requests a rebind.
 */
package com.braridex.point.databinding;

import android.util.SparseIntArray;
import android.view.View;

public class UpdatePlanDialogBodyRowBindingImpl extends UpdatePlanDialogBodyRowBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Pairs three view IDs with the indexes 1, 2 and 3.
        viewIdMap.put(2131296375, 1);
        viewIdMap.put(2131296869, 2);
        viewIdMap.put(2131296441, 3);
    }

    public UpdatePlanDialogBodyRowBindingImpl(Object component, View view, int localFieldCount) {
        super(component, view, localFieldCount);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag, so hasPendingBindings stays true from here until the next
            // executeBindings clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
