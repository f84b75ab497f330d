/*
 * Wraps a data binding so adapters can reach it from the holder; the binding's root view becomes
 * the holder's item view.
 */
package app.ui.recycler;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class ItemHolder extends RecyclerView.ViewHolder
{

    public final ViewDataBinding binding;



    public ItemHolder(ViewDataBinding binding){
        super(binding.getRoot());
        this.binding = binding;
    }
}
