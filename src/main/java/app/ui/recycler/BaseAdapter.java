package app.ui.recycler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/**
 * Every view type inflates viewLayoutId.
 */
public class BaseAdapter<ITEM_MODEL>
        extends ItemAdapter<ITEM_MODEL, ItemHolder>
{
    public final int itemLayoutId,  viewLayoutId;


    public BaseAdapter(Context context,
                       int itemLayoutId,
                       int viewLayoutId){
        super(context);
        this.itemLayoutId = itemLayoutId;
        this.viewLayoutId = viewLayoutId;
    }

    @Override public void onBindViewHolder(ItemHolder holder, int position) {
        // itemLayoutId is used here as the binding variable id, not as a layout.
        holder.binding.setVariable(itemLayoutId, getItem(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = createBinding(viewLayoutId, parent);
        return new ItemHolder(binding);
    }

}
