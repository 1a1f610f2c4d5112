/*
 * Shows document templates of three kinds (word, excel, ppt) as class-grouped tabs in a
 * ViewPager2, with three selector buttons for switching between kinds. On setup it asks the
 * presenter for all three lists. Each reply arrives in showMuban keyed by a data-name string and
 * is grouped by class into a map; the ppt reply is also shown at once with the ppt button
 * highlighted. A button click highlights its kind and, if that kind's map holds data, rebuilds the
 * pager and tabs through initTabs, which reads each page's list back through getList. Results from
 * the editor screen are passed on to the hosting MainActivity.
 */
package com.prilania.vtbword.ui.fragmentNew;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbibi.module_common.BaseFragment;
import com.viterbibi.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.R;
import com.prilania.vtbword.model.entity.TemplateFileModel;
import com.prilania.vtbword.ui.activity.main.MainActivity;
import com.prilania.vtbword.ui.adapter.Viewpager2Adapter;
import com.prilania.vtbword.ui.fragment.TemplateFragmentContract;
import com.prilania.vtbword.ui.fragment.TemplateFragmentPresenter;
import com.prilania.vtbword.ui.fragmentNew.templateNew.TemplateFileNewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateNewFragment extends BaseFragment implements TemplateFragmentContract.View, View.OnClickListener {
    private String TAG = TemplateNewFragment.class.getSimpleName();
    Unbinder unbinder;
    /**
     * Data-name keys: each is sent to the presenter with getMenu, comes back as the type argument
     * of showMuban, and selects the map in getList.
     */
    private final String wordType = "word_data";
    private final String pptType = "ppt_data_with_img";
    private final String excelType = "excel_template_with_img";

    @BindView(R.id.ll_tem_word)
    LinearLayout llWord;
    @BindView(R.id.iv_tem_word)
    ImageView ivWord;
    @BindView(R.id.ll_tem_excel)
    LinearLayout llExcel;
    @BindView(R.id.iv_tem_excel)
    ImageView ivExcel;
    @BindView(R.id.ll_tem_ppt)
    LinearLayout llPpt;
    @BindView(R.id.iv_tem_ppt)
    ImageView ivPpt;

    @BindView(R.id.layout_ad)
    FrameLayout layout_ad;

    @BindView(R.id.viewpager)
    ViewPager2 viewpager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    /**
     * Created on the first initTabs call and reused afterwards; after that, only its page list is
     * cleared and refilled.
     */
    private Viewpager2Adapter v2Adapter;
    /**
     * Maps each class name to its template list, one map per kind; a map stays null until the
     * presenter delivers that kind, and onClick treats null like an empty map.
     */
    private Map<String, List<TemplateFileModel>> wordMap, pptMap, excelMap;
    /**
     * Kept so the next initTabs can detach the previous mediator before binding a new one to the
     * same tab layout and pager.
     */
    private TabLayoutMediator mMediator;

    @Override
    public void initView(View rootView) {
        presenter = new TemplateFragmentPresenter(getActivity());
        llWord.setOnClickListener(this);
        llExcel.setOnClickListener(this);
        llPpt.setOnClickListener(this);
        // Binds this fragment as the view before the requests below, so their replies can reach
        // showMuban.
        presenter.takeView(this, this.getArguments());
        // All three lists are requested here; a kind whose list is empty shows the "no data" message.
        presenter.getMenu(getFileNameWithType(WpsFileModel.WpsFileType.word));
        presenter.getMenu(getFileNameWithType(WpsFileModel.WpsFileType.excel));
        presenter.getMenu(getFileNameWithType(WpsFileModel.WpsFileType.ppt));

        VTBEventMgr.getInstance().statEventBanner(getActivity(), layout_ad);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the tab event is reported each time this page comes back to the
        // foreground.
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB3);
    }

    /**
     * Maps a file kind to its data-name key; a type that matches none of the three, including
     * null, falls back to the word key.
     */
    private String getFileNameWithType(WpsFileModel.WpsFileType type) {
        String str = wordType;
        if (WpsFileModel.WpsFileType.excel == type) {
            str = excelType;
        } else if (WpsFileModel.WpsFileType.word == type) {
            str = wordType;
        } else if (WpsFileModel.WpsFileType.ppt == type) {
            str = pptType;
        }
        return str;
    }

    /**
     * Rebuilds pager pages and tab titles from templateMap, one page per class key. fileName must
     * be the key of the kind whose map is templateMap, because each page's list is fetched again
     * through getList by that key. Pages follow HashMap iteration order, so tabs are not sorted by
     * class name.
     */
    private void initTabs(Map<String, List<TemplateFileModel>> templateMap, String fileName, WpsFileModel.WpsFileType type) {
        // First call only: the adapter, offscreen limit, tab listener and pager adapter are set up
        // once and kept for later rebuilds.
        if (v2Adapter == null) {
            v2Adapter = new Viewpager2Adapter((MainActivity) getActivity());
            viewpager.setOffscreenPageLimit(1);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            viewpager.setAdapter(v2Adapter);
        }
        // Drops the previous kind's pages before adding the new ones, so pages of two kinds are
        // not mixed.
        v2Adapter.clearAllFragment();
        // Titles are added in the same loop as the pages, so title position i matches page i,
        // which onConfigureTab relies on.
        List<String> mTitle = new ArrayList<>();
        for (Map.Entry<String, List<TemplateFileModel>> entry : templateMap.entrySet()) {
            String key = entry.getKey();
            mTitle.add(key);
            v2Adapter.addFragment(new TemplateFileNewFragment(getActivity(), type, key, getList(fileName, key)));
        }

        // The old mediator is detached so that only the new title list configures the tabs.
        if (mMediator != null) {
            mMediator.detach();
        }
        mMediator = new TabLayoutMediator(tabLayout, viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                String name = mTitle.get(position);
                TextView textView = new TextView(getContext());
                textView.setText(name);
                tab.setCustomView(textView);
            }
        });
        mMediator.attach();
        v2Adapter.notifyDataSetChanged();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_template_new;
    }

    @Override
    public void initEvent() {

    }

    private TemplateFragmentContract.Presenter presenter;

    /**
     * Releases the presenter's view and the bindings; dropView also runs in onDestroyView, which
     * comes first, so it is called twice on a normal teardown.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        // Only the editor's request code with RESULT_OK is handled. A code extra of 0 means the
        // edit succeeded and the returned model is added to MainActivity; any other value,
        // including -1 when the extra is absent, clears the stored user info.
        if (requestCode == EditActivity.EDIT_WPS_FILE_TYPE_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data.getIntExtra("code", -1) == 0) {
                WpsFileModel wpsFileModel = (WpsFileModel) data.getSerializableExtra("wpsFileModel");
                // A missing model extra is ignored.
                if (wpsFileModel != null) {
                    Log.i(TAG, " onActivityResult fileID:" + wpsFileModel.id);
                    ((MainActivity) getActivity()).addModel(wpsFileModel);
                }
            } else {
                UserInfoUtils.getInstance().setUserInfoEntity(null);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tem_word:
                selectMenu(0);
                if (wordMap == null || wordMap.size() == 0) {
                    showMessage("当前模板暂无数据");
                } else {
                    initTabs(wordMap, wordType, WpsFileModel.WpsFileType.word);
                }
                break;
            case R.id.ll_tem_excel:
                selectMenu(1);
                if (excelMap == null || excelMap.size() == 0) {
                    showMessage("当前模板暂无数据");
                } else {
                    initTabs(excelMap, excelType, WpsFileModel.WpsFileType.excel);
                }
                break;
            case R.id.ll_tem_ppt:
                selectMenu(2);
                if (pptMap == null || pptMap.size() == 0) {
                    showMessage("当前模板暂无数据");
                    // Returning here has the same effect as the break in the other cases.
                    return;
                } else {
                    initTabs(pptMap, pptType, WpsFileModel.WpsFileType.ppt);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 is word, 1 excel, 2 ppt; any other index leaves the buttons unchanged.
     */
    private void selectMenu(int index) {
        switch (index) {
            case 0:
                changeWordBtnStatus();
                break;
            case 1:
                changeExcelBtnStatus();
                break;
            case 2:
                changePPTBtnStatus();
                break;
            default:
        }
    }


    /**
     * 切换word
     */
    private void changeWordBtnStatus() {
        // The selected kind gets its _se icon and its own highlight background; the other two get
        // _un icons and the layer_grey_bbc background.
        ivWord.setImageResource(R.mipmap.aa_icon_word_se);
        ivExcel.setImageResource(R.mipmap.aa_icon_excel_un);
        ivPpt.setImageResource(R.mipmap.aa_icon_ppt_un);
        llWord.setBackground(getResources().getDrawable(R.drawable.layer_grey_e2e, null));
        llExcel.setBackground(getResources().getDrawable(R.drawable.layer_grey_bbc, null));
        llPpt.setBackground(getResources().getDrawable(R.drawable.layer_grey_bbc, null));

    }

    /**
     * 切换excel
     */
    private void changeExcelBtnStatus() {
        ivWord.setImageResource(R.mipmap.aa_icon_word_un);
        ivExcel.setImageResource(R.mipmap.aa_icon_excel_se);
        ivPpt.setImageResource(R.mipmap.aa_icon_ppt_un);
        llWord.setBackground(getResources().getDrawable(R.drawable.layer_grey_bbc, null));
        llExcel.setBackground(getResources().getDrawable(R.drawable.layer_green_dcf, null));
        llPpt.setBackground(getResources().getDrawable(R.drawable.layer_grey_bbc, null));
    }

    /**
     * 切换 ppt
     */
    private void changePPTBtnStatus() {
        // Same pattern as the word and excel variants; showMuban also calls it when ppt data
        // arrives, which makes ppt the kind shown first.
        ivPpt.setImageResource(R.mipmap.aa_icon_ppt_se);
        ivWord.setImageResource(R.mipmap.aa_icon_word_un);
        ivExcel.setImageResource(R.mipmap.aa_icon_excel_un);
        llWord.setBackground(getResources().getDrawable(R.drawable.layer_grey_bbc, null));
        llExcel.setBackground(getResources().getDrawable(R.drawable.layer_grey_bbc, null));
        llPpt.setBackground(getResources().getDrawable(R.drawable.layer_orange_faf, null));
    }

    @Override
    public void onDestroyView() {
        // Clears the presenter's view when the view hierarchy goes away, before the fragment
        // itself is destroyed.
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroyView();
    }

    @Override
    public void showMuban(List<TemplateFileModel> templateFileModels, String type) {
        if (wordType.equals(type)) {
            wordMap = groupByClasses(templateFileModels);
        } else if (pptType.equals(type)) {
            pptMap = groupByClasses(templateFileModels);
            initTabs(pptMap, pptType, WpsFileModel.WpsFileType.ppt);
            changePPTBtnStatus();
        } else if (excelType.equals(type)) {
            excelMap = groupByClasses(templateFileModels);
        }
    }

    //按照分类存放数据
    private Map<String, List<TemplateFileModel>> groupByClasses(List<TemplateFileModel> templateFileModels) {
        // A null list is treated as empty and yields an empty map.
        if (templateFileModels == null) {
            templateFileModels = new ArrayList<>();
        }
        Map<String, List<TemplateFileModel>> map = new HashMap();
        // Example: items A (class x, image set), B (class y, image set) and C (class x, empty
        // image) give {x:[A], y:[B]}; entries without an image never reach a tab.
        for (int i = 0; i < templateFileModels.size(); i++) {
            String img = templateFileModels.get(i).getImg();
            if (img == null || img.isEmpty()) {
                continue;
            }
            // The first item of a class starts a new list under that key, and later items append
            // to it; HashMap accepts a null key, so items with no class still form their own
            // group.
            if (map.get(templateFileModels.get(i).getClasses()) == null) {
                List<TemplateFileModel> tempLists = new ArrayList<>();
                tempLists.add(templateFileModels.get(i));
                map.put(templateFileModels.get(i).getClasses(), tempLists);
            } else {
                List<TemplateFileModel> tempLists = map.get(templateFileModels.get(i).getClasses());
                tempLists.add(templateFileModels.get(i));
                map.put(templateFileModels.get(i).getClasses(), tempLists);
            }
        }
        return map;
    }

    /**
     * Looks up one class's list in the map of the kind named by type. An absent class key, or a
     * type matching no key, yields an empty list instead of null. The chosen map must already be
     * set; initTabs calls this only for the kind whose map it was given.
     */
    public List<TemplateFileModel> getList(String type, String classes) {
        List<TemplateFileModel> temp = new ArrayList<>();
        if (wordType.equals(type)) {
            temp = wordMap.get(classes);
        } else if (pptType.equals(type)) {
            temp = pptMap.get(classes);
        } else if (excelType.equals(type)) {
            temp = excelMap.get(classes);
        }
        if (temp == null) {
            temp = new ArrayList<>();
        }
        return temp;
    }
}
