/*
 * Binds each list item into a row layout through data binding, with the layout and the binding
 * variable both taken from the constructor's arguments.
 */
package app.ui.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

public class BaseAdapter<ITEM_MODEL>
        extends ItemAdapter<ITEM_MODEL, ItemHolder>
{
    public final int itemVariableId,  viewLayoutId;


    public BaseAdapter(Context context,
                       int itemVariableId,
                       int viewLayoutId){
        super(context);
        this.itemVariableId = itemVariableId;
        this.viewLayoutId = viewLayoutId;
    }

    @Override public void onBindViewHolder(ItemHolder holder, int position) {
        holder.binding.setVariable(itemVariableId, getItem(position));
        // Applies the new item at once rather than on the next frame, so the row has its final
        // content when measured.
        holder.binding.executePendingBindings();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = createBinding(viewLayoutId, parent);
        return new ItemHolder(binding);
    }

}
