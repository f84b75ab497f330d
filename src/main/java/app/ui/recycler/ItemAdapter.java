/*
 * Holds the item list behind a RecyclerView and routes row clicks and long clicks to the listeners
 * of the attached LtRecyclerView. Rows made by createBinding register the adapter itself as their
 * click listener. A click then finds the row's holder through the recycler view and passes it on
 * with its adapter position. setRecyclerView must be called before any row is clicked.
 */
package app.ui.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.widget.LtRecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemAdapter<ITEM_MODEL, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH>
        implements View.OnClickListener, View.OnLongClickListener
{
    public interface EmptyStateListener{ void onEmptyChanged(boolean isEmpty);}
    public final Context context;
    public EmptyStateListener emptyListener;
    public final List<ITEM_MODEL> items = new ArrayList<>();
    public LtRecyclerView recyclerView;



    public ViewDataBinding createBinding(int layoutId, ViewGroup parent){
        // Inflates without attaching to parent, since RecyclerView adds the row view itself.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
        View itemView = binding.getRoot();
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        return binding;
    }

    public ItemAdapter(Context context){
        this.context = context;

    }



    /**
     * An empty list always gets a full data-set refresh; otherwise the range is passed to
     * notifyItemRangeChanged.
     */
    public void onRangeChanged(int start, int count){
        if (items.isEmpty())
            notifyDataSetChanged();
        else
            notifyItemRangeChanged(start, count);

    }

    public void setItems(List<ITEM_MODEL> newList){
        // Replaces the contents; setData below appends instead.
        items.clear();items.addAll(newList);notifyDataSetChanged();
    }



    @Override public int getItemCount() {
        int count = items.size();
        // The listener is called on every count query, not only when emptiness changes.
        if (emptyListener != null) emptyListener.onEmptyChanged(count == 0);
        return count;
    }




    @Override public void onClick(View v) {
        if (recyclerView.getItemClickListener() != null){
            // The cast requires rows built with ItemHolder; any other holder type would throw
            // ClassCastException here.
            ItemHolder holder = (ItemHolder) recyclerView.getChildViewHolder(v);
            int position = holder.getAdapterPosition();
            recyclerView.getItemClickListener().onItemClick(holder, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (recyclerView.getItemLongClickListener() != null){
            ItemHolder holder = (ItemHolder) recyclerView.getChildViewHolder(v);
            int position = recyclerView.getChildViewHolder(v).getAdapterPosition();
            recyclerView.getItemLongClickListener().onItemLongClick(holder, position);
        }
        // Returns true even when no listener is set, so the long press is always consumed.
        return true;
    }

    public void setData(List<ITEM_MODEL> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void removeItem(int index){
        // Changes only the list; callers must notify the adapter themselves.
        items.remove(index);
    }

    public void setRecyclerView(LtRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public ITEM_MODEL getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the live backing list, so outside changes alter what the adapter shows.
     */
    public List<ITEM_MODEL> getData() {
        return items;
    }
}
