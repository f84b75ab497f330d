/*
 * Base for every measurement type: stores the owning user id and a timestamp through LitePal, and
 * implements the data-binding Observable contract by hand with a PropertyChangeRegistry created on
 * first use. Subclasses call notifyPropertyChanged with a field id, or notifyChange, which sends
 * id 0 to mean all properties. Selection state for lists also lives here and is reported both as a
 * field event and to an optional SelectionListener.
 */
package com.util.bean;

import androidx.annotation.Keep;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import j3.SelectionListener;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
@Keep
public class MeasureBean extends LitePalSupport implements Observable, Serializable {

    private String userId;

    private long ts;

    /**
     * 在列表中的选中状态
     */
    @Column(ignore = true)
    private boolean selected = false;

    // Not stored by LitePal and transient, so a deserialized bean has no registry until a callback
    // is added.
    @Column(ignore = true)
    private transient PropertyChangeRegistry mCallbacks;

    @Column(ignore = true)
    private SelectionListener mListener;

    public MeasureBean(String userId) {
        this.userId = userId;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
        notifyPropertyChanged(60);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        if (this.userId == null || !this.userId.equals(userId))
            this.userId = userId;
    }

    public boolean isSelected() {
        return selected;
    }

    // The listener gets +1 when the bean becomes selected and -1 when selection is cleared;
    // setting the same state twice sends nothing, so each change is reported once.
    public void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            notifyPropertyChanged(47);
            if (mListener != null) mListener.onSelectionChanged(selected ? 1 : -1);
        }
    }

    public void setListener(SelectionListener listener) {
        this.mListener = listener;
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        // The lock guards only creation of the registry, so two threads adding the first callback
        // share one instance.
        synchronized (this) {
            if (mCallbacks == null) {
                mCallbacks = new PropertyChangeRegistry();
            }
        }
        mCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        PropertyChangeRegistry callbacks;
        synchronized (this) {
            callbacks = mCallbacks;
            if (callbacks == null) {
                return;
            }
        }
        callbacks.remove(callback);
    }

    public void notifyChange() {
        PropertyChangeRegistry callbacks;
        // Reads the registry under the lock and calls back outside it; before any callback is
        // added this returns at once.
        synchronized (this) {
            callbacks = mCallbacks;
            if (callbacks == null) {
                return;
            }
        }
        callbacks.notifyCallbacks(this, 0, null);
    }

    public void notifyPropertyChanged(int fieldId) {
        PropertyChangeRegistry callbacks;
        synchronized (this) {
            callbacks = mCallbacks;
            if (callbacks == null) {
                return;
            }
        }
        callbacks.notifyCallbacks(this, fieldId, null);
    }

}
