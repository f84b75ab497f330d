/*
 * Lists the guest first, then the stored users in id order, through a SimpleBindingAdapter on a
 * recycler. A tap makes that user current, saves the choice and reopens MeasureRepository for it,
 * then closes the activity. A long press on any row except the guest offers edit or delete, and
 * the menu item opens an empty editor. loadUsers rebuilds the whole list on creation and each time
 * the fragment is shown again.
 */
package com.lt.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;

import app.databinding.UserListBinding;
import app.log.MeasureRepository;
import app.ui.recycler.ItemHolder;
import app.ui.recycler.SimpleBindingAdapter;

import com.zendatro.healthmonitor.R;
import com.lt.base.BaseActivity;
import com.lt.base.BaseFragment;
import com.lt.widget.LtRecyclerView;
import com.util.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 用户列表：游客在首行，其后是保存的用户。点击选中用户并回到主界面；长按编辑或删除；菜单新建用户。
 */
public class UserListFragment extends BaseFragment implements LtRecyclerView.ItemClickListener,
        LtRecyclerView.ItemLongClickListener {
    public SimpleBindingAdapter<User> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the add item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public ViewDataBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        UserListBinding binding = inflateBinding(inflater, container, R.layout.fragment_user_list);
        adapter = new SimpleBindingAdapter<User>(requireContext(), R.layout.item_user_selector) {
            @Override
            public void onBindViewHolder(ItemHolder holder, int position) {
                // 当前用户的行显示选中标记
                holder.binding.setVariable(48, getApp().getUserLive());
                super.onBindViewHolder(holder, position);
            }
        };
        binding.recyclerView.setOnItemClickListener(this);
        binding.recyclerView.setOnItemLongClickListener(this);
        binding.setVariable(1, adapter);
        // Runs after the adapter is created, since loadUsers fills it.
        loadUsers();
        return binding;
    }

    @Override
    public int getTitleId() {
        return R.string.title_user_list;
    }

    // 编辑器关闭后回到列表时重新读取
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            loadUsers();
    }

    public void loadUsers() {
        User guest = getApp().getGuestUser();
        List<User> users = new ArrayList<>();
        users.add(guest);
        // Excluding the guest's id keeps a stored row with that id from showing the guest twice;
        // rows follow ascending id.
        users.addAll(LitePal.where("userId != ?", guest.getUserId()).order("id").find(User.class));
        adapter.setItems(users);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Menu.FIRST is the item id that onOptionsItemSelected looks for.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.user_add)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == Menu.FIRST) {
            openEditor(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // 选中用户，回到主界面
    @Override
    public void onItemClick(ItemHolder itemHolder, int position) {
        // Position 0 selects the guest; the activity closes in either case.
        selectUser(adapter.getItem(position));
        requireActivity().finish();
    }

    /**
     * The guest (row 0) is not stored, so it can be neither edited nor deleted.
     */
    @Override
    public void onItemLongClick(ItemHolder itemHolder, int position) {
        if (position == 0)
            return;
        // Captured for the dialog's buttons, so edit and delete act on the row that was
        // long-pressed.
        User user = adapter.getItem(position);
        new AlertDialog.Builder(requireContext())
                .setTitle(user.getUserId())
                .setPositiveButton(R.string.user_edit, (dialog, which) -> openEditor(user.getUserId()))
                .setNeutralButton(R.string.user_delete, (dialog, which) -> deleteUser(user))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * MainActivity restores the user from "selectedUserId" on the next start.
     */
    public void selectUser(User user) {
        // All three use the same user, so the app, the stored preference and the repository stay
        // on one user.
        getApp().setCurrentUser(user);
        getApp().putPreference("selectedUserId", user.getUserId());
        MeasureRepository.init(user.getUserId());
    }

    // 删除用户及其测量记录；删除的是当前用户时换回游客
    public void deleteUser(User user) {
        MeasureRepository.deleteUserData(user.getUserId());
        // Compared by userId rather than by object, since the current user and the list row may be
        // different instances.
        if (user.getUserId().equals(getApp().getCurrentUser().getUserId()))
            selectUser(getApp().getGuestUser());
        // Reloads the rows from the database after the deletion.
        loadUsers();
    }

    // userId 为 null 时新建用户
    public void openEditor(@Nullable String userId) {
        ((BaseActivity) requireActivity()).showFragment("UserEditorFragment", UserEditorFragment.newInstance(userId));
    }
}
