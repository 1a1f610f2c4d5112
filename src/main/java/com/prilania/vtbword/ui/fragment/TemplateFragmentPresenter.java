/*
 * Builds template lists for the Templates tab from JSON catalogs bundled as assets and hands each
 * list to the attached view along with its catalog id. The view is kept from takeView until
 * dropView. getMenu does all its work on the calling thread and skips delivery when no view is
 * attached.
 */
package com.prilania.vtbword.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.util.FileManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TemplateFragmentPresenter extends TemplateFragmentContract.Presenter {
    private TemplateFragmentContract.View view;

    public TemplateFragmentPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void takeView(TemplateFragmentContract.View view, Bundle savedInstanceState) {
        this.view = view;
    }

    @Override
    public void dropView() {
        view = null;
    }

    /**
     * typeId names a catalog in the assets (typeId + ".json"); its url and img are paths on the
     * content server and are made whole here.
     */
    @Override
    public void getMenu(String typeId) {
        String server = context.getString(R.string.content_server_url);
        JSONArray array = FileManager.getInstance(context).readAssetJson(typeId + ".json");
        List<TemplateFileModel> list = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // img is optional, and optString returns an empty string when it is missing. name,
                // url and classes must be present, or getString throws.
                String img = item.optString("img");
                // Paths are appended to the server string exactly as given, for example server S
                // and url a.docx give Sa.docx. An empty img stays empty instead of becoming the
                // bare server address.
                list.add(new TemplateFileModel(item.getString("name"), server + item.getString("url"),
                        img.isEmpty() ? img : server + img, item.getString("classes")));
            }
        } catch (JSONException e) {
            // Unchecked, with the catalog id as its message.
            throw new IllegalStateException(typeId, e);
        }
        // A list built after dropView is discarded.
        if (view != null) {
            view.showMuban(list, typeId);
        }
    }
}
