/*
 * Creates or edits a User through a data-bound form. The userId argument picks the mode: null
 * builds a fresh User, and any other value loads the stored one from LitePal by userId. Gender,
 * birthday, height and weight are written straight into that object as the user picks them.
 * saveUser checks the name, stores the object, refreshes the app's current user when it is the
 * same one, and goes back.
 */
package com.lt.user;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.databinding.UserEditorBindingImpl;

import com.zendatro.healthmonitor.R;
import com.lt.base.BaseFragment;
import com.util.bean.User;

import java.util.Calendar;

import org.litepal.LitePal;

/**
 * 新建或编辑用户：名字、性别、生日、身高、体重，保存后回到用户列表。
 */
public class UserEditorFragment extends BaseFragment {
    public UserEditorBindingImpl binding;
    public User user;
    public boolean isNew;
    /**
     * The name error shown on the name input; null shows none.
     */
    public final ObservableField<String> nameError = new ObservableField<>();

    // userId 为 null 时新建用户
    public static UserEditorFragment newInstance(@Nullable String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        UserEditorFragment fragment = new UserEditorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public ViewDataBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container, R.layout.fragment_user_editor);
        // Set by newInstance; requireArguments throws if the fragment was made without arguments.
        String userId = requireArguments().getString("userId");
        isNew = userId == null;
        if (isNew) {
            user = new User();
            // No gender checked yet, so the save button shows once one is picked.
            user.setGender(-1);
        } else {
            user = LitePal.where("userId = ?", userId).findFirst(User.class);
        }
        // Records are stored under the name, so a saved user keeps it.
        binding.nameInput.setEnabled(isNew);
        binding.sexGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than the male button, including -1 when the group is cleared,
            // is stored as FEMALE.
            user.setGender(checkedId == binding.maleButton.getId() ? User.MALE : User.FEMALE);
            binding.setSexSelected(true);
        });
        binding.setFragment(this);
        binding.setUser(user);
        binding.setNameError(nameError);
        // An existing user already has a gender, so the form starts as chosen.
        binding.setSexSelected(!isNew);
        return binding;
    }

    public void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        // Long.MIN_VALUE marks an unset birthday, and in that case the dialog opens on today's
        // date.
        if (user.getBirthday() != Long.MIN_VALUE)
            calendar.setTimeInMillis(user.getBirthday());
        new DatePickerDialog(requireContext(), (view, year, month, day) -> {
            // Only the date changes; the calendar keeps the time of day it was created with.
            calendar.set(year, month, day);
            user.setBirthday(calendar.getTimeInMillis());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * which 0: height (cm), 1: weight (kg). An unset value starts from the guest's.
     */
    public void showValuePicker(int which) {
        User guest = getApp().getGuestUser();
        int value = which == 0 ? user.getHeight() : user.getWeight();
        NumberPicker picker = new NumberPicker(requireContext());
        // Height runs from 50 to 250 and weight from 10 to 200.
        picker.setMinValue(which == 0 ? 50 : 10);
        picker.setMaxValue(which == 0 ? 250 : 200);
        // Zero counts as unset: a new user with height 0 opens the picker on the guest's height.
        picker.setValue(value != 0 ? value : which == 0 ? guest.getHeight() : guest.getWeight());
        new AlertDialog.Builder(requireContext())
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, button) -> {
                    // Only OK writes back; cancel leaves the user unchanged.
                    if (which == 0)
                        user.setHeight(picker.getValue());
                    else
                        user.setWeight(picker.getValue());
                })
                .show();
    }

    // 名字为空或已被使用时显示错误，否则保存并回到列表
    public void saveUser() {
        // The user id is the name typed into the form.
        String name = user.getUserId();
        if (TextUtils.isEmpty(name)) {
            nameError.set(getString(R.string.user_name_empty));
            return;
        }
        // Duplicates are checked only for new users, since a saved user's name input is disabled.
        // The guest's name also counts as taken.
        if (isNew && (name.equals(getApp().getGuestUser().getUserId())
                || LitePal.where("userId = ?", name).findFirst(User.class) != null)) {
            nameError.set(getString(R.string.user_name_used));
            return;
        }
        user.save();
        // The current user is shown and used elsewhere, so it takes the saved values.
        if (name.equals(getApp().getCurrentUser().getUserId()))
            getApp().setCurrentUser(user);
        // Going back returns to the list, which reloads its rows when it is shown again.
        requireActivity().onBackPressed();
    }
}
