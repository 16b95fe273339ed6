/*
 * Data-binding implementation for a layout with no bound variables that only tracks whether a
 * rebind is pending. invalidateAll marks the state dirty and requests a rebind, executeBindings
 * clears it, and hasPendingBindings reports it. Every access to the flag is made under the
 * instance lock.
 */
package com.braridex.point.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

public class DialogInstallBlockerBindingImpl extends DialogInstallBlockerBinding {

    /**
     * Static table filled once at class load, pairing six view id keys with the indices 1 through
     * 6.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296553, 1);
        sViewsWithIds.put(2131296356, 2);
        sViewsWithIds.put(2131296540, 3);
        sViewsWithIds.put(2131296913, 4);
        sViewsWithIds.put(2131296881, 5);
        sViewsWithIds.put(2131296359, 6);
    }

    /**
     * Set to 1 by invalidateAll and reset to 0 by executeBindings; any nonzero value means a
     * rebind is pending.
     */
    public long mDirtyFlags;

    public DialogInstallBlockerBindingImpl(DataBindingComponent bindingComponent, View root,
            AppCompatImageButton imageButton, AppCompatButton button, AppCompatTextView textView) {
        super(bindingComponent, root, imageButton, button, textView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every variable id, so callers learn that this layout accepts no variables.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    // Nothing is bound in this layout; only the dirty flags are cleared.
    @Override
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
