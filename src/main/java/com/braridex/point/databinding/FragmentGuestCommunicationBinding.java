/*
 * View binding for the guest communication rules screen. inflate creates the layout, and bind
 * finds all seven children, checks them together and builds the binding. The rules card is a
 * ComposeView, so its content comes from Compose while the rest of the screen stays in views. The
 * toolbar arrives as a bare view and gets its own ToolbarBinding.
 */
package com.braridex.point.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braridex.point.R;

/**
 * View binding of fragment_guest_communication: the Guest Connect rules screen (toolbar, the rules
 * card, the support contact and the learn-more link).
 */
public final class FragmentGuestCommunicationBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ToolbarBinding toolbar;
    public final ProgressBar progress;
    public final ComposeView complexCard;
    public final TextView textviewContactNumber;
    public final TextView textviewContactPhone;
    public final TextView textviewCall;
    public final TextView textviewLearn;

    private FragmentGuestCommunicationBinding(LinearLayout rootView, ToolbarBinding toolbar, ProgressBar progress,
            ComposeView complexCard, TextView textviewContactNumber, TextView textviewContactPhone,
            TextView textviewCall, TextView textviewLearn) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.progress = progress;
        this.complexCard = complexCard;
        this.textviewContactNumber = textviewContactNumber;
        this.textviewContactPhone = textviewContactPhone;
        this.textviewCall = textviewCall;
        this.textviewLearn = textviewLearn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentGuestCommunicationBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_guest_communication, null, false));
    }

    public static FragmentGuestCommunicationBinding bind(View view) {
        int id = R.id.guest_communication_toolbar;
        // findChildViewById skips the root and returns null for an ID that is not among its
        // descendants; each result goes into the single check below.
        View toolbar = ViewBindings.findChildViewById(view, id);
        ProgressBar progress = ViewBindings.findChildViewById(view, R.id.progress);
        ComposeView complexCard = ViewBindings.findChildViewById(view, R.id.complexCard);
        TextView contactNumber = ViewBindings.findChildViewById(view, R.id.textviewContactNumber);
        TextView contactPhone = ViewBindings.findChildViewById(view, R.id.textviewContactPhone);
        TextView call = ViewBindings.findChildViewById(view, R.id.textviewCall);
        TextView learn = ViewBindings.findChildViewById(view, R.id.textviewLearn);
        // All seven lookups finish before this one check, so the exception cannot say which view
        // is missing and reports the layout instead.
        if (toolbar == null || progress == null || complexCard == null || contactNumber == null
                || contactPhone == null || call == null || learn == null) {
            // getResourceName gives the package-qualified name in the form package:layout/name,
            // which points to the file to open.
            throw new NullPointerException("Missing required view in " + view.getResources().getResourceName(R.layout.fragment_guest_communication));
        }
        // The root is cast to LinearLayout, so the layout's top element must be one;
        // ToolbarBinding.bind runs only after the null check has passed.
        return new FragmentGuestCommunicationBinding((LinearLayout) view, ToolbarBinding.bind(toolbar), progress,
                complexCard, contactNumber, contactPhone, call, learn);
    }
}
