/*
 * Holds typed references to a Wi-Fi selection install step: SSID, password, security and identity
 * inputs with their layouts, a security spinner, next and refresh buttons, an icon, a header and a
 * nested value row binding. bind checks eighteen child ids in order and throws with the first
 * absent one's resource name. When all are found it builds the binding, wrapping the row view in
 * ValueRowBinding.
 */
package com.braridex.point.databinding;

import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentInstallSelectWifiBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatButton nextButton;

  public final TextInputEditText ssidInput;

  public final TextInputEditText passwordInput;

  public final AppCompatImageView wifiIcon;

  public final TextInputLayout ssidLayout;

  public final AppCompatButton refreshButton;

  public final TextInputLayout passwordLayout;

  public final TextInputEditText securityInput;

  public final TextInputEditText identityInput;

  public final TextInputLayout securityLayout;

  public final Spinner securitySpinner;

  public final TextInputLayout identityLayout;

  /**
   * Nested binding that bind builds from the row child with ValueRowBinding.bind.
   */
  public final ValueRowBinding valueRow;

  public final ConstraintLayout contentLayout;

  public final AppCompatTextView headerText;

  /**
   * bind passes its locals by position, and several parameters share a type: four
   * TextInputEditText, four TextInputLayout and two AppCompatButton. Reordering parameters without
   * changing that call would swap fields silently.
   */
  public FragmentInstallSelectWifiBinding(ConstraintLayout rootView,
      AppCompatButton nextButton, TextInputEditText ssidInput,
      TextInputEditText passwordInput, AppCompatImageView wifiIcon,
      TextInputLayout ssidLayout, AppCompatButton refreshButton,
      TextInputLayout passwordLayout, TextInputEditText securityInput,
      TextInputEditText identityInput, TextInputLayout securityLayout,
      Spinner securitySpinner, TextInputLayout identityLayout,
      ValueRowBinding valueRow, ConstraintLayout contentLayout,
      AppCompatTextView headerText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.ssidInput = ssidInput;
    this.passwordInput = passwordInput;
    this.wifiIcon = wifiIcon;
    this.ssidLayout = ssidLayout;
    this.refreshButton = refreshButton;
    this.passwordLayout = passwordLayout;
    this.securityInput = securityInput;
    this.identityInput = identityInput;
    this.securityLayout = securityLayout;
    this.securitySpinner = securitySpinner;
    this.identityLayout = identityLayout;
    this.valueRow = valueRow;
    this.contentLayout = contentLayout;
    this.headerText = headerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentInstallSelectWifiBinding bind(View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id left at that view's id; only the return at
    // the end avoids the throw.
    missingId: {
      id = 2131296391;
      AppCompatButton buttonNext = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = 2131296451;
      TextInputEditText inputTextSsid = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputTextSsid == null) {
        break missingId;
      }

      id = 2131296452;
      TextInputEditText inputTextPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputTextPassword == null) {
        break missingId;
      }

      id = 2131296509;
      // The two guidelines, and later the Wi-Fi name header, are only checked for presence; they
      // are not kept in the binding.
      Guideline guidelineWifiEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineWifiEnd == null) {
        break missingId;
      }

      id = 2131296511;
      Guideline guidelineWifiStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidelineWifiStart == null) {
        break missingId;
      }

      id = 2131296533;
      AppCompatImageView wifiIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (wifiIcon == null) {
        break missingId;
      }

      id = 2131296569;
      TextInputLayout inputSsid = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputSsid == null) {
        break missingId;
      }

      id = 2131296585;
      AppCompatButton buttonRefresh = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = 2131296586;
      TextInputLayout inputPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputPassword == null) {
        break missingId;
      }

      id = 2131296587;
      TextInputEditText inputTextSecurity = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputTextSecurity == null) {
        break missingId;
      }

      id = 2131296588;
      TextInputEditText inputTextIdentity = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputTextIdentity == null) {
        break missingId;
      }

      id = 2131296589;
      TextInputLayout inputSecurity = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputSecurity == null) {
        break missingId;
      }

      id = 2131296590;
      Spinner spinnerSecurity = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerSecurity == null) {
        break missingId;
      }

      id = 2131296716;
      TextInputLayout inputIdentity = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputIdentity == null) {
        break missingId;
      }

      id = 2131296784;
      // Fetched as a plain View and only then wrapped in its own binding.
      View row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }
      // Wrapped as soon as it is found, so an exception from ValueRowBinding.bind propagates
      // before the remaining lookups run and does not pass through this method's missing-id
      // message.
      ValueRowBinding binding_row = ValueRowBinding.bind(row);

      id = 2131296785;
      ConstraintLayout containerContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = 2131296837;
      AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131296933;
      AppCompatTextView wifiNameHeader = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (wifiNameHeader == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check; the arguments must line up with the
      // constructor's parameter order.
      return new FragmentInstallSelectWifiBinding((ConstraintLayout) rootView, buttonNext,
          inputTextSsid, inputTextPassword, wifiIcon, inputSsid, buttonRefresh, inputPassword,
          inputTextSecurity, inputTextIdentity, inputSecurity, spinnerSecurity, inputIdentity,
          binding_row, containerContent, headerText);
    }
    // Reached only after a break. For example, if the refresh button is absent, the seven earlier
    // lookups succeed, id holds the button's id and the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
