/*
 * User profile stored with LitePal, passed between Android components as a Parcelable and observed
 * through a hand-written data-binding callback registry. The constructors fill defaults, and the
 * Parcel constructor and writeToParcel must agree on field order. getAge turns the birthday, in
 * milliseconds, into whole years. Most setters change a field only when the value differs and then
 * notify any registered callbacks with that field's id.
 */
package com.util.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import com.zendatro.constant.IUserProfile;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

@Keep
public class User extends LitePalSupport implements IUserProfile, Observable, Serializable, Parcelable {

    /**
     * 用户名
     */
    private String userId;

    /**
     * 出生年月
     */
    private long birthday;

    public static final int FEMALE = 0;

    public static final int MALE = 1;

    /**
     * 0：女  1：男
     */
    private int gender;

    /**
     * 身高
     */
    private int height;

    /**
     * 体重
     */
    private int weight;

    /**
     * Not a column, so LitePal does not try to store the callback registry; transient, so it is
     * not serialized either.
     */
    @Column(ignore = true)
    private transient PropertyChangeRegistry mCallbacks;

    /**
     * With no arguments, the user id defaults to an empty string and the birthday to
     * Long.MIN_VALUE.
     */
    public User() {
        userId = "";
        birthday = Long.MIN_VALUE;
    }

    public User(String userId, long birthday, int gender, int height, int weight) {
        this.userId = userId;
        this.birthday = birthday;
        this.gender = gender;
        this.height = height;
        this.weight = weight;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: a string, a long, then three
     * ints. Changing one side without the other misreads every later field. Callbacks are not
     * parcelled, so the new instance has none.
     */
    private User(Parcel in) {
        userId = "";
        birthday = Long.MIN_VALUE;
        userId = in.readString();
        birthday = in.readLong();
        gender = in.readInt();
        height = in.readInt();
        weight = in.readInt();
    }

    public User(String userId) {
        birthday = Long.MIN_VALUE;
        this.userId = userId;
    }

    /**
     * Returns the simple class name, "User", for use as a key.
     */
    public static String key() {
        return User.class.getSimpleName();
    }

    /**
     * @param def 默认时间戳
     * @return 年龄
     */
    public int getAge(long def) {
        // A zero or negative reference time means the current time.
        if (def <= 0) {
            def = System.currentTimeMillis();
        }
        long diff = def - birthday;
        // Divides by the milliseconds in a 365.25-day year, 31,557,600,000, and truncates. For
        // example, a difference of 63,115,200,000 ms gives 2.0 and so 2, while 63,000,000,000 ms
        // gives about 1.996 and so 1.
        return (int) (diff / (1000L * 60 * 60 * 24 * 365.25));
    }

    @Override
    public String getUsername() {
        return userId;
    }

    public String getUserId() {
        return userId;
    }


    public void setBirthday(long birthday) {
        if (this.birthday != birthday) {
            this.birthday = birthday;
            notifyPropertyChanged(3);
        }
    }

    public void setGender(int gender) {
        if (this.gender != gender) {
            this.gender = gender;
        }
    }

    public void setHeight(int height) {
        if (this.height != height) {
            this.height = height;
            notifyPropertyChanged(20);
        }
    }

    @Override
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        if (this.weight != weight) {
            this.weight = weight;
            notifyPropertyChanged(65);
        }
    }

    public void setUserId(String userId) {
        if (!this.userId.equals(userId)) {
            this.userId = userId;
            notifyPropertyChanged(62);
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Calls getAge(0), so the printed age is measured against the current time.
        return "User{" +
                "userId='" + userId + '\'' +
                ", birthday=" + birthday + "(" + getAge(0) + ")" +
                ", gender=" + gender +
                ", height=" + height +
                ", weight=" + weight +
                '}';
    }

    public long getBirthday() {
        return birthday;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor.
        dest.writeString(userId);
        dest.writeLong(birthday);
        dest.writeInt(gender);
        dest.writeInt(height);
        dest.writeInt(weight);
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        // Only creation of the registry is locked; adding to it happens after the lock is
        // released.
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
        // Takes the registry under the lock and notifies outside it; id 0 tells data binding that
        // all properties changed.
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

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Android uses this to rebuild users from a Parcel; newArray returns a sized array of nulls.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
