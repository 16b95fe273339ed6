/*
 * Binds a day-time row. setText stores the title and marks bit 0x2, and executeBindings writes the
 * title into titleView when 0x2 or the full-invalidate bit 0x8 is set. On a full invalidate the
 * start and end views are also given a null text.
 */
package com.braridex.point.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DayTimeRowBindingImpl extends DayTimeRowBinding {
    /**
     * The mask starts at zero and the constructor does not invalidate, so nothing is bound until
     * setText or invalidateAll runs.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String text = mText;
        long startTimeFlags = 9L & dirtyFlags;
        long endTimeFlags = dirtyFlags & 0xcL;
        // Example: after setText alone the mask is 0x2, so only the title is set. After
        // invalidateAll it is 0x8, which matches all three masks.
        if ((0xaL & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(titleView, text);
        }
        if (startTimeFlags != 0L) {
            TextViewBindingAdapter.setText(startTimeView, null);
        }
        if (endTimeFlags != 0L) {
            TextViewBindingAdapter.setText(endTimeView, null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no change to react to.
        return false;
    }

    @Override
    public final void setText(String text) {
        mText = text;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    public DayTimeRowBindingImpl(DataBindingComponent bindingComponent, View root, AppCompatTextView titleView,
            TextView startTimeView, TextView endTimeView) {
        super(bindingComponent, root, titleView, startTimeView, endTimeView);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The title is set through setText; no other variable is bound.
        return false;
    }
}
