/*
 * Supplies the Home tab with tutorials parsed from a bundled JSON asset. loadTutorials is static,
 * so other screens, such as video playback, can look up tutorials without a presenter.
 */
package com.prilania.vtbword.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import com.prilania.vtbword.model.entity.JiaoChengModel;
import com.prilania.vtbword.util.FileManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPresenter extends HomeFragmentContract.Presenter {

    public HomeFragmentPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(HomeFragmentContract.View view, Bundle savedInstanceState) {
        // The list is delivered once, when the view is attached, and the view is not kept.
        view.showJiaoChengVideo(loadTutorials(context));
    }

    /**
     * The tutorials that ship with the app in assets/tutorials.json.
     */
    public static List<JiaoChengModel> loadTutorials(Context context) {
        JSONArray array = FileManager.getInstance(context).readAssetJson("tutorials.json");
        List<JiaoChengModel> list = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // getString throws if pid, title or video is missing, so one bad entry fails the
                // whole load.
                list.add(new JiaoChengModel(item.getString("pid"), item.getString("title"), item.getString("video")));
            }
        } catch (JSONException e) {
            // Wrapped as an unchecked exception with the asset name as its message, so callers
            // need no catch.
            throw new IllegalStateException("tutorials.json", e);
        }
        return list;
    }
}
