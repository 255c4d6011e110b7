/*
 * Inflates one fixed layout for every row and hands the row view and its item to the subclass's
 * convert, then wires the row's click to the shared listener field.
 */
package com.lorretec;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list of items, one layout per item, with an item click listener.
 */
public abstract class RecyclerAdapterBase<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int layout;
    public List<T> items;
    public ItemClickListener listener;

    protected RecyclerAdapterBase(int layout, List<T> items) {
        this.layout = layout;
        this.items = items;
    }

    protected abstract void convert(View view, T item);

    @Override
    public int getItemCount() {
        // A null list shows as an empty list rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because ViewHolder is abstract; attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert(holder.itemView, items.get(position));
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks, and a null one makes clicks do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when clicked, not when bound, so it stays right after items
                // move; it can be NO_POSITION (-1) while a layout is pending.
                listener.onItemClick(this, v, holder.getAdapterPosition());
            }
        });
    }
}
