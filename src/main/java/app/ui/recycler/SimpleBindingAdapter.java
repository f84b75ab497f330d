/*
 * Shows each item in one fixed row layout through data binding and keeps an observable copy of the
 * item count for bound views.
 */
package app.ui.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.ObservableInt;

public class SimpleBindingAdapter<T>
        extends ItemAdapter<T, ItemHolder>
{
    public final int layoutId;
    public final ObservableInt count = new ObservableInt(0); // Count of items.

    @Override public void onBindViewHolder(ItemHolder holder, int position) {
        holder.binding.setVariable(28, getItem(position)); // variable id in the generated binding class
        holder.binding.executePendingBindings();
    }


    /**
     * Each holder's root view gets the adapter as its click and long-click listener through
     * createBinding.
     */
    public final ItemHolder createHolder(int layoutId, ViewGroup parent){
        return new ItemHolder(createBinding(layoutId, parent));
    }

    public SimpleBindingAdapter(Context context,
                                int layoutId){
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(layoutId, parent);
    }


    public ObservableInt getCount() {
        return count;
    }

    @Override
    public int getItemCount() {
        int length = super.getItemCount();
        // Refreshed each time RecyclerView asks for the count; the call to super also informs the
        // empty-state listener.
        count.set(length);
        return length;
    }
}
