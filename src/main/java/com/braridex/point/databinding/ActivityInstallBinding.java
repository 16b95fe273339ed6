/*
 * View binding for the install screen. It holds the root ConstraintLayout, a title text, a content
 * layout and a toolbar, with no data, observers or rebinding. inflate creates the views without a
 * parent and finds each child by id.
 */
package com.braridex.point.databinding;

import android.view.LayoutInflater;
import android.view.View;
import com.braridex.point.R;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityInstallBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView titleText;

  public final RelativeLayout contentLayout;

  public final Toolbar toolbar;

  public ActivityInstallBinding(ConstraintLayout rootView, AppCompatTextView titleText,
      RelativeLayout contentLayout, Toolbar toolbar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityInstallBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_install, null, false);
    // The root is cast to ConstraintLayout, so the layout's top view must be one. The children's
    // types come from the constructor's parameter types through the generic findViewById.
    return new ActivityInstallBinding((ConstraintLayout) root, root.findViewById(R.id.titleText),
        root.findViewById(R.id.contentLayout), root.findViewById(R.id.toolbar));
  }
}
