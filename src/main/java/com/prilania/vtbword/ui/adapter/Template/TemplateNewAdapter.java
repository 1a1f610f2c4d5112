/*
 * Binds template entries to grid cells and forwards taps on their three controls to one listener,
 * with the cell's current position and template. Glide loads each thumbnail from its address.
 * setData replaces the held list and notifies, mapping null to an empty list. Share also passes
 * the view of the tapped control.
 */
package com.prilania.vtbword.ui.adapter.Template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.TemplateFileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of templates: the thumbnail, the name, and preview, edit and share controls.
 */
public class TemplateNewAdapter extends RecyclerView.Adapter<TemplateNewAdapter.Holder> {
    private final Context context;
    private final TemplateSelectListener listener;
    /**
     * Never null, whether after construction or after setData.
     */
    private List<TemplateFileModel> data = new ArrayList<>();

    public interface TemplateSelectListener {
        void onSelectFileToPreview(int position, TemplateFileModel obj);

        void onSelectFileToEdit(int position, TemplateFileModel obj);

        void onSelectFileToShare(int position, TemplateFileModel model, View subItemView);
    }

    public TemplateNewAdapter(Context context, TemplateSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<TemplateFileModel> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_template, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TemplateFileModel model = data.get(position);
        // Tying Glide to the image view cancels any earlier load into a recycled cell, so a late
        // image does not land on the wrong template.
        Glide.with(holder.image).load(model.getImg()).into(holder.image);
        holder.name.setText(model.name);
        // Each control reads the adapter position at click time, not at bind time.
        holder.preview.setOnClickListener(v -> listener.onSelectFileToPreview(holder.getAdapterPosition(), model));
        holder.edit.setOnClickListener(v -> listener.onSelectFileToEdit(holder.getAdapterPosition(), model));
        holder.share.setOnClickListener(v -> listener.onSelectFileToShare(holder.getAdapterPosition(), model, v));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView preview;
        final TextView edit;
        final TextView share;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img);
            name = itemView.findViewById(R.id.tv_name);
            preview = itemView.findViewById(R.id.tv_preview);
            edit = itemView.findViewById(R.id.tv_edit);
            share = itemView.findViewById(R.id.tv_share);
        }
    }
}
