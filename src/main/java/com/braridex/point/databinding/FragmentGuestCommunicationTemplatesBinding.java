/*
 * Holds typed references to a guest communication templates screen: a list container, a progress
 * bar and a nested toolbar binding. inflate creates the tree with no parent. bind looks up all
 * three views before checking any of them and throws a single error if at least one is absent.
 */
package com.braridex.point.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braridex.point.R;

public final class FragmentGuestCommunicationTemplatesBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LinearLayout templatesList;

  public final ProgressBar progressBar;

  public final ToolbarBinding toolbar;

  public FragmentGuestCommunicationTemplatesBinding(ConstraintLayout rootView,
      LinearLayout templatesList, ProgressBar progressBar, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.templatesList = templatesList;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentGuestCommunicationTemplatesBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is not attached
    // anywhere; placing it is left to the caller.
    return bind(inflater.inflate(R.layout.fragment_guest_communication_templates, null, false));
  }

  public static FragmentGuestCommunicationTemplatesBinding bind(View view) {
    LinearLayout templatesList = ViewBindings.findChildViewById(view, R.id.templatesList);
    ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progressBar);
    View toolbar = ViewBindings.findChildViewById(view, R.id.templates_toolbar);
    if (templatesList == null || progressBar == null || toolbar == null) {
      // The message names the layout resource, not the absent view, so it does not say which of
      // the three lookups failed.
      throw new NullPointerException("Missing required view in " + view.getResources().getResourceName(R.layout.fragment_guest_communication_templates));
    }
    // The toolbar child is handed to ToolbarBinding.bind to build the nested binding.
    return new FragmentGuestCommunicationTemplatesBinding((ConstraintLayout) view, templatesList, progressBar,
        ToolbarBinding.bind(toolbar));
  }
}
