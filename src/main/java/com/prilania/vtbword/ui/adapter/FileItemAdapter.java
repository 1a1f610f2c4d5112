/*
 * Binds saved WPS files to rows or grid cells and reports taps to a listener. setType chooses the
 * layout for the whole list, since every item returns the same view type. Each cell shows the name
 * and a kind label derived from the file-type letter. Its more control passes the tapped view
 * along with the model.
 */
package com.prilania.vtbword.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.prilania.vtbword.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved files: type 0 shows list rows, type 1 grid cells.
 */
public class FileItemAdapter extends RecyclerView.Adapter<FileItemAdapter.Holder> {
    private final Context context;
    private final ItemOnSelectListener listener;
    /**
     * Never null, because setData swaps a null list for an empty one. The list passed in is held
     * directly, not copied.
     */
    private List<WpsFileModel> data = new ArrayList<>();
    private int type = 0;

    public interface ItemOnSelectListener {
        void onSelect(int position, WpsFileModel model);

        void onItemMoreClickListener(int position, WpsFileModel model, View view);
    }

    public FileItemAdapter(Context context, ItemOnSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only sets the field; existing cells change layout only after the adapter is notified.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setData(List<WpsFileModel> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers that change it must also notify the adapter.
     */
    public List<WpsFileModel> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1, including the default 0, gives list rows.
        int layout = viewType == 1 ? R.layout.item_file_grid : R.layout.item_file_list;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WpsFileModel model = data.get(position);
        holder.name.setText(model.name);
        holder.kind.setText(kindName(model.getFileType()));
        // The position is read at click time, so it follows later moves of the row. It can be
        // RecyclerView.NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onSelect(holder.getAdapterPosition(), model));
        holder.more.setOnClickListener(v -> listener.onItemMoreClickListener(holder.getAdapterPosition(), model, v));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Maps the one-letter type to a label resource: w gives word, s gives excel and p gives ppt.
     * Null or any other value gives other.
     */
    private static int kindName(String fileType) {
        if ("w".equals(fileType)) {
            return R.string.word;
        } else if ("s".equals(fileType)) {
            return R.string.excel;
        } else if ("p".equals(fileType)) {
            return R.string.ppt;
        }
        return R.string.other;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView kind;
        final TextView more;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            kind = itemView.findViewById(R.id.tv_kind);
            more = itemView.findViewById(R.id.tv_more);
        }
    }
}
