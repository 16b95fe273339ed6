/*
 * Abstract data-binding base for the install-blocker dialog, holding its close button, install
 * button and message view. inflate inflates the layout and passes the result to bind. bind finds
 * the three views by id and builds the generated implementation with no DataBindingComponent.
 */
package com.braridex.point.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braridex.point.R;

public abstract class DialogInstallBlockerBinding extends ViewDataBinding {
    public final AppCompatImageButton closeButton;
    public final AppCompatButton installButton;
    public final AppCompatTextView messageView;

    public DialogInstallBlockerBinding(DataBindingComponent bindingComponent, View root,
            AppCompatImageButton closeButton, AppCompatButton installButton, AppCompatTextView messageView) {
        // Zero local observable slots: the dialog watches no observable data itself.
        super(bindingComponent, root, 0);
        this.closeButton = closeButton;
        this.installButton = installButton;
        this.messageView = messageView;
    }

    public static DialogInstallBlockerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.dialog_install_blocker, parent, attachToParent));
    }

    public static DialogInstallBlockerBinding bind(View view) {
        // findViewById returns null for an id not under view, and that null is passed on as it is.
        return new DialogInstallBlockerBindingImpl(null, view, view.findViewById(R.id.close_button),
                view.findViewById(R.id.install_button), view.findViewById(R.id.message_view));
    }
}
