/*
 * Binds a user-editing form to a User and an error field. The user id, birthday, height, weight
 * and gender go into text fields and radio buttons, and edits to the id flow back into the User.
 * Setters and property-change callbacks OR bits into mDirtyFlags and request a rebind;
 * executeBindings takes and clears those bits under the lock and updates only the views whose mask
 * they hit. Clicks on the birthday, height, weight and save views arrive in onClick, which
 * forwards them to the fragment current at click time. The save button is shown only when
 * sexSelected is true.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.zendatro.healthmonitor.R;
import com.lt.user.UserEditorFragment;
import com.lt.widget.LtEditText;
import com.util.bean.User;
import app.log.HealthFormatter;

/**
 * Dirty bits are 1 user replaced or changed, 2 nameError, 4 fragment, 8 sexSelected, 16 user
 * property 62, 32 property 3, 64 property 20, 128 property 65 and 256 full invalidation. Each
 * user-driven view's mask is 256 plus bit 1 plus its own property bit, for example 289 = 256|32|1
 * for the birthday.
 */
public class UserEditorBindingImpl extends UserEditorBinding implements ClickListener.ClickHandler {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final TextInputLayout mboundView1;
    /**
     * These fields open pickers on click (sources 2 and 3). Their text is filled from the User's
     * height and weight.
     */
    public final LtEditText heightInput;
    public final LtEditText weightInput;
    public final FloatingActionButton saveButton;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback6;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    /**
     * Attached once, on a full pass, as the name field's text-change listener.
     */
    public InverseBindingListener userIdListener;
    /**
     * Holds -1 until invalidateAll sets it to 256. Zero means no update is pending.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.rg, 9);
    }

    public UserEditorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 slots: indices 0 to 8 come from binding tags, plus the RadioGroup at 9 from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public UserEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 is the user and 1 is nameError. Index 9 is the RadioGroup, which is
        // found by id through sViewsWithIds.
        super(bindingComponent, root, 2, (LtEditText) bindings[2], (RadioButton) bindings[4], (RadioButton) bindings[3], (RadioGroup) bindings[9], (LtEditText) bindings[5]);
        // Writes the edited user id back into the bound user
        this.userIdListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String userIdObservableFieldUserIdSString = TextViewBindingAdapter.getTextString(UserEditorBindingImpl.this.nameInput);
                User user = UserEditorBindingImpl.this.user;
                boolean userJavaLangObjectNull = user != null;
                // With no user bound, the typed text is dropped, since nothing else stores it.
                if (userJavaLangObjectNull) {
                    user.setUserId(userIdObservableFieldUserIdSString);
                }
            }
        };
        this.mDirtyFlags = -1;
        this.nameInput.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextInputLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.heightInput = (LtEditText) bindings[6];
        this.heightInput.setTag(null);
        this.weightInput = (LtEditText) bindings[7];
        this.weightInput.setTag(null);
        this.saveButton = (FloatingActionButton) bindings[8];
        this.saveButton.setTag(null);
        this.maleButton.setTag(null);
        this.femaleButton.setTag(null);
        this.extraInput.setTag(null);
        setRootTag(root);
        // The second argument is the sourceId dispatched in onClick: 1 birthday,
        // 2 height, 3 weight, 4 save. The field names do not follow that numbering.
        this.mCallback3 = new ClickListener(this, 4);
        this.mCallback5 = new ClickListener(this, 1);
        this.mCallback6 = new ClickListener(this, 3);
        this.mCallback4 = new ClickListener(this, 2);
        // The first pass sets all views and attaches every listener, because all of those steps
        // need bit 256.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included layouts, so only this binding's bits matter.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is part of every view mask in executeBindings, so this forces a full refresh.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the user and slot 1 the error field. Returning true schedules a rebind.
        switch (localFieldId) {
            case 0:
                return onChangeUser((User) object, fieldId);
            case 1:
                return onChangeNameError((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids are 9 fragment, 61 user, 15 sexSelected and 16 nameError. Any other id returns
        // false.
        if (9 == variableId) {
            setFragment((UserEditorFragment) variable);
        } else if (61 == variableId) {
            setUser((User) variable);
        } else if (15 == variableId) {
            setSexSelected((Boolean) variable);
        } else if (16 != variableId) {
            return false;
        } else {
            setNameError((ObservableField<String>) variable);
        }
        return true;
    }

    @Override
    public void setFragment(@Nullable UserEditorFragment Fragment) {
        // Bit 4 is in no view mask. The fragment is read only in onClick, so storing it is enough
        // and the pass changes no view for it.
        this.fragment = Fragment;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setSexSelected(@Nullable Boolean SexSelected) {
        // A plain Boolean that is not registered. Bit 8 (mask 264) drives the save button's
        // visibility.
        this.sexSelected = SexSelected;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setNameError(@Nullable ObservableField<String> NameError) {
        // Slot 1 follows the new field so its set() calls reach onChangeNameError. Null drops the
        // observer.
        updateRegistration(1, NameError);
        this.nameError = NameError;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setUser(@Nullable User User) {
        // Slot 0 follows the new user so its property notifications reach onChangeUser.
        updateRegistration(0, User);
        this.user = User;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    /**
     * Each case reads the fragment at click time and does nothing when none is set. Height (source
     * 2) calls showValuePicker(0), and weight (source 3) calls showValuePicker(1).
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        UserEditorFragment fragment;
        boolean fragmentJavaLangObjectNull;
        switch (sourceId) {
            case 1:
                fragment = this.fragment;
                fragmentJavaLangObjectNull = fragment != null;
                if (fragmentJavaLangObjectNull) {
                    fragment.showBirthdayPicker();
                    return;
                }
                return;
            case 2:
                fragment = this.fragment;
                if (fragment != null) {
                    fragmentJavaLangObjectNull = true;
                } else {
                    fragmentJavaLangObjectNull = false;
                }
                if (fragmentJavaLangObjectNull) {
                    fragment.showValuePicker(0);
                    return;
                }
                return;
            case 3:
                fragment = this.fragment;
                fragmentJavaLangObjectNull = fragment != null;
                if (fragmentJavaLangObjectNull) {
                    fragment.showValuePicker(1);
                    return;
                }
                return;
            case 4:
                fragment = this.fragment;
                fragmentJavaLangObjectNull = fragment != null;
                if (fragmentJavaLangObjectNull) {
                    fragment.saveUser();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Any set() on the field reports fieldId 0, which sets bit 2 so mask 258 refreshes the error.
     */
    public final boolean onChangeNameError(ObservableField<String> i, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * fieldId 0 means the whole user changed and refreshes every user-driven view through bit 1.
     * Property ids 62, 3, 20 and 65 map to bits 16, 32, 64 and 128, which refresh only the name,
     * birthday, height and weight. Other ids are ignored.
     */
    public final boolean onChangeUser(User user, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (fieldId == 62) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        } else if (fieldId == 20) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        } else if (fieldId != 65) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing together under the lock means a change arriving mid-pass sets new
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        User user2 = this.user;
        Boolean sexSelected = this.sexSelected;
        ObservableField<String> nameErrorField = this.nameError;
        String userId;
        boolean femaleChecked;
        boolean birthdayUnset;
        int userHeight;
        boolean heightUnset;
        int userWeight;
        boolean weightUnset;
        long userBirthday;
        boolean maleChecked;
        // 497 combines the full pass, the user bit and all four property bits. Gender (257)
        // follows only the user bit or a full pass.
        if ((dirtyFlags & 497) != 0) {
            if ((dirtyFlags & 273) != 0 && user2 != null) {
                userId = user2.getUserId();
            } else {
                userId = null;
            }
            if ((dirtyFlags & 289) != 0) {
                if (user2 != null) {
                    // A null user gives 0, not Long.MIN_VALUE, so the birthday counts as set and
                    // is formatted below.
                    userBirthday = user2.getBirthday();
                } else {
                    userBirthday = 0;
                }
                // Long.MIN_VALUE marks a birthday that was never set
                birthdayUnset = userBirthday == Long.MIN_VALUE;
                if ((dirtyFlags & 289) != 0) {
                    if (birthdayUnset) {
                        dirtyFlags |= 1024;
                    } else {
                        dirtyFlags |= 512;
                    }
                }
            } else {
                userBirthday = 0;
                birthdayUnset = false;
            }
            if ((dirtyFlags & 321) != 0) {
                if (user2 != null) {
                    userHeight = user2.getHeight();
                } else {
                    userHeight = 0;
                }
                // A height of 0 counts as unset. Bit 16384 or 8192 records which branch was taken,
                // and 8192 later gates building the text.
                heightUnset = userHeight == 0;
                if ((dirtyFlags & 321) != 0) {
                    if (heightUnset) {
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 8192;
                    }
                }
            } else {
                userHeight = 0;
                heightUnset = false;
            }
            if ((dirtyFlags & 385) != 0) {
                if (user2 != null) {
                    userWeight = user2.getWeight();
                } else {
                    userWeight = 0;
                }
                // Same scheme for weight: 0 is unset, marked by 65536, and a non-zero value is
                // marked by 32768.
                weightUnset = userWeight == 0;
                if ((dirtyFlags & 385) != 0) {
                    if (weightUnset) {
                        dirtyFlags |= 65536;
                    } else {
                        dirtyFlags |= 32768;
                    }
                }
            } else {
                userWeight = 0;
                weightUnset = false;
            }
            if ((dirtyFlags & 257) != 0) {
                int userGenderInt;
                if (user2 != null) {
                    userGenderInt = user2.getGender();
                } else {
                    // A null user gives gender 0, which checks the female button.
                    userGenderInt = 0;
                }
                // Gender 1 checks male and 0 checks female; any other value leaves both unchecked.
                maleChecked = userGenderInt == 1;
                femaleChecked = userGenderInt == 0;
            } else {
                maleChecked = false;
                femaleChecked = false;
            }
        } else {
            userBirthday = 0;
            maleChecked = false;
            userId = null;
            femaleChecked = false;
            birthdayUnset = false;
            userHeight = 0;
            heightUnset = false;
            userWeight = 0;
            weightUnset = false;
        }
        int saveButtonVisibility;
        if ((dirtyFlags & 264) != 0) {
            boolean observableFieldSexSelectedBJavaLangObjectBoolean;
            if (sexSelected != null) {
                observableFieldSexSelectedBJavaLangObjectBoolean = sexSelected;
            } else {
                // A null sexSelected counts as false and hides the save button.
                observableFieldSexSelectedBJavaLangObjectBoolean = false;
            }
            if ((dirtyFlags & 264) != 0) {
                if (observableFieldSexSelectedBJavaLangObjectBoolean) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            if (!observableFieldSexSelectedBJavaLangObjectBoolean) {
                saveButtonVisibility = View.GONE;
            } else {
                saveButtonVisibility = View.VISIBLE;
            }
        } else {
            saveButtonVisibility = View.VISIBLE;
        }
        // Bit 2 covers replacing or changing nameError; its value is shown as the error on the name
        // layout, and null clears it.
        String nameError = (dirtyFlags & 258) != 0 && nameErrorField != null ? nameErrorField.get() : null;
        // Text is built only when the branch bit for a non-zero value was set above. For example,
        // height 175 sets 8192 and yields "175".
        String heightText = (dirtyFlags & 8192) != 0 ? String.valueOf(userHeight) : null;
        String weightText = (dirtyFlags & 32768) != 0 ? String.valueOf(userWeight) : null;
        // Formatted only when bit 512 shows the birthday is set, so Long.MIN_VALUE never reaches
        // formatBirthday.
        String birthdayText = (dirtyFlags & 512) != 0 ? HealthFormatter.formatBirthday(this.extraInput.getContext(), userBirthday) : null;
        // An unset birthday shows as empty text. Outside mask 289 the value is discarded and the
        // field is left alone.
        if ((dirtyFlags & 289) != 0) {
            if (birthdayUnset) {
                birthdayText = "";
            }
        } else {
            birthdayText = null;
        }
        // An unset height or weight shows as empty. The null branch is never written, because the
        // setText calls below use the same masks.
        String heightInputValue = (dirtyFlags & 321) != 0 ? heightUnset ? "" : heightText : null;
        String weightInputValue = (dirtyFlags & 385) != 0 ? weightUnset ? "" : weightText : null;
        if ((dirtyFlags & 273) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, userId);
        }
        if ((dirtyFlags & 256) != 0) {
            // Attached only on a full pass. Passing the inverse listener as the last argument
            // makes each text change in nameInput call userIdListener, which writes the id back to
            // the User.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.userIdListener);
            this.heightInput.setOnClickListener(this.mCallback4);
            this.weightInput.setOnClickListener(this.mCallback6);
            // Listener-to-source pairing: height 2, weight 3, save 4, birthday field 1.
            this.saveButton.setOnClickListener(this.mCallback3);
            this.extraInput.setOnClickListener(this.mCallback5);
        }
        if ((dirtyFlags & 258) != 0) {
            this.mboundView1.setError(nameError);
        }
        if ((dirtyFlags & 321) != 0) {
            TextViewBindingAdapter.setText(this.heightInput, heightInputValue);
        }
        if ((dirtyFlags & 385) != 0) {
            TextViewBindingAdapter.setText(this.weightInput, weightInputValue);
        }
        if ((dirtyFlags & 264) != 0) {
            this.saveButton.setVisibility(saveButtonVisibility);
        }
        if ((dirtyFlags & 257) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.maleButton, maleChecked);
            CompoundButtonBindingAdapter.setChecked(this.femaleButton, femaleChecked);
        }
        if ((dirtyFlags & 289) != 0) {
            // extraInput holds the birthday text. Its click opens the birthday picker through
            // source 1.
            TextViewBindingAdapter.setText(this.extraInput, birthdayText);
        }
    }
}
