/*
 * Binds tutorials to rows that reuse the image-and-title layout and passes a tapped row's position
 * and tutorial to the listener. setData replaces the whole list, keeping the given list rather
 * than a copy, and a null list becomes empty.
 */
package com.prilania.vtbword.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.JiaoChengModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tutorial rows of the Home tab: a placeholder picture beside the title.
 */
public class HomeViewAdapter extends RecyclerView.Adapter<HomeViewAdapter.Holder> {
    private final Context context;
    private final HomeViewAdapterListener listener;
    /**
     * Never null, because setData maps null to an empty list.
     */
    private List<JiaoChengModel> data = new ArrayList<>();

    public interface HomeViewAdapterListener {
        void onClickItem(int position, JiaoChengModel obj);
    }

    public HomeViewAdapter(Context context, HomeViewAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<JiaoChengModel> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_image_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        JiaoChengModel model = data.get(position);
        // Every row gets the same drawable, since a tutorial carries no image of its own.
        holder.image.setImageResource(R.mipmap.aa_tu_4);
        holder.title.setText(model.title);
        // The position is read when tapped, so it follows later moves; the tutorial is the one
        // bound here.
        holder.itemView.setOnClickListener(v -> listener.onClickItem(holder.getAdapterPosition(), model));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
