/*
 * Implements the two-text row by marking changed strings in dirtyFlags and copying only those
 * strings into their text views in executeBindings. Each setter stores its string, sets a bit and
 * calls requestRebind; the constructor ends with invalidateAll so that the first pass fills both
 * views.
 */
package com.braridex.point.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SelectionRowBindingImpl extends SelectionRowBinding {
    /**
     * Bit 1 marks firstText as changed, bit 2 marks secondText, and bit 4 requests a full refresh;
     * every read and write happens while holding the lock on this.
     */
    public long dirtyFlags;
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(2131296660, 3);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String first = this.firstText;
        String second = this.secondText;
        // Mask 6 covers bits 2 and 4, and mask 5 covers bits 1 and 4. After only setFirstText,
        // flags is 1, so 1 & 5 updates the first view and 1 & 6 leaves the second alone; after
        // invalidateAll, flags is 4 and both views are updated.
        long secondDirty = flags & 6;
        if ((flags & 5) != 0) {
            TextViewBindingAdapter.setText(this.firstTextView, first);
        }
        if (secondDirty != 0) {
            TextViewBindingAdapter.setText(this.secondTextView, second);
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
            // Assigns rather than ORs, since bit 4 alone selects both views.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // com.braridex.point.databinding.SelectionRowBinding
    public final void setFirstText(String text) {
        this.firstText = text;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override // com.braridex.point.databinding.SelectionRowBinding
    public final void setSecondText(String text) {
        this.secondText = text;
        synchronized (this) {
            this.dirtyFlags |= 2;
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

    public SelectionRowBindingImpl(DataBindingComponent component, View view) {
        // Asks mapBindings for a four-slot array, with viewIdMap placing the view with the listed
        // ID at slot 3.
        this(component, view, mapBindings(component, view, 4, null, viewIdMap));
    }

    private SelectionRowBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2]);
        view.setTag(null);
        firstTextView.setTag(null);
        secondTextView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
