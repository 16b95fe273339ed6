/*
 * Finds the two choice buttons with findViewById on the given view. findViewById returns null for
 * an id it cannot find, so a field is null when its button is not under that view.
 */
package com.braridex.point.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.braridex.point.R;

/**
 * Binding of dialog_fragment_image_source_selector: its two choice buttons.
 */
public final class DialogFragmentImageSourceSelectorBinding implements ViewBinding {
    private final View rootView;
    public final View takePictureButton;
    public final View pickPictureButton;

    /**
     * Private, so instances come only from bind.
     */
    private DialogFragmentImageSourceSelectorBinding(View rootView, View takePictureButton, View pickPictureButton) {
        this.rootView = rootView;
        this.takePictureButton = takePictureButton;
        this.pickPictureButton = pickPictureButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DialogFragmentImageSourceSelectorBinding bind(View view) {
        return new DialogFragmentImageSourceSelectorBinding(view, view.findViewById(R.id.take_picture_button),
                view.findViewById(R.id.pick_picture_button));
    }
}
