/*
 * Shows a list of courses supplied by TextCourseActivityPresenter and opens a tapped course's link
 * in whatever app handles it. onCreate sets up the list and then hands itself to a new presenter,
 * which drives the screen through showCourseInfo, showLoading, dissmiss and showMessage. Each call
 * to showCourseInfo replaces the adapter with one over the new list. The loading dialog is built
 * on first use and then reused.
 */
package com.prilania.vtbword.ui.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.CourseModel;
import com.prilania.vtbword.ui.activity.course.TextCourseActivityContract;
import com.prilania.vtbword.ui.activity.course.TextCourseActivityPresenter;

import java.util.List;

/**
 * The course list, the view of TextCourseActivityPresenter; a tap opens the course's link.
 */
public class MoreCourseActivity extends AppCompatActivity implements TextCourseActivityContract.View {
    private RecyclerView recyclerView;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("精选教程");
        setContentView(R.layout.activity_list);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list has its layout manager before the presenter is attached, so showCourseInfo
        // works whenever the presenter calls it. The presenter is not kept in a field.
        new TextCourseActivityPresenter(this).takeView(this, savedInstanceState);
    }

    @Override
    public void showCourseInfo(List<CourseModel> courseModels) {
        recyclerView.setAdapter(new CourseAdapter(courseModels));
    }

    private void openCourse(CourseModel course) {
        try {
            // ACTION_VIEW lets the system choose an app for the link, such as a browser. When no
            // app can handle it, startActivity throws ActivityNotFoundException, which is caught
            // below.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(course.getUrl())));
        } catch (ActivityNotFoundException e) {
            // The user sees a short toast instead of the activity crashing.
            showMessage("无法打开该教程");
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String message) {
        // Built once and kept, so repeated showLoading calls reuse one dialog and only change its
        // message.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    @Override
    public void dissmiss() {
        // Does nothing if showLoading was never called or the dialog is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Binds each course to the shared image-and-title row. It holds the list it was given, not a
     * copy.
     */
    private class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<CourseModel> courses;

        CourseAdapter(List<CourseModel> courses) {
            this.courses = courses;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_title, parent, false);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            // Its views are looked up again at every bind.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CourseModel course = courses.get(position);
            ((ImageView) holder.itemView.findViewById(R.id.iv_image)).setImageResource(course.getImage());
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(course.getTitle());
            // The listener captures this row's course, so when a recycled row is bound again, its
            // old listener is replaced with one for the new course.
            holder.itemView.setOnClickListener(v -> openCourse(course));
        }

        @Override
        public int getItemCount() {
            return courses.size();
        }
    }
}
