/*
 * A view binding with no child views; getRoot returns the private rootView field.
 */
package com.braridex.point.databinding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

public final class ViewHolderGuestCommunicationListItemBinding implements ViewBinding {
  private View rootView;

  @Override
  public View getRoot() {
    return rootView;
  }
}
