/*
 * Abstract data-binding base for a detail row with a title and a subtitle text view. The subclass
 * adds the icon and does the binding.
 */
package com.braridex.point.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class DetailRowBinding extends ViewDataBinding {
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;

    public DetailRowBinding(DataBindingComponent bindingComponent, View root, AppCompatTextView titleView,
            AppCompatTextView subtitleView) {
        // No local observable slots are used.
        super(bindingComponent, root, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
