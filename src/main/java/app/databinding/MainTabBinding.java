/*
 * Binds the main screen's tab bar and header from four variables: the tab flag, the user holder,
 * the InfoItem and the click handler. Setters and change callbacks set dirty bits. executeBindings
 * also pulls the User out of its ObservableField and registers it in slot 3, so edits to the
 * current user trigger updates. Different InfoItem fields refresh different views, and tab clicks
 * become selectTab calls on the handler read at click time.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import com.zendatro.healthmonitor.R;
import com.util.bean.User;
import model.InfoItem;
import presenter.UserActionHandler;
import app.log.ChartBinder;

/**
 * Binds the main screen: tab visibility and clicks, the user id, connection state, battery and
 * the top bar shown only on the measure tab.
 */
public class MainTabBinding extends BaseUserBinding implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * These three views are found by view id at slots 10, 11 and 12, which the constructor passes
     * up as userLayout, contentFrame and containerFrame.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_user, 10);
        sViewsWithIds.put(R.id.fl_ble_frame, 11);
        sViewsWithIds.put(R.id.fl_container, 12);
    }

    public final FrameLayout rootFrame;

    public final FrameLayout measureTopBar;

    public final TextView userIdText;

    public final ImageView avatarImage;

    public final ImageView bleIconImage;

    public final TextView bleStatusText;

    public final android.view.View.OnClickListener tabOneListener;

    public final android.view.View.OnClickListener tabThreeListener;

    public final android.view.View.OnClickListener tabTwoListener;

    /**
     * Bits: 0x1 tab flag, 0x2 holder, 0x4 InfoItem, 0x8 User, 0x10 click handler, 0x20/0x40/0x80
     * InfoItem fields 55/6/41, 0x100 User field 62, 0x200 full rebind; higher bits are only OR'd
     * into executeBindings' local copy.
     */
    public long dirtyFlags = -1;

    public MainTabBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * Slots 0 to 5 are this class's views and 6 to 9 the measure, community, home and profile
     * buttons. Four observable slots are requested: three for the setters, plus slot 3 for the
     * User.
     */
    public MainTabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4, (FrameLayout) bindings[11]
                , (FrameLayout) bindings[12]
                , (AppCompatImageButton) bindings[8]
                , (AppCompatImageButton) bindings[7]
                , (AppCompatImageButton) bindings[6]
                , (AppCompatImageButton) bindings[9]
                , (LinearLayout) bindings[10]
        );
        this.homeTabButton.setTag(null);
        this.communityTabButton.setTag(null);
        this.measureTabButton.setTag(null);
        this.profileTabButton.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.measureTopBar = (FrameLayout) bindings[1];
        this.measureTopBar.setTag(null);
        this.userIdText = (TextView) bindings[2];
        this.userIdText.setTag(null);
        this.avatarImage = (ImageView) bindings[3];
        this.avatarImage.setTag(null);
        this.bleIconImage = (ImageView) bindings[4];
        this.bleIconImage.setTag(null);
        this.bleStatusText = (TextView) bindings[5];
        this.bleStatusText.setTag(null);
        setRootTag(root);
        // listeners
        this.tabOneListener = new ClickListener(this, 1);
        // Ids 1, 2 and 3 pick the case in onClick; they are attached to the measure, community and
        // profile buttons respectively.
        this.tabThreeListener = new ClickListener(this, 3);
        this.tabTwoListener = new ClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Sets only 0x200, which every mask in executeBindings contains, so the next pass rewrites all
     * views and attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Slots 0 to 2 hold the setters' variables and slot 3 the User taken from the holder; any
     * other slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return V_MeasureTabShown((ObservableBoolean) object, fieldId);
            case 1:
                return V_User((ObservableField<User>) object, fieldId);
            case 2:
                return V_ViewModel((InfoItem) object, fieldId);
            case 3:
                return V_UserInfo((User) object, fieldId);
        }
        return false;
    }

    /**
     * Ids match those the four setters pass to notifyPropertyChanged; an unknown id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (35 == variableId) {
            setClickHandler((UserActionHandler) variable);
        } else if (50 == variableId) {
            setMeasureTabShown((ObservableBoolean) variable);
        } else if (61 == variableId) {
            setUserObservable((ObservableField<User>) variable);
        } else if (5 == variableId) {
            setBleViewModel((InfoItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x10 is in no mask, since onClick reads clickHandler at click time.
     */
    @Override
    public void setClickHandler(UserActionHandler Handler) {
        this.clickHandler = Handler;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public void setMeasureTabShown(ObservableBoolean MeasureTabShown) {
        updateRegistration(0, MeasureTabShown);
        this.measureTabShown = MeasureTabShown;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    /**
     * ObservableField.set reports field id 0, so putting a new User in the holder sets 0x2 through
     * V_User.
     */
    @Override
    public void setUserObservable(ObservableField<User> UserObservable) {
        updateRegistration(1, UserObservable);
        this.userObservable = UserObservable;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    /**
     * 0x4 is in both the connection mask 0x224 and the battery mask 0x2e4, so a new item refreshes
     * visibility, status text and battery icon.
     */
    @Override
    public void setBleViewModel(InfoItem ViewModel) {
        updateRegistration(2, ViewModel);
        this.bleViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Event 1 calls selectTab(0), 2 calls selectTab(1) and 3 calls selectTab(3); a null handler
     * makes the click do nothing.
     */
    @Override
    public final void onClick(int eventId, View view) {
        boolean clickHandlerNonNull;
        switch (eventId) {
            case 1: {
                UserActionHandler clickHandler = this.clickHandler;
                clickHandlerNonNull = clickHandler != null;
                if (clickHandlerNonNull) {
                    clickHandler.selectTab(0);
                }
                break;
            }
            case 2: {
                UserActionHandler clickHandler = this.clickHandler;
                clickHandlerNonNull = clickHandler != null;
                if (clickHandlerNonNull) {
                    clickHandler.selectTab(1);
                }
                break;
            }
            case 3: {
                UserActionHandler clickHandler = this.clickHandler;
                clickHandlerNonNull = clickHandler != null;
                if (clickHandlerNonNull) {
                    clickHandler.selectTab(3);
                }
                break;
            }
        }
    }

    public final boolean V_MeasureTabShown(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean V_User(ObservableField<User> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 55 reaches both 0x224 and 0x2e4, while fields 6 and 41 are only in 0x2e4. Example:
     * field 6 alone gives 0x40, so the values are read but only setBatteryIcon runs.
     */
    public final boolean V_ViewModel(InfoItem object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 55) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 41) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 62 sets 0x100, found only in mask 0x30a, so it refreshes just the user id text.
     */
    public final boolean V_UserInfo(User object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 62) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * All values are computed from the snapshot before any view is touched; null variables fall
     * back to 0, false or null.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean MeasureTabShown = this.measureTabShown;
        ObservableField<User> userObservable = this.userObservable;
        InfoItem viewModel = this.bleViewModel;
        int measureTabShownVM = 0;
        boolean showTabCommunity = false;
        String userId = null;
        int battery = 0;
        boolean charging = false;
        int connected = 0;
        boolean connectedM103 = false;
        User user = null;
        boolean measureTabShownBoolean = false;
        int connectedViewVISIBLE = 0;
        // The show_tab_community resource is read only on a full rebind.
        if ((dirtyFlags & 0x200L) != 0) {
            {
                {
                    Resources r = this.homeTabButton.getResources();
                    showTabCommunity = r.getBoolean(R.bool.show_tab_community);
                }
            }
            dirtyFlags |= showTabCommunity ? 0x8000L : 0x4000L;
        }
        // updateRegistration(3, user) moves the slot 3 listener to the User now in the holder, so
        // a User that was replaced stops triggering rebinds.
        if ((dirtyFlags & 0x30aL) != 0) {
            if (userObservable != null) {
                user = userObservable.get();
            }
            updateRegistration(3, user);
            {
                if(user!=null){
                    userId = user.getUserId();
                }
            }
        }
        // With no InfoItem, charging is false and battery and state are 0, so the icons below
        // become GONE.
        if ((dirtyFlags & 0x2e4L) != 0) {
            {
                if(viewModel!=null){
                    charging = viewModel.isCharging();
                    battery = viewModel.getBattery();
                    connected = viewModel.getBleState();
                }
            }
            if ((dirtyFlags & 0x224L) != 0) {
                // Example: a state of 103 gives VISIBLE, while 102 gives GONE.
                connectedM103 = connected >= 103;
                if ((dirtyFlags & 0x224L) != 0) {
                    dirtyFlags |= connectedM103 ? 0x800L : 0x400L;
                }
                connectedViewVISIBLE = connectedM103 ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x201L) != 0) {
            {
                if(MeasureTabShown!=null){
                    measureTabShownBoolean = MeasureTabShown.get();
                }
            }
            if ((dirtyFlags & 0x201L) != 0) {
                dirtyFlags |= measureTabShownBoolean ? 0x2000L : 0x1000L;
            }
            // INVISIBLE, not GONE, keeps the frame's space in the layout while another tab is shown.
            measureTabShownVM = measureTabShownBoolean ? View.VISIBLE : View.INVISIBLE;
        }
        // Runs only on a full rebind: home button visibility from the resource and the three tab
        // listeners.
        if ((dirtyFlags & 0x200L) != 0) {
            this.homeTabButton.setVisibility(showTabCommunity ? View.VISIBLE : View.GONE);
            this.communityTabButton.setOnClickListener(this.tabTwoListener);
            this.measureTabButton.setOnClickListener(this.tabOneListener);
            this.profileTabButton.setOnClickListener(this.tabThreeListener);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            this.measureTopBar.setVisibility(measureTabShownVM);
        }
        if ((dirtyFlags & 0x224L) != 0) {
            this.avatarImage.setVisibility(connectedViewVISIBLE);
            this.bleIconImage.setVisibility(connectedViewVISIBLE);
            ChartBinder.setBleStatus(this.bleStatusText, connected);
        }
        if ((dirtyFlags & 0x30aL) != 0) {
            TextViewBindingAdapter.setText(this.userIdText, userId);
        }
        // The battery icon is drawn into avatarImage, whose visibility the 0x224 block sets; it
        // refreshes on fields 6 and 41 as well as 55.
        if ((dirtyFlags & 0x2e4L) != 0) {
            ChartBinder.setBatteryIcon(this.avatarImage, connected, charging, battery);
        }
    }
}
