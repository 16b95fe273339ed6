/*
 * Concrete binding for the shortcode screen that binds no data. executeBindings only clears the
 * dirty flag, so the fields set in the constructor are all the binding provides. invalidateAll
 * sets the flag to 1 and executeBindings resets it to 0, and that flag is all hasPendingBindings
 * reports.
 */
package com.braridex.point.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class ActivityHomeShortcodesBindingImpl extends ActivityHomeShortcodesBinding  {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0, so nothing is pending until invalidateAll runs.
     */
    public long mDirtyFlags;
    static {
        // Maps ten view ids to slots. The constructor takes its views as arguments instead of
        // reading them from slots.
        sViewsWithIds.put(2131296939, 1);
        sViewsWithIds.put(2131296769, 2);
        sViewsWithIds.put(2131296562, 3);
        sViewsWithIds.put(2131296533, 4);
        sViewsWithIds.put(2131296913, 5);
        sViewsWithIds.put(2131296881, 6);
        sViewsWithIds.put(2131296563, 7);
        sViewsWithIds.put(2131296554, 8);
        sViewsWithIds.put(2131296884, 9);
        sViewsWithIds.put(2131296370, 10);
    }

    @Override
    public final void executeBindings() {
        // There are no views to update, so clearing the flag is what ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending in hasPendingBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind from here.
        return false;
    }

    public ActivityHomeShortcodesBindingImpl(DataBindingComponent bindingComponent, View root,
            AppCompatTextView titleText, ConstraintLayout firstRow, ConstraintLayout secondRow,
            AppCompatTextView codeText, ToolbarBinding toolbar, AppCompatTextView layoutOnboardingLearnMore,
            AppCompatTextView infoText) {
        super(bindingComponent, root, titleText, firstRow, secondRow, codeText, toolbar, layoutOnboardingLearnMore,
            infoText);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }
}
