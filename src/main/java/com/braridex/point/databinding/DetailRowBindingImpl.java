/*
 * Binds a detail row that has no variables. Each full invalidate sets bit 0x8, and executeBindings
 * then passes null to the icon's visibility adapter and to both texts. Nothing else sets bits,
 * since no variable or observable field is accepted.
 */
package com.braridex.point.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.braridex.point.utils.ViewVisibilityBindingAdapterKt;

public class DetailRowBindingImpl extends DetailRowBinding {
    /**
     * The constructor's invalidateAll overwrites this all-ones start value with 0x8.
     */
    public long mDirtyFlags = -1L;
    public final ImageView iconView;

    public DetailRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four tagged views fill slots 0 to 3: the RelativeLayout root, title, subtitle and icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private DetailRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2]);
        ((RelativeLayout) bindings[0]).setTag(null);
        iconView = (ImageView) bindings[3];
        iconView.setTag(null);
        titleView.setTag(null);
        subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        long subtitleFlags = 9L & dirtyFlags;
        long titleFlags = 0xaL & dirtyFlags;
        // All three masks include 0x8, so each full invalidate rebinds the icon and both texts
        // together.
        if ((dirtyFlags & 0xcL) != 0L) {
            ViewVisibilityBindingAdapterKt.bindVisibility(iconView, null);
        }
        if (titleFlags != 0L) {
            TextViewBindingAdapter.setText(titleView, null);
        }
        if (subtitleFlags != 0L) {
            TextViewBindingAdapter.setText(subtitleView, null);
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
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so nothing can be set through the generic entry point.
        return false;
    }
}
