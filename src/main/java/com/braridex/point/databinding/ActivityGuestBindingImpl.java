/*
 * Binds the guest form to a GuestViewModel in both directions. executeBindings reads the model's
 * LiveData values into the inputs, the switch, the save button and the integration texts, while
 * four inverse listeners copy user edits back into the model. A long of dirty bits, guarded by the
 * instance lock, tells executeBindings which groups to recompute: each LiveData change sets its
 * own bit through onFieldChange, setViewModel sets 0x200 and invalidateAll sets 0x400, and every
 * group also checks those last two bits. Two included day-time rows are wrapped as child bindings
 * that rebind, invalidate and take the lifecycle owner together with this one.
 */
package com.braridex.point.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.braridex.point.custom.PhoneNumberTextView;
import com.braridex.point.datamodels.integrations.Integration;
import com.braridex.point.features.home.guests.GuestViewModel;
import com.braridex.point.utils.ViewVisibilityBindingAdapterKt;

public class ActivityGuestBindingImpl extends ActivityGuestBinding  {

    /**
     * Describes the layouts included in this one, so the binding knows which slots hold child
     * layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 27 slots that mapBindings fills.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        // Both day_time_row includes sit inside the view in slot 1 and take slots 12 and 13, the
        // same slots the constructor reads for startTimeRow and endTimeRow.
        sIncludes.setIncludes(1,
            new String[] {"day_time_row", "day_time_row"},
            new int[] {12, 13},
            new int[] {2131492906, 2131492906});
        // Each entry maps a view id to its slot; slots 11 to 26 hold views reached by id only (the
        // bound ones by this app's ids).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.braridex.point.R.id.toolbar, 11);
        sViewsWithIds.put(com.braridex.point.R.id.startTimeRow, 12);
        sViewsWithIds.put(com.braridex.point.R.id.endTimeRow, 13);
        sViewsWithIds.put(com.braridex.point.R.id.titleText, 14);
        sViewsWithIds.put(2131296791, 15);
        sViewsWithIds.put(2131296894, 16);
        sViewsWithIds.put(2131296505, 17);
        sViewsWithIds.put(2131296507, 18);
        sViewsWithIds.put(com.braridex.point.R.id.detailsContainer, 19);
        sViewsWithIds.put(2131296863, 20);
        sViewsWithIds.put(2131296816, 21);
        sViewsWithIds.put(com.braridex.point.R.id.cancelButton, 22);
        sViewsWithIds.put(com.braridex.point.R.id.progressBar, 23);
        sViewsWithIds.put(2131296411, 24);
        sViewsWithIds.put(2131296410, 25);
        sViewsWithIds.put(2131296414, 26);
    }
    // Inverse Binding Event Handlers
    public final InverseBindingListener nameInputListener = new InverseBindingListener() {
        // Fired by the text watcher that executeBindings attaches on a full rebind. It copies
        // nameInput's current text into the model's email LiveData and does nothing while the
        // model or that LiveData is null.
        @Override
        public final void onChange() {
            // Inverse of viewModel.getEmailLiveData()
            //         is viewModel.getEmailLiveData().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(nameInput);
            // localize variables for thread safety
            // viewModel
            GuestViewModel viewModel = mViewModel;
            // viewModel.getEmailLiveData()
            MutableLiveData<java.lang.String> viewModelEmailLiveData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getEmailLiveData() != null
            boolean viewModelEmailLiveDataJavaLangObjectNull = false;

            // The watcher can fire before setViewModel has run, so a null model has to be
            // tolerated here.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEmailLiveData = viewModel.getEmailLiveData();

                viewModelEmailLiveDataJavaLangObjectNull = (viewModelEmailLiveData) != (null);
                if (viewModelEmailLiveDataJavaLangObjectNull) {

                    viewModelEmailLiveData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    public final InverseBindingListener emailInputListener = new InverseBindingListener() {
        // Fired on edits to phoneInput; it writes that text into the model's name LiveData after
        // the same two null checks.
        @Override
        public final void onChange() {
            // Inverse of viewModel.getNameLiveData()
            //         is viewModel.getNameLiveData().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            // viewModel
            GuestViewModel viewModel = mViewModel;
            // viewModel.getNameLiveData()
            MutableLiveData<java.lang.String> viewModelNameLiveData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getNameLiveData() != null
            boolean viewModelNameLiveDataJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelNameLiveData = viewModel.getNameLiveData();

                viewModelNameLiveDataJavaLangObjectNull = (viewModelNameLiveData) != (null);
                if (viewModelNameLiveDataJavaLangObjectNull) {

                    viewModelNameLiveData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    public final InverseBindingListener phoneInputListener = new InverseBindingListener() {
        // Fired on edits to phoneNumberView; it writes that text into the model's phone-number
        // LiveData.
        @Override
        public final void onChange() {
            // Inverse of viewModel.getPhoneNumberLiveData()
            //         is viewModel.getPhoneNumberLiveData().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneNumberView);
            // localize variables for thread safety
            // viewModel
            GuestViewModel viewModel = mViewModel;
            // viewModel.getPhoneNumberLiveData()
            MutableLiveData<java.lang.String> viewModelPhoneNumberLiveData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPhoneNumberLiveData() != null
            boolean viewModelPhoneNumberLiveDataJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPhoneNumberLiveData = viewModel.getPhoneNumberLiveData();

                viewModelPhoneNumberLiveDataJavaLangObjectNull = (viewModelPhoneNumberLiveData) != (null);
                if (viewModelPhoneNumberLiveDataJavaLangObjectNull) {

                    viewModelPhoneNumberLiveData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    public final InverseBindingListener enabledListener = new InverseBindingListener() {
        // Fired when termsSwitch is toggled; it stores the checked state in the model's
        // terms-accepted LiveData.
        @Override
        public final void onChange() {
            // Inverse of viewModel.getTermsAcceptedLiveData()
            //         is viewModel.getTermsAcceptedLiveData().setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = termsSwitch.isChecked();
            // localize variables for thread safety
            // viewModel
            GuestViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTermsAcceptedLiveData() != null
            boolean viewModelTermsAcceptedLiveDataJavaLangObjectNull = false;
            // viewModel.getTermsAcceptedLiveData()
            MutableLiveData<java.lang.Boolean> viewModelTermsAcceptedLiveData = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelTermsAcceptedLiveData = viewModel.getTermsAcceptedLiveData();

                viewModelTermsAcceptedLiveDataJavaLangObjectNull = (viewModelTermsAcceptedLiveData) != (null);
                if (viewModelTermsAcceptedLiveDataJavaLangObjectNull) {

                    // The primitive boolean is boxed to a Boolean for the LiveData.
                    viewModelTermsAcceptedLiveData.setValue(callbackArg_0);
                }
            }
        }
    };

    public ActivityGuestBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills a 27-slot array, putting each view whose id is in
        // sViewsWithIds at its listed slot. Because null is passed for the includes, slots 12 and
        // 13 hold the rows' plain views, which timeRow then wraps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
    }

    /** The binding of an included time row, built on its views (no app-wide binding mapper here). */
    private static DayTimeRowBinding timeRow(DataBindingComponent bindingComponent, Object row) {
        // The slot must hold the row's view; a null slot would fail at findViewById below.
        View view = (View) row;
        return new DayTimeRowBindingImpl(bindingComponent, view, view.findViewById(com.braridex.point.R.id.titleView),
            view.findViewById(com.braridex.point.R.id.startTimeView), view.findViewById(com.braridex.point.R.id.endTimeView));
    }
    /**
     * Slots map to fields by the indices listed here, for example slot 10 becomes saveButton and
     * slot 9 becomes termsSwitch. Slots 11 and above must stay in step with sViewsWithIds.
     */
    private ActivityGuestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatButton) bindings[10]
            , timeRow(bindingComponent, bindings[12])
            , timeRow(bindingComponent, bindings[13])
            , (ConstraintLayout) bindings[0]
            , (TextInputEditText) bindings[8]
            , (TextInputLayout) bindings[7]
            , (TextInputEditText) bindings[5]
            , (PhoneNumberTextView) bindings[6]
            , (ConstraintLayout) bindings[2]
            , (ProgressBar) bindings[23]
            , (AppCompatButton) bindings[22]
            , (ConstraintLayout) bindings[19]
            , (SwitchCompat) bindings[9]
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , bindings[11] != null ? ToolbarBinding.bind((View) bindings[11]) : null
            );
        // Clears the tags that mapBindings used to find these views, so the views no longer carry
        // them once bound.
        this.saveButton.setTag(null);
        // Registers each row as a child binding of this one, so it rebinds along with it.
        setContainedBinding(this.startTimeRow);
        setContainedBinding(this.endTimeRow);
        this.formContainer.setTag(null);
        this.nameInput.setTag(null);
        this.nameLayout.setTag(null);
        this.phoneInput.setTag(null);
        this.phoneNumberView.setTag(null);
        this.integrationContainer.setTag(null);
        ((View) bindings[1]).setTag(null);
        this.termsSwitch.setTag(null);
        this.integrationText.setTag(null);
        this.integrationHintText.setTag(null);
        // Ties this binding to the root view so it can be found from that view again.
        setRootTag(root);
        // Marks everything dirty and schedules the first full bind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x400 alone is enough: every group mask in
                // executeBindings includes it.
                mDirtyFlags = 0x400L;
        }
        // The rows are separate binding objects, so they are invalidated as well.
        startTimeRow.invalidateAll();
        endTimeRow.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads the flags under the same lock that every writer uses.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either row also counts as pending for this binding.
        if (startTimeRow.hasPendingBindings()) {
            return true;
        }
        if (endTimeRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(GuestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x200 is part of 0x600 and so is in every group mask. A new model therefore
            // makes executeBindings reread each LiveData and move its observer registration to the
            // new objects.
            mDirtyFlags |= 0x200L;
        }
        // Id 8 is the same viewModel id that setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The rows get the same owner, so their LiveData observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        startTimeRow.setLifecycleOwner(lifecycleOwner);
        endTimeRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number is the local field id that executeBindings passes to
        // updateLiveDataRegistration for that source, for example 5 for the integration LiveData.
        // Cases 4 and 7 are the two rows, and any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailLiveData((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneNumberLiveData((MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelSaveEnabledLiveData((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelInviteEnabledLiveData((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeStartTimeRow((DayTimeRowBinding) object, fieldId);
            case 5 :
                return onChangeViewModelIntegrationLiveData((MutableLiveData<Integration>) object, fieldId);
            case 6 :
                return onChangeViewModelNameLiveData((MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeEndTimeRow((DayTimeRowBinding) object, fieldId);
            case 8 :
                return onChangeViewModelTermsAcceptedLiveData((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmailLiveData(MutableLiveData<java.lang.String> ViewModelEmailLiveData, int fieldId) {
        // Only a whole-value change (fieldId 0, the id LiveData reports) sets bit 0x1. Returning
        // true makes the framework schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneNumberLiveData(MutableLiveData<java.lang.String> ViewModelPhoneNumberLiveData, int fieldId) {
        // Bit 0x2 feeds the 0x602 phone-number group.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSaveEnabledLiveData(MutableLiveData<java.lang.Boolean> ViewModelSaveEnabledLiveData, int fieldId) {
        // Bit 0x4 feeds the 0x604 save-button group.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInviteEnabledLiveData(MutableLiveData<java.lang.Boolean> ViewModelInviteEnabledLiveData, int fieldId) {
        // Bit 0x8 feeds the 0x608 group, which sets the inputs' enabled state and colors.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStartTimeRow(DayTimeRowBinding StartTimeRow, int fieldId) {
        // Bits 0x10 and 0x80 mark the rows. They lie outside mask 0x76f, so a change to a row
        // alone skips every model read.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIntegrationLiveData(MutableLiveData<Integration> ViewModelIntegrationLiveData, int fieldId) {
        // Bit 0x20 feeds the 0x620 integration group.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameLiveData(MutableLiveData<java.lang.String> ViewModelNameLiveData, int fieldId) {
        // Bit 0x40 feeds the 0x640 group, which fills phoneInput.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEndTimeRow(DayTimeRowBinding EndTimeRow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTermsAcceptedLiveData(MutableLiveData<java.lang.Boolean> ViewModelTermsAcceptedLiveData, int fieldId) {
        // Bit 0x100 feeds the 0x700 terms-switch group.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the bits under the lock, so a change that arrives while binding sets a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every group in this pass uses the same model.
        GuestViewModel viewModel = mViewModel;
        java.lang.String viewModelEmailLiveDataGetValue = null;
        java.lang.String viewModelPhoneNumberLiveDataGetValue = null;
        java.lang.String viewModelNameLiveDataGetValue = null;
        // These values keep their defaults when their group is skipped. Each apply step below uses
        // the same mask as its compute step.
        boolean viewModelSaveEnabledLiveDataBoolean1 = false;
        boolean viewModelInviteEnabledLiveDataGetValue = false;
        int phoneInputTextColor = 0;
        int nameInputTextColor = 0;
        int phoneNumberViewTextColor = 0;
        int isEditableLiveDataVisibility = 0;
        boolean viewModelIntegrationLiveDataIsPresent = false;
        java.lang.String integrationTextString = null;
        java.lang.String integrationHintTextString = null;
        boolean viewModelTermsAcceptedLiveDataGetValue = false;

        // 0x76f covers bits 0 to 3, 5, 6 and 8 to 10, and leaves out the rows' 0x10 and 0x80.
        if ((dirtyFlags & 0x76fL) != 0) {

                // Example: an email change sets 0x1, and 0x1 & 0x601 is nonzero, so this group
                // runs and the later 0x601 step puts the value into nameInput.
                if ((dirtyFlags & 0x601L) != 0) {
                        MutableLiveData<java.lang.String> viewModelEmailLiveData = null;
                        if (viewModel != null) {
                            // read viewModel.getEmailLiveData()
                            viewModelEmailLiveData = viewModel.getEmailLiveData();
                        }
                        // Registers an observer on this LiveData under local id 0, replacing any
                        // earlier one; passing null drops the registration.
                        updateLiveDataRegistration(0, viewModelEmailLiveData);

                        if (viewModelEmailLiveData != null) {
                            // read viewModel.getEmailLiveData().getValue()
                            viewModelEmailLiveDataGetValue = viewModelEmailLiveData.getValue();
                        }
                }
                if ((dirtyFlags & 0x602L) != 0) {
                        MutableLiveData<java.lang.String> viewModelPhoneNumberLiveData = null;
                        if (viewModel != null) {
                            // read viewModel.getPhoneNumberLiveData()
                            viewModelPhoneNumberLiveData = viewModel.getPhoneNumberLiveData();
                        }
                        updateLiveDataRegistration(1, viewModelPhoneNumberLiveData);

                        if (viewModelPhoneNumberLiveData != null) {
                            // read viewModel.getPhoneNumberLiveData().getValue()
                            viewModelPhoneNumberLiveDataGetValue = viewModelPhoneNumberLiveData.getValue();
                        }
                }
                if ((dirtyFlags & 0x604L) != 0) {
                        MutableLiveData<java.lang.Boolean> viewModelSaveEnabledLiveData = null;
                        if (viewModel != null) {
                            // read viewModel.getSaveEnabledLiveData()
                            viewModelSaveEnabledLiveData = viewModel.getSaveEnabledLiveData();
                        }
                        updateLiveDataRegistration(2, viewModelSaveEnabledLiveData);

                        // safeUnbox turns a null value or a missing LiveData into false, so the
                        // save button stays disabled until the model says otherwise.
                        viewModelSaveEnabledLiveDataBoolean1 = ViewDataBinding.safeUnbox(viewModelSaveEnabledLiveData != null ? viewModelSaveEnabledLiveData.getValue() : null);
                }
                if ((dirtyFlags & 0x608L) != 0) {
                        MutableLiveData<java.lang.Boolean> viewModelInviteEnabledLiveData = null;
                        if (viewModel != null) {
                            // read viewModel.getInviteEnabledLiveData()
                            viewModelInviteEnabledLiveData = viewModel.getInviteEnabledLiveData();
                        }
                        updateLiveDataRegistration(3, viewModelInviteEnabledLiveData);

                        // A null value here also unboxes to false, which leaves the inputs
                        // enabled.
                        viewModelInviteEnabledLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelInviteEnabledLiveData != null ? viewModelInviteEnabledLiveData.getValue() : null);
                    if((dirtyFlags & 0x608L) != 0) {
                        dirtyFlags |= viewModelInviteEnabledLiveDataGetValue ? 0x15000L : 0xa800L;
                    }
                    // while an invite is enabled the inputs are read-only and drawn in the first color
                    phoneInputTextColor = viewModelInviteEnabledLiveDataGetValue ? getColorFromResource(phoneInput, 2131034931) : getColorFromResource(phoneInput, 2131034902);
                    nameInputTextColor = viewModelInviteEnabledLiveDataGetValue ? getColorFromResource(nameInput, 2131034931) : getColorFromResource(nameInput, 2131034902);

                    // Inverted so that from here on the flag holds the inputs' enabled state: an
                    // invite that is on gives false.
                    viewModelInviteEnabledLiveDataGetValue = !viewModelInviteEnabledLiveDataGetValue;
                    // After the inversion, false means an invite is on, so phoneNumberView gets
                    // the same color choice as the other two inputs.
                    if (!viewModelInviteEnabledLiveDataGetValue) {
                        phoneNumberViewTextColor = getColorFromResource(phoneNumberView, 2131034931);
                    }
                    else {
                        phoneNumberViewTextColor = getColorFromResource(phoneNumberView, 2131034902);
                    }
                }
                // Read only when the model changes or on a full rebind, and never observed, so
                // later changes to isEditableLiveData reach the view only at one of those. With a
                // null model the value stays 0, which is View.VISIBLE.
                if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                        // read viewModel.isEditableLiveData().getValue()
                        java.lang.Boolean viewModelIsEditableLiveDataGetValue = viewModel.isEditableLiveData().getValue();
                        // Null and false both hide the name layout.
                        isEditableLiveDataVisibility = (viewModelIsEditableLiveDataGetValue == null || !viewModelIsEditableLiveDataGetValue) ? View.GONE : View.VISIBLE;
                }
                if ((dirtyFlags & 0x620L) != 0) {
                        MutableLiveData<Integration> viewModelIntegrationLiveData = null;
                        if (viewModel != null) {
                            // read viewModel.getIntegrationLiveData()
                            viewModelIntegrationLiveData = viewModel.getIntegrationLiveData();
                        }
                        // Local id 5, matching case 5 in onFieldChange.
                        updateLiveDataRegistration(5, viewModelIntegrationLiveData);

                        Integration viewModelIntegrationLiveDataGetValue1 = null;
                        if (viewModelIntegrationLiveData != null) {
                            // read viewModel.getIntegrationLiveData().getValue()
                            viewModelIntegrationLiveDataGetValue1 = viewModelIntegrationLiveData.getValue();
                        }

                        // The name stays null when there is no integration and is passed to the
                        // string templates as it is.
                        java.lang.String viewModelIntegrationLiveDataGetValue = null;
                        if (viewModelIntegrationLiveDataGetValue1 != null) {
                            // read viewModel.getIntegrationLiveData().getValue().getName()
                            viewModelIntegrationLiveDataGetValue = viewModelIntegrationLiveDataGetValue1.getName();
                        }

                        // Presence alone decides the container's visibility below.
                        viewModelIntegrationLiveDataIsPresent = viewModelIntegrationLiveDataGetValue1 != null;
                        // Both texts are formatted from string resources, with the integration
                        // name as their argument.
                        integrationTextString = integrationText.getResources().getString(2131886721, viewModelIntegrationLiveDataGetValue);
                        integrationHintTextString = integrationHintText.getResources().getString(2131886714, viewModelIntegrationLiveDataGetValue);
                }
                if ((dirtyFlags & 0x640L) != 0) {
                        MutableLiveData<java.lang.String> viewModelNameLiveData = null;
                        if (viewModel != null) {
                            // read viewModel.getNameLiveData()
                            viewModelNameLiveData = viewModel.getNameLiveData();
                        }
                        updateLiveDataRegistration(6, viewModelNameLiveData);

                        if (viewModelNameLiveData != null) {
                            // read viewModel.getNameLiveData().getValue()
                            viewModelNameLiveDataGetValue = viewModelNameLiveData.getValue();
                        }
                }
                if ((dirtyFlags & 0x700L) != 0) {
                        MutableLiveData<java.lang.Boolean> viewModelTermsAcceptedLiveData = null;
                        if (viewModel != null) {
                            // read viewModel.getTermsAcceptedLiveData()
                            viewModelTermsAcceptedLiveData = viewModel.getTermsAcceptedLiveData();
                        }
                        // Local id 8. Its bit 0x100 plus 0x600 make up the 0x700 mask.
                        updateLiveDataRegistration(8, viewModelTermsAcceptedLiveData);

                        viewModelTermsAcceptedLiveDataGetValue = ViewDataBinding.safeUnbox(viewModelTermsAcceptedLiveData != null ? viewModelTermsAcceptedLiveData.getValue() : null);
                }
        }
        // Each step below checks the same mask as its matching compute step, so only values
        // computed in this pass reach the views.
        if ((dirtyFlags & 0x604L) != 0) {
            this.saveButton.setEnabled(viewModelSaveEnabledLiveDataBoolean1);
        }
        // Runs only on a full rebind. It sets the row titles and attaches the text watchers and
        // the switch listener, so these are attached on each full rebind and not on partial ones.
        if ((dirtyFlags & 0x400L) != 0) {
            this.startTimeRow.setText(getRoot().getResources().getString(2131886697));
            this.endTimeRow.setText(getRoot().getResources().getString(2131886699));
            // Edits then flow back from nameInput through nameInputListener, from phoneInput
            // through emailInputListener and from phoneNumberView through phoneInputListener.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameInputListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailInputListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneNumberView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneInputListener);
            CompoundButtonBindingAdapter.setListeners(this.termsSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, enabledListener);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // Holds the inverted invite flag, so an invite that is on disables all three inputs.
            this.nameInput.setEnabled(viewModelInviteEnabledLiveDataGetValue);
            this.nameInput.setTextColor(nameInputTextColor);
            this.phoneInput.setEnabled(viewModelInviteEnabledLiveDataGetValue);
            this.phoneInput.setTextColor(phoneInputTextColor);
            this.phoneNumberView.setEnabled(viewModelInviteEnabledLiveDataGetValue);
            this.phoneNumberView.setTextColor(phoneNumberViewTextColor);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // nameInput shows the email value, the same LiveData that nameInputListener writes
            // edits back to.
            TextViewBindingAdapter.setText(this.nameInput, viewModelEmailLiveDataGetValue);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // VISIBLE or GONE from the isEditable step, or 0 (VISIBLE) if the model was null.
            this.nameLayout.setVisibility(isEditableLiveDataVisibility);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // phoneInput shows the name value, which emailInputListener writes back.
            TextViewBindingAdapter.setText(this.phoneInput, viewModelNameLiveDataGetValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.phoneNumberView, viewModelPhoneNumberLiveDataGetValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // Shows the integration container only while an integration value is present.
            ViewVisibilityBindingAdapterKt.bindVisibility(this.integrationContainer, viewModelIntegrationLiveDataIsPresent);
            TextViewBindingAdapter.setText(this.integrationText, integrationTextString);
            TextViewBindingAdapter.setText(this.integrationHintText, integrationHintTextString);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // A null terms value has already become false here.
            CompoundButtonBindingAdapter.setChecked(this.termsSwitch, viewModelTermsAcceptedLiveDataGetValue);
        }
        // Lets each row run its own pending bindings after this binding's views are set. This runs
        // on every pass, whatever the flags.
        executeBindingsOn(startTimeRow);
        executeBindingsOn(endTimeRow);
    }
    // dirty flags: bits 0-8 track the observed local fields, bit 9 the view model, bit 10 a full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // 8 is "viewModel" in DataBinderMapperImpl's binding id table.
        if (variableId == 8) {
            // A non-null value that is not a GuestViewModel makes this cast throw. Other ids
            // return false, so the caller knows this binding has no such variable.
            setViewModel((GuestViewModel) variable);
            return true;
        }
        return false;
    }
}
