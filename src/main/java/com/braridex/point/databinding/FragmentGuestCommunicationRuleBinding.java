/*
 * View binding for the rule editor screen. bind finds nine children, rejects the layout if any one
 * is absent and wraps the toolbar in its own ToolbarBinding. The name, schedule and remove
 * controls are typed as plain View, so the layout can use any view type for those rows, while the
 * texts and the switch keep their widget types.
 */
package com.braridex.point.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braridex.point.R;

/**
 * View binding of fragment_guest_communication_rule: the rule editor (name, on/off, when it is
 * sent, the message, remove, and the support line).
 */
public final class FragmentGuestCommunicationRuleBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ToolbarBinding toolbar;
    public final View nameRow;
    public final TextView title;
    public final SwitchCompat ruleEnabled;
    public final View scheduleRow;
    public final TextView scheduledDescription;
    public final TextView message;
    public final View removeButton;
    public final TextView callAlarm;

    private FragmentGuestCommunicationRuleBinding(LinearLayout rootView, ToolbarBinding toolbar, View nameRow,
            TextView title, SwitchCompat ruleEnabled, View scheduleRow, TextView scheduledDescription,
            TextView message, View removeButton, TextView callAlarm) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.nameRow = nameRow;
        this.title = title;
        this.ruleEnabled = ruleEnabled;
        this.scheduleRow = scheduleRow;
        this.scheduledDescription = scheduledDescription;
        this.message = message;
        this.removeButton = removeButton;
        this.callAlarm = callAlarm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentGuestCommunicationRuleBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_guest_communication_rule, null, false));
    }

    public static FragmentGuestCommunicationRuleBinding bind(View view) {
        // Several field names differ from their IDs: toolbar is rule_toolbar, title is ruleTitle
        // and message is ruleMessage, which matters when searching the layout.
        View toolbar = ViewBindings.findChildViewById(view, R.id.rule_toolbar);
        View nameRow = ViewBindings.findChildViewById(view, R.id.nameRow);
        TextView title = ViewBindings.findChildViewById(view, R.id.ruleTitle);
        SwitchCompat ruleEnabled = ViewBindings.findChildViewById(view, R.id.ruleEnabled);
        View scheduleRow = ViewBindings.findChildViewById(view, R.id.scheduleRow);
        TextView scheduledDescription = ViewBindings.findChildViewById(view, R.id.scheduledDescription);
        TextView message = ViewBindings.findChildViewById(view, R.id.ruleMessage);
        View removeButton = ViewBindings.findChildViewById(view, R.id.removeButton);
        TextView callAlarm = ViewBindings.findChildViewById(view, R.id.callAlarm);
        // Because one combined check covers all nine views, a failure names only the layout; to
        // find the missing view, compare the nine IDs above with the layout.
        if (toolbar == null || nameRow == null || title == null || ruleEnabled == null || scheduleRow == null
                || scheduledDescription == null || message == null || removeButton == null || callAlarm == null) {
            // getResourceName returns the package-qualified layout name, so the message points to
            // the file to edit.
            throw new NullPointerException("Missing required view in " + view.getResources().getResourceName(R.layout.fragment_guest_communication_rule));
        }
        // Arguments must follow the constructor's order; most share the View or TextView type, so
        // swapping two of the same type still compiles.
        return new FragmentGuestCommunicationRuleBinding((LinearLayout) view, ToolbarBinding.bind(toolbar), nameRow, title,
                ruleEnabled, scheduleRow, scheduledDescription, message, removeButton, callAlarm);
    }
}
