/*
 * View binding for the change-password layout. inflate builds the tree, and the private
 * constructor looks up each child once into final fields. The lookups are plain findViewById
 * calls, so a missing ID gives a null field rather than an error at bind time.
 */
package com.braridex.point.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.braridex.point.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of activity_change_password: the three password fields with their layouts, the
 * sign-out switch, the submit button and the loading overlay.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
    private final View rootView;
    public final ToolbarBinding toolbarBinding;
    public final TextInputLayout layoutOldPassword;
    public final TextInputLayout layoutNewPassword;
    public final TextInputLayout layoutNewPasswordRepeat;
    public final TextInputEditText editTextOldPassword;
    public final TextInputEditText editTextNewPassword;
    public final TextInputEditText editTextNewPasswordRepeat;
    public final SwitchCompat signOutSwitch;
    public final Button submitButton;
    /**
     * Typed as a plain View, so any widget can serve as the overlay in the layout.
     */
    public final View loadingView;

    private ActivityChangePasswordBinding(View rootView) {
        this.rootView = rootView;
        // The toolbar comes from an included layout and gets its own binding, reached through
        // toolbarBinding.
        this.toolbarBinding = ToolbarBinding.bind(rootView.findViewById(R.id.toolbarLayout));
        this.layoutOldPassword = rootView.findViewById(R.id.layoutOldPassword);
        this.layoutNewPassword = rootView.findViewById(R.id.layoutNewPassword);
        this.layoutNewPasswordRepeat = rootView.findViewById(R.id.layoutNewPasswordRepeat);
        this.editTextOldPassword = rootView.findViewById(R.id.editTextOldPassword);
        this.editTextNewPassword = rootView.findViewById(R.id.editTextNewPassword);
        this.editTextNewPasswordRepeat = rootView.findViewById(R.id.editTextNewPasswordRepeat);
        this.signOutSwitch = rootView.findViewById(R.id.signOutSwitch);
        // The field name differs from the layout ID btChangePassword, so search the layout by the
        // ID.
        this.submitButton = rootView.findViewById(R.id.btChangePassword);
        this.loadingView = rootView.findViewById(R.id.loadingView);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityChangePasswordBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes take effect only once the view is
        // attached, for example by setContentView.
        return new ActivityChangePasswordBinding(inflater.inflate(R.layout.activity_change_password, null, false));
    }
}
