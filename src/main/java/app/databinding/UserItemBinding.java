/*
 * Binds one user row: the user id text, a gender-tinted icon, and a selection mark shown only when
 * the row user's id equals the id of the User held in the current-user ObservableField. Three
 * local fields are observed: 0 is the row's User, 1 the current-user field and 2 the User inside
 * that field, which is registered again on each pass. Input bits are 0x1 row user, 0x2
 * current-user field, 0x4 held User, 0x8 row user property 62, 0x10 held User property 62 and 0x20
 * full rebind. The text and tint follow mask 0x29 and the selection mark follows mask 0x3f.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.util.bean.User;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class UserItemBinding extends UserBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view has an id, so mapBindings finds all four views by binding tag.
     */
    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout container;
    public final AppCompatImageView genderIcon;
    public final TextView userIdText;
    public final AppCompatImageView selectedIcon;

    public UserItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public UserItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.genderIcon = (AppCompatImageView) bindings[1];
        this.genderIcon.setTag(null);
        this.userIdText = (TextView) bindings[2];
        this.userIdText.setTag(null);
        this.selectedIcon = (AppCompatImageView) bindings[3];
        this.selectedIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of both masks, 0x29 and 0x3f.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onUserChanged((User) object, fieldId);
            case 1 :
                return onCurrentUserChanged((ObservableField) object, fieldId);
            case 2 :
                return onUserSelectionChanged((User) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 28 and 48 route to setUser and setCurrentUser; any other id returns false.
        if (28 == variableId) {
            setUser((User) variable);
        }
        else if (48 == variableId) {
            setCurrentUser((ObservableField<User>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final boolean onUserChanged(User User, int fieldId) {
        // Field id 0 is a whole-object change and property 62 gets its own bit 0x8, but both fall
        // inside 0x29 and 0x3f and refresh the same views.
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
            case 62 :
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
        }
        return false;
    }
    public final boolean onCurrentUserChanged(ObservableField<User> CurrentUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onUserSelectionChanged(User UserSelectionUser, int fieldId) {
        // The same two ids for the User held in the current-user field set bits 0x4 and 0x10,
        // which only the 0x3f mask holds, so they refresh the selection mark alone.
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
            case 62 :
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
        }
        return false;
    }

    public void setUser(User User) {
        // Registering first moves the local field 0 listener to the new User.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    public void setCurrentUser(ObservableField<User> CurrentUser) {
        // Registering local field 1 means a set() on this ObservableField marks 0x2 through
        // onCurrentUserChanged.
        updateRegistration(1, CurrentUser);
        this.mUserField = CurrentUser;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        User user = mUser;
        ObservableField<User> currentUser = mUserField;
        int genderTint = 0;
        String userUserId;
        boolean javaLangStringJavaLangObject;
        int ViewUserIdEqualsCurrentUserUserIdViewVISIBLEViewINVISIBLE;

        // 0x3f is the union of all six input bits.
        if ((dirtyFlags & 0x3fL) != 0L) {
            userUserId = (user) != null ? user.getUserId() : null;
            User currentUserValue = (currentUser) != null ? currentUser.get() : null;
            // Registering again on every pass keeps local field 2 on whichever User the field
            // holds now; when the field's value changes, 0x2 triggers a pass and the listener
            // moves to the new User.
            updateRegistration(2, currentUserValue);
            long guestFlags = dirtyFlags & 0x29L;
            if (guestFlags != 0L) {
                // Example: a row user with id "Guest" takes the 0x200 branch and skips the gender
                // color; any other id, null included, takes 0x100.
                javaLangStringJavaLangObject = "Guest".equals(userUserId);
                if (guestFlags != 0L) {
                    if(javaLangStringJavaLangObject) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            } else {
                javaLangStringJavaLangObject = false;
            }
            String CurrentUserUserId = currentUserValue != null ? currentUserValue.getUserId() : null;
            // A null row id never counts as selected. Example: ids "u1" and "u1" give VISIBLE,
            // while an empty current-user field gives a null id, "u1".equals(null) is false, and
            // the mark becomes INVISIBLE.
            boolean javaLangStringJavaLangObjectJavaLangObject = (userUserId) != null ? userUserId.equals(CurrentUserUserId) : false;
            if ((dirtyFlags & 0x3fL) != 0L) {
                if(javaLangStringJavaLangObjectJavaLangObject) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // the selection mark stays invisible unless this row is the current user
            ViewUserIdEqualsCurrentUserUserIdViewVISIBLEViewINVISIBLE = javaLangStringJavaLangObjectJavaLangObject ? View.VISIBLE : View.INVISIBLE;
        } else {
            // Only a placeholder; setVisibility below runs under the same 0x3f mask.
            ViewUserIdEqualsCurrentUserUserIdViewVISIBLEViewINVISIBLE = View.VISIBLE;
            userUserId = null;
            javaLangStringJavaLangObject = false;
        }

        // 0x100 is set above only when the guest check ran and the id was not "Guest", so the
        // gender color is computed only for non-guest rows.
        long genderFlags = 0x100L & dirtyFlags;
        int UserGenderColor;
        if (genderFlags != 0L) {
            // A null user counts as gender 0 and gets the second color; only gender 1 gets the
            // first.
            int gender = (user) != null ? user.getGender() : 0;
            boolean genderIsOne = gender == 1;
            if (genderFlags != 0L) {
                dirtyFlags |= genderIsOne ? 0x80L : 0x40L;
            }
            UserGenderColor = genderIsOne ? -10394140 : -2737040;
        } else {
            UserGenderColor = 0;
        }
        long tintFlags = dirtyFlags & 0x29L;
        // Tint and text are recomputed only for row-user changes or a full rebind (0x29); a
        // current-user change alone leaves them as they are.
        if (tintFlags != 0L) {
            // the guest account is tinted white instead of by gender
            genderTint = javaLangStringJavaLangObject ? -1 : UserGenderColor;
        }

        if (tintFlags != 0L) {
            // setImageTintList exists from API 21; on older devices the tint step is skipped while
            // the id text still updates.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.genderIcon.setImageTintList(Converters.convertColorToColorStateList(genderTint));
            }
            TextViewBindingAdapter.setText(this.userIdText, userUserId);
        }
        if ((dirtyFlags & 0x3fL) != 0L) {
            // Runs for any input bit, since the selection depends on both users.
            this.selectedIcon.setVisibility(ViewUserIdEqualsCurrentUserUserIdViewVISIBLEViewINVISIBLE);
        }
    }
}
