/*
 * Abstract data-binding base for the main screen. A subclass constructor passes in the two frames,
 * the four tab buttons and the user layout, which then stay final. The four bindable variables are
 * plain fields, set through the abstract setters. MainTabBinding implements those setters and
 * registers the observable ones for change callbacks.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.util.bean.User;

import model.InfoItem;
import presenter.UserActionHandler;

public abstract class BaseUserBinding extends ViewDataBinding {

    public final FrameLayout contentFrame;

    public final FrameLayout containerFrame;

    public final AppCompatImageButton homeTabButton;

    public final AppCompatImageButton communityTabButton;

    public final AppCompatImageButton measureTabButton;

    public final AppCompatImageButton profileTabButton;

    public final LinearLayout userLayout;

    public ObservableBoolean measureTabShown;

    public ObservableField<User> userObservable;

    public InfoItem bleViewModel;

    public UserActionHandler clickHandler;

    /**
     * Stores each view exactly as given and checks none for null; the binding component, root and
     * observable slot count go to ViewDataBinding.
     */
    public BaseUserBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout contentFrame, FrameLayout containerFrame, AppCompatImageButton homeTabButton, AppCompatImageButton communityTabButton, AppCompatImageButton measureTabButton, AppCompatImageButton profileTabButton, LinearLayout userLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentFrame = contentFrame;
        this.containerFrame = containerFrame;
        this.homeTabButton = homeTabButton;
        this.communityTabButton = communityTabButton;
        this.measureTabButton = measureTabButton;
        this.profileTabButton = profileTabButton;
        this.userLayout = userLayout;
    }

    /**
     * Subclasses implement these; in MainTabBinding each one stores the field, sets a dirty bit
     * and requests a rebind.
     */
    public abstract void setMeasureTabShown(ObservableBoolean measureTabShown);

    public abstract void setUserObservable(ObservableField<User> userObservable);

    public abstract void setBleViewModel(InfoItem bleViewModel);

    public abstract void setClickHandler(UserActionHandler clickHandler);
}
