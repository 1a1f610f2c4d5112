/*
 * Lists watch records from DBHelper and opens VideoPlayActivity for a tapped one. The records are
 * read again in every onResume, so a tutorial played from here is at the top on return. An
 * empty-state text is shown or hidden depending on whether any record exists.
 */
package com.prilania.vtbword.ui.activity.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.ui.activity.videoPlay.VideoPlayActivity;
import com.prilania.vtbword.util.DBHelper;

import java.util.List;

/**
 * The tutorials watched, newest first; a tap plays one again from the start.
 */
public class VideoRecordActivity extends AppCompatActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("观看记录");
        setContentView(R.layout.activity_list);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<VideoModel> records;
        // The helper is closed as soon as the records are read; the returned list does not depend
        // on it.
        try (DBHelper database = new DBHelper(this)) {
            records = database.getRecords();
        }
        // activity_list must contain tv_empty. It is visible only when there are no records.
        findViewById(R.id.tv_empty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter each time replaces the old list as a whole, so no notify call is needed.
        recyclerView.setAdapter(new RecordAdapter(records));
    }

    private void playAgain(VideoModel record) {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("pid", record.pid);
        // Position 0 makes VideoPlayActivity seek to the start. Playing also rewrites this record
        // with the current time.
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<VideoModel> records;

        RecordAdapter(List<VideoModel> records) {
            this.records = records;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The platform's two-line item: text1 gets the title and text2 the watch time.
            View item = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // DateFormat.format renders the millisecond time in the device's time zone with the
            // pattern below, for example a time of 0 in UTC shows as 1970-01-01 00:00.
            VideoModel record = records.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(record.title);
            ((TextView) holder.itemView.findViewById(android.R.id.text2))
                    .setText(DateFormat.format("yyyy-MM-dd HH:mm", record.time));
            // Captures this row's record; binding a recycled row replaces the listener.
            holder.itemView.setOnClickListener(v -> playAgain(record));
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }
}
