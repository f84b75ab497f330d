package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.lt.user.UserEditorFragment;
import com.lt.widget.LtEditText;
import com.util.bean.User;

/**
 * Base for the user editor binding: it holds the five input views and the user, name error, sex
 * choice and fragment set through the setters.
 */
public abstract class UserEditorBinding extends ViewDataBinding {
    public final LtEditText nameInput;
    public final RadioButton maleButton;
    public final RadioButton femaleButton;
    public final RadioGroup sexGroup;
    public final LtEditText extraInput;
    public User user;
    /**
     * An observable field, so an implementation can watch it and rebind when the error changes.
     */
    public ObservableField<String> nameError;
    /**
     * A boxed Boolean, so it can also be null, apart from true and false.
     */
    public Boolean sexSelected;
    public UserEditorFragment fragment;

    public UserEditorBinding(Object bindingComponent, View root, int index, LtEditText nameInput, RadioButton maleButton, RadioButton femaleButton, RadioGroup sexGroup, LtEditText extraInput) {
        super(bindingComponent, root, index);
        this.nameInput = nameInput;
        this.maleButton = maleButton;
        this.femaleButton = femaleButton;
        this.sexGroup = sexGroup;
        this.extraInput = extraInput;
    }

    public abstract void setFragment(UserEditorFragment fragment);

    public abstract void setSexSelected(Boolean selected);

    public abstract void setNameError(ObservableField<String> nameError);

    public abstract void setUser(User user);

}
