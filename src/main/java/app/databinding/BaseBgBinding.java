/*
 * Abstract data binding base that holds a Bg bean and an observable selection flag as public
 * fields for subclasses to bind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.util.bean.Bg;

public abstract class BaseBgBinding extends ViewDataBinding {
  public Bg bean;

  public ObservableBoolean selectionMode;

  public BaseBgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
