/*
 * Abstract binding base exposing a title string, an observable step and the measuring fragment as
 * public fields, with an abstract setter for each that subclasses implement.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.lt.measure.MeasureBgFragment;

public abstract class ContentBg4Binding extends ViewDataBinding {
  public String title;

  public ObservableInt step;

  public MeasureBgFragment fragment;

  public ContentBg4Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTitle(String title);

  public abstract void setStep(ObservableInt step);

  public abstract void setFragment(MeasureBgFragment fragment);
}
