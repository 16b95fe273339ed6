/*
 * Binds the add-rule screen to its view model. The save button's enabled state follows
 * isSubmitEnabled, the progress bar's visibility follows isSaving, and three included selection
 * rows get fixed label pairs. Setters and LiveData callbacks set bits in a dirty mask: 0x1 for the
 * saving LiveData, 0x4 for the submit LiveData, 0x20 for the view model and 0x40 for a full
 * invalidate. executeBindings takes a snapshot of the mask, clears it and redoes only the work
 * whose mask matches. The included rows are contained bindings, so pending checks, invalidation,
 * lifecycle and execution are forwarded to them.
 */
package com.braridex.point.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.braridex.point.features.home.scheduledalarm.ScheduledAlarmAddRuleViewModel;
import com.braridex.point.utils.ViewVisibilityBindingAdapterKt;

public class ActivityScheduledAlarmAddRuleBindingImpl extends ActivityScheduledAlarmAddRuleBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // the three selection rows are included into view 1
        String[] layouts = {"selection_row", "selection_row", "selection_row"};
        // Slots 5, 6 and 7 of the bindings array receive the three row bindings, which the
        // constructor casts to SelectionRowBinding.
        int[] indexes = {5, 6, 7};
        int[] layoutIds = {2131493006, 2131493006, 2131493006};
        sIncludes.setIncludes(1, layouts, indexes, layoutIds);
        // These two views are found by id, not by binding tag. Slot 4 is wrapped with
        // ToolbarBinding.bind, and slot 8 is cast to an AppCompatButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296939, 4);
        sViewsWithIds.put(2131296742, 8);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the mask under the lock means a change that arrives while binding
        // runs sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ScheduledAlarmAddRuleViewModel viewModel = mViewModel;
        boolean formValid = false;
        Boolean value = null;
        // 0x65 is the union of the masks 0x61 and 0x64, so the view model is read only when at
        // least one of the LiveData-driven views needs work.
        if ((0x65L & dirtyFlags) != 0L) {
            Boolean savingStateValue;
            if ((dirtyFlags & 0x61L) != 0L) {
                MutableLiveData savingState;
                if (viewModel != null) {
                    savingState = viewModel.isSaving();
                } else {
                    savingState = null;
                }
                // Registering in local slot 0 makes later changes to this LiveData call
                // onFieldChange with localFieldId 0, which sets bit 0x1.
                updateLiveDataRegistration(0, savingState);
                if (savingState != null) {
                    savingStateValue = (Boolean) savingState.getValue();
                } else {
                    savingStateValue = null;
                }
            } else {
                savingStateValue = null;
            }
            if ((dirtyFlags & 0x64L) != 0L) {
                MutableLiveData isFormValid;
                if (viewModel != null) {
                    isFormValid = viewModel.isSubmitEnabled();
                } else {
                    isFormValid = null;
                }
                updateLiveDataRegistration(2, isFormValid);
                if (isFormValid != null) {
                    value = (Boolean) isFormValid.getValue();
                }
                // safeUnbox turns a null or unset value into false, so the save button stays
                // disabled until the view model reports true.
                formValid = ViewDataBinding.safeUnbox(value);
            }
            // value is reused here: it now carries the saving state, and the progress bar reads it
            // only when 0x61 matched, which is exactly when this was filled from isSaving.
            value = savingStateValue;
        }
        if ((dirtyFlags & 0x64L) != 0L) {
            saveButton.setEnabled(formValid);
        }
        if ((dirtyFlags & 0x61L) != 0L) {
            ViewVisibilityBindingAdapterKt.bindVisibility(progressBar, value);
        }
        // The labels are fixed resources, so they are set only on a full invalidate (0x40), never
        // on a view-model or LiveData change.
        if ((dirtyFlags & 0x40L) != 0L) {
            firstRow.setFirstText(getRoot().getResources().getString(2131886398));
            firstRow.setSecondText(getRoot().getResources().getString(2131887623));
            secondRow.setFirstText(getRoot().getResources().getString(2131887842));
            secondRow.setSecondText(getRoot().getResources().getString(2131887638));
            thirdRow.setFirstText(getRoot().getResources().getString(2131887855));
            thirdRow.setSecondText(getRoot().getResources().getString(2131887620));
        }
        // The rows run their own pending bindings here, so the texts just set take effect in this
        // same pass.
        executeBindingsOn(thirdRow);
        executeBindingsOn(firstRow);
        executeBindingsOn(secondRow);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (thirdRow.hasPendingBindings()) {
            return true;
        }
        if (firstRow.hasPendingBindings()) {
            return true;
        }
        if (secondRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigning 0x40 drops any other pending bits. Every mask in executeBindings includes
            // 0x40, so the next pass redoes all the work anyway.
            mDirtyFlags = 64L;
        }
        thirdRow.invalidateAll();
        firstRow.invalidateAll();
        secondRow.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local slots 0 to 4 map to bits 0x1, 0x2, 0x4, 0x8 and 0x10, and a bit is set only when
        // fieldId is 0. Returning true makes the framework schedule a rebind.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId == 4) {
                            if (fieldId == 0) {
                                synchronized (this) {
                                    mDirtyFlags |= 0x10L;
                                    return true;
                                }
                            }
                        }
                    } else {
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
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        thirdRow.setLifecycleOwner(lifecycleOwner);
        firstRow.setLifecycleOwner(lifecycleOwner);
        secondRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void setViewModel(ScheduledAlarmAddRuleViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // 0x20 is part of both LiveData masks, so a new view model re-reads and re-registers
            // both isSaving and isSubmitEnabled.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 8) return false; // 8: viewModel (DataBinderMapperImpl.InnerBrLookup)
        setViewModel((ScheduledAlarmAddRuleViewModel) variable);
        return true;
    }

    public ActivityScheduledAlarmAddRuleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityScheduledAlarmAddRuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatButton) bindings[2], (ProgressBar) bindings[3], (AppCompatButton) bindings[8],
            (SelectionRowBinding) bindings[6], (SelectionRowBinding) bindings[7], (SelectionRowBinding) bindings[5],
            bindings[4] != null ? ToolbarBinding.bind((View) bindings[4]) : null);
        saveButton.setTag(null);
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        progressBar.setTag(null);
        // Contained bindings route their rebind requests through this binding, which then runs
        // them in executeBindingsOn.
        setContainedBinding(firstRow);
        setContainedBinding(secondRow);
        setContainedBinding(thirdRow);
        setRootTag(root);
        // The initial invalidate sets 0x40, so the first pass sets every label, the button state
        // and the progress bar.
        invalidateAll();
    }
}
