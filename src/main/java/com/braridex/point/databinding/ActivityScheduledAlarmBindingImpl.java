/*
 * Keeps the scheduled-alarm screen in step with its view model. The switch mirrors turnOnWarning
 * both ways: executeBindings pushes the value into the switch, and switchListener writes user
 * toggles back. The switch is enabled only while isLoading is not true, the progress bar's
 * visibility follows isLoading, and the status view's visibility follows turnOnWarning. The dirty
 * mask uses 0x1 and 0x8 for the two turnOnWarning registrations, 0x2 and 0x4 for the two isLoading
 * registrations, 0x10 for the view model and 0x20 for a full invalidate.
 */
package com.braridex.point.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmViewModel;
import com.braridex.point.utils.ViewVisibilityBindingAdapterKt;

public class ActivityScheduledAlarmBindingImpl extends ActivityScheduledAlarmBinding {
    /**
     * Six views are located by id instead of by binding tag. The toolbar slot among them is later
     * wrapped with ToolbarBinding.bind.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // writes the switch state back into viewModel.turnOnWarning
    public final InverseBindingListener switchListener = new InverseBindingListener() {
        // A toggle is dropped when there is no view model or no LiveData. Otherwise setValue,
        // which must run on the main thread, stores it, and the LiveData callback then sets bit
        // 0x1.
        @Override
        public final void onChange() {
            ActivityScheduledAlarmBinding binding = ActivityScheduledAlarmBindingImpl.this;
            boolean checked = binding.alarmSwitch.isChecked();
            ScheduledAlarmViewModel viewModel = binding.mViewModel;
            if (viewModel != null) {
                MutableLiveData turnOnWarning = viewModel.getTurnOnWarning();
                if (turnOnWarning != null) {
                    turnOnWarning.setValue(checked);
                }
            }
        }
    };
    /**
     * The constructor's invalidateAll replaces this all-ones start value with 0x20.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(com.braridex.point.R.id.toolbar, 4);
        sViewsWithIds.put(2131296764, 5);
        sViewsWithIds.put(2131296907, 6);
        sViewsWithIds.put(2131296906, 7);
        sViewsWithIds.put(com.braridex.point.R.id.saveButton, 8);
        sViewsWithIds.put(com.braridex.point.R.id.contentLayout, 9);
    }

    public ActivityScheduledAlarmBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root, switch, status view and progress bar come from binding tags in
        // slots 0 to 3, and the other six come from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ActivityScheduledAlarmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (AppCompatButton) bindings[8],
                (ProgressBar) bindings[3],
                (LinearLayout) bindings[9],
                (SwitchCompat) bindings[1],
                (AppCompatTextView) bindings[2],
                bindings[4] != null ? ToolbarBinding.bind((View) bindings[4]) : null);
        ((View) bindings[0]).setTag(null);
        progressBar.setTag(null);
        alarmSwitch.setTag(null);
        statusView.setTag(null);
        setRootTag(root);
        // The initial invalidate sets 0x20, which every mask below includes, so the first pass
        // binds every view and installs the switch listener.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and then zeroing the mask under the lock keeps bits set during this pass for the
        // next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ScheduledAlarmViewModel viewModel = mViewModel;
        boolean turnOnWarningValue;
        boolean ruleRunningValue;
        MutableLiveData isSaving;
        Boolean isSavingValue;
        boolean isSavingUnboxed;
        Boolean isRuleActiveValue;
        boolean switchEnabled;
        // Every mask used below lies inside 0x3f. When none of the six source bits is set, the
        // values keep these false or null defaults and no view is touched.
        if ((0x3fL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                MutableLiveData turnOnWarning;
                if (viewModel != null) {
                    turnOnWarning = viewModel.getTurnOnWarning();
                } else {
                    turnOnWarning = null;
                }
                updateLiveDataRegistration(0, turnOnWarning);
                turnOnWarningValue = ViewDataBinding.safeUnbox(
                        turnOnWarning != null ? (Boolean) turnOnWarning.getValue() : null);
            } else {
                turnOnWarningValue = false;
            }
            // 0x36 covers both isLoading registrations, the view model and a full invalidate,
            // because the progress bar depends on both values.
            long ruleRunningFlags = dirtyFlags & 0x36L;
            if (ruleRunningFlags != 0L) {
                MutableLiveData ruleRunning;
                if (viewModel != null) {
                    ruleRunning = viewModel.isLoading();
                } else {
                    ruleRunning = null;
                }
                updateLiveDataRegistration(1, ruleRunning);
                ruleRunningValue = ViewDataBinding.safeUnbox(
                        ruleRunning != null ? (Boolean) ruleRunning.getValue() : null);
                // Example: when only bit 0x2 is dirty and isLoading is false, 0x40 is added, the
                // 0x34 block is skipped, and the 0x40 block below fetches and registers slot 2.
                // When isLoading is true, 0x80 is added instead and the bar shows without that
                // read.
                if (ruleRunningFlags != 0L) {
                    // 0x40 marks that isSaving is still needed for the progress bar
                    if (ruleRunningValue) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            } else {
                ruleRunningValue = false;
            }
            // safeUnbox counts a null value as false, so an unset loading state leaves the switch
            // enabled.
            if ((dirtyFlags & 0x34L) != 0L) {
                if (viewModel != null) {
                    isSaving = viewModel.isLoading();
                } else {
                    isSaving = null;
                }
                updateLiveDataRegistration(2, isSaving);
                if (isSaving != null) {
                    isSavingValue = (Boolean) isSaving.getValue();
                } else {
                    isSavingValue = null;
                }
                isSavingUnboxed = ViewDataBinding.safeUnbox(isSavingValue);
                switchEnabled = !isSavingUnboxed;
            } else {
                isSaving = null;
                isSavingValue = null;
                isSavingUnboxed = false;
                switchEnabled = false;
            }
            // The boxed value is passed on as it is, so a null reaches bindVisibility unchanged.
            if ((dirtyFlags & 0x38L) != 0L) {
                MutableLiveData isRuleActive;
                if (viewModel != null) {
                    isRuleActive = viewModel.getTurnOnWarning();
                } else {
                    isRuleActive = null;
                }
                updateLiveDataRegistration(3, isRuleActive);
                if (isRuleActive != null) {
                    isRuleActiveValue = (Boolean) isRuleActive.getValue();
                } else {
                    isRuleActiveValue = null;
                }
            } else {
                isRuleActiveValue = null;
            }
        } else {
            ruleRunningValue = false;
            isSaving = null;
            turnOnWarningValue = false;
            isRuleActiveValue = null;
            switchEnabled = false;
            isSavingValue = null;
            isSavingUnboxed = false;
        }
        // This runs only when the progress bar still needs the slot-2 value. When the 0x34 block
        // already ran, isSaving is reused, and isSavingValue is the fallback only if that LiveData
        // is null.
        if ((0x40L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                isSaving = viewModel.isLoading();
            }
            updateLiveDataRegistration(2, isSaving);
            isSavingUnboxed = ViewDataBinding.safeUnbox(isSaving != null ? (Boolean) isSaving.getValue() : isSavingValue);
        }
        long progressFlags = dirtyFlags & 0x36L;
        // The bar shows when either registration reports true. Outside the 0x36 mask this is
        // neither computed nor bound.
        boolean showProgress = progressFlags != 0L ? ruleRunningValue ? true : isSavingUnboxed : false;
        if (progressFlags != 0L) {
            ViewVisibilityBindingAdapterKt.bindVisibility(progressBar, showProgress);
        }
        if ((dirtyFlags & 0x31L) != 0L) {
            SwitchCompat compat = alarmSwitch;
            // Skipping setChecked when the state already matches avoids firing the check listener,
            // which would write the same value back through switchListener.
            if (compat.isChecked() != turnOnWarningValue) {
                compat.setChecked(turnOnWarningValue);
            }
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            alarmSwitch.setEnabled(switchEnabled);
        }
        // The listener is installed only on a full invalidate. It stays attached across
        // setViewModel calls and reads mViewModel at the moment of each toggle.
        if ((0x20L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setListeners(alarmSwitch, null, switchListener);
        }
        if ((dirtyFlags & 0x38L) != 0L) {
            ViewVisibilityBindingAdapterKt.bindVisibility(statusView, isRuleActiveValue);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Only this binding's own bits count. The toolbar binding is not registered as a contained
        // binding here.
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 0x20 replaces any other pending bits. No work is lost, because 0x20 is in
            // every mask.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 map to bits 0x1, 0x2, 0x4 and 0x8 when fieldId is 0. Any other combination
        // returns false and schedules no rebind.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId == 3) {
                        if (fieldId == 0) {
                            synchronized (this) {
                                mDirtyFlags |= 8L;
                                return true;
                            }
                        }
                    }
                } else {
                    if (fieldId == 0) {
                        synchronized (this) {
                            mDirtyFlags |= 4L;
                            return true;
                        }
                    }
                }
            } else {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 2L;
                        return true;
                    }
                }
            }
        } else {
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 1L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        setViewModel((ScheduledAlarmViewModel) variable);
        return true;
    }

    @Override
    public final void setViewModel(ScheduledAlarmViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // 0x10 sits in every LiveData mask, so a new view model re-reads and re-registers all
            // four slots but does not reinstall the switch listener.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }
}
