/*
 * Abstract base of a data-binding class holding a User variable and an ObservableField of User,
 * with no views or setters declared.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.util.bean.User;

public abstract class UserBinding extends ViewDataBinding  {

    public User mUser;

    public androidx.databinding.ObservableField<User> mUserField;

    public UserBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
