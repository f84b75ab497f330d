/*
 * Abstract data binding base holding a MeasureStore and a DataCallback; in BgUnitBinding both
 * setters also mark dirty bits and request a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.handler.DataCallback;
import app.data.measure.MeasureStore;

public abstract class BaseBgUnitBinding extends ViewDataBinding {
  public MeasureStore store;

  public DataCallback unitSelector;

  public BaseBgUnitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setStore(MeasureStore store);

  public abstract void setUnitSelector(DataCallback unitSelector);
}
