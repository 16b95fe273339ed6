/*
 * Abstract data binding for a row with two text views. It holds two String variables and declares
 * their setters, which SelectionRowBindingImpl implements by marking dirty flags and copying the
 * strings into the views on the next executeBindings.
 */
package com.braridex.point.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SelectionRowBinding extends ViewDataBinding {
    public String firstText;
    public String secondText;
    public final AppCompatTextView firstTextView;
    public final AppCompatTextView secondTextView;

    public SelectionRowBinding(DataBindingComponent component, View view, AppCompatTextView firstTextView, AppCompatTextView secondTextView) {
        super(component, view, 0);
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    public abstract void setFirstText(String text);

    public abstract void setSecondText(String text);
}
