/*
 * Shows the user's remote documents in a list or a two-column grid, split across four tabs by file
 * type, and opens, shares or deletes them. initView creates the presenter, wires the adapter and
 * the tab listener, then attaches itself with takeView. The presenter answers through
 * showWpsFileInfo with a full list, and through updateFileInfo or deleteFileFromDBSuccess with
 * single changes. A full list is split into per-type lists, and tab switches and list changes hand
 * the adapter the list for the selected tab. Opening and sharing first wait for an event-stat
 * callback, and opening needs a logged-in user.
 */
package com.prilania.vtbword.ui.fragmentNew;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.okoj.excel_lib_rary.data.entity.WpsFileModel;
import com.okoj.excel_lib_rary.data.net.WpsClient;
import com.okoj.excel_lib_rary.ui.EditActivity;
import com.viterbi.basecore.EventStatConstant;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbibi.module_common.BaseFragment;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;
import com.prilania.vtbword.R;
import com.prilania.vtbword.ui.adapter.FileItemAdapter;
import com.prilania.vtbword.ui.view.AnyPositionPopupWindow;
import com.prilania.vtbword.ui.view.SpaceItemDecoration;
import com.prilania.vtbword.util.ShareType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileNewFragment extends BaseFragment implements FileNewFragmentContract.View, View.OnClickListener {

    private FileNewFragmentContract.Presenter presenter;
    private String TAG=FileNewFragment.class.getSimpleName();

    private RecyclerView rv_context;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private   FileItemAdapter fileAdapter;
    /**
     * Index of the last tapped or more-clicked item; -1 until one is chosen.
     */
    private int selectPosition=-1;
    /**
     * allList keeps every file, and the other four split it by type: wList for "w", eList for "s",
     * pList for "p" and qtList for any other type, matching tabs 0, 1, 2 and 3.
     */
    private List<WpsFileModel> allList=new ArrayList<>();
    private List<WpsFileModel> wList=new ArrayList<>();
    private List<WpsFileModel> eList=new ArrayList<>();
    private List<WpsFileModel> pList=new ArrayList<>();
    private List<WpsFileModel> qtList=new ArrayList<>();

    /**
     * The file whose more button was pressed last; share and delete from the popup act on it.
     */
    private WpsFileModel selectFileModel;
    private ImageView placeholderImageView;
    private TextView tv_placeholder;
    private TabLayout tabLayout;
    private ImageView ivPaixu;
    private ImageView ivLiebiao;
    private AnyPositionPopupWindow pop;
    /**
     * False matches the linear layout set in initView; onClick flips it.
     */
    private boolean isGrid=false;


    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_file_new;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void initView(View rootView) {

        presenter = new FileNewFragmentPresenter(getActivity());
        rv_context = rootView.findViewById(R.id.rv_context);
        placeholderImageView=rootView.findViewById(R.id.ig_placeholder);
        tv_placeholder=rootView.findViewById(R.id.tv_placeholder);
        tabLayout=rootView.findViewById(R.id.tab_file);
        ivPaixu = rootView.findViewById(R.id.iv_file_paixu);
        ivLiebiao = rootView.findViewById(R.id.iv_file_liebiao);

        ivPaixu.setOnClickListener(this);
        ivLiebiao.setOnClickListener(this);

             // Both layout managers are built once and swapped by onClick; the grid has two
             // columns.
             gridLayoutManager=new GridLayoutManager(getActivity(),2);

      linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A tap opens the file for editing; the more button stores the position and model, then
        // shows the popup menu anchored on that button.
        fileAdapter = new FileItemAdapter(getActivity(), new FileItemAdapter.ItemOnSelectListener() {
            @Override
            public void onSelect(int position, WpsFileModel model) {
                Log.i(TAG,"onSelect position："+position);
                selectPosition=position;
                editRemoteFile(model);
            }
            @Override
            public void onItemMoreClickListener(int position, WpsFileModel model,View view) {
                selectPosition=position;
                selectFileModel=model;
                showPopupMenu(view);
            }
        });
        // Type 0 goes with the linear layout and type 1 with the grid, as onClick pairs them.
        fileAdapter.setType(0);
        rv_context.setAdapter(fileAdapter);
        rv_context.setLayoutManager(linearLayoutManager);
        // Attached only after the adapter and layout manager are set, so results the presenter
        // pushes can be shown at once.
        presenter.takeView(this, getArguments());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab order follows the type codes w, s, p, then any other type; a switch shows
                // that bucket's current contents.
                int p=tab.getPosition();
                switch (p){
                    case 0:
                        refresh(wList);
                        break;
                    case 1:
                        refresh(eList);
                        break;
                    case 2:
                        refresh(pList);
                        break;
                    case 3:
                        refresh(qtList);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Hands the ad container to the event manager for its banner.
        layout_ad=rootView.findViewById(R.id.layout_ad);
        VTBEventMgr.getInstance().statEventBanner(getActivity(),layout_ad);


    }
    @Override
    public void onResume() {
        super.onResume();
        // Records a tab view event each time the fragment resumes.
        VTBEventMgr.getInstance().statEventTab(getActivity(), EventStatConstant.PAGE_TAB2);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private FrameLayout layout_ad;

    @Override
    public void initEvent() {

    }




    private void editRemoteFile(WpsFileModel model){
        // A missing user info entity opens the login screen instead of the file.
        UserInfoEntity userInfo = UserInfoUtils.getInstance().getUserInfoEntity();
        if (null != userInfo) {
            // The file opens only once the event manager calls eventFinish, and the user's token
            // is set on WpsClient's app config just before opening.
            VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                @Override
                public void eventFinish() {
                    WpsClient.getAppConfig().setToken(userInfo.getToken());
                    // 调用文件打开
                    EditActivity.editRemoteFile(getActivity(), model.getId(),model.getFileType());
                }
            });

        }else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    private void showPopupMenu(View view) {
        // Instantiating PopupMenu class
        PopupMenu popup = new PopupMenu(getActivity(), view);

        // Inflating the Popup using xml file
        popup.getMenuInflater().inflate(R.menu.wps_file_more, popup.getMenu());


        // The listener is set right after show; clicks arrive later, so it is in place before any
        // item can be picked.
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
               // Each case acts on the model stored by the more-button callback; returning true
               // marks every click as handled, including ids with no case.
               switch (item.getItemId()){
                    case  R.id.menu_shared_wechat:
                        sharedFileToOtherApp(ShareType.SHARE_WECHAT);
                        break;
                    case  R.id.menu_shared_qq:
                        sharedFileToOtherApp(ShareType.SHARE_QQ);
                        break;
                    case  R.id.menu_delete_excel_file:
                     if(selectFileModel!=null){

                            // The lists here change only when the presenter reports back through
                            // deleteFileFromDBSuccess.
                            presenter.deleteFile(selectFileModel);
                        }
                        break;
                }


                return true;
            }
        });
    }

    /**
     * selectFileModel is read again when eventFinish runs, so a model picked in between would be
     * the one shared.
     */
    public void sharedFileToOtherApp(ShareType type){
        if(selectFileModel!=null){
            VTBEventMgr.getInstance().statEventCommon(getActivity(), new VTBEventMgr.EventCallback() {
                @Override
                public void eventFinish() {
                    presenter.shareFileToOtherAPP(type,selectFileModel);
                }
            });


        }

    }
    public void addModel(WpsFileModel model){
        // This method leaves the lists untouched.
        presenter.updateModelInfo(model);
    }



    @Override
    public void showWpsFileInfo(List<WpsFileModel> list) {
        Log.i(TAG,"showWpsFileInfo:");
        showList(list);

    }
    /**
     * Rebuilds all five lists from scratch, so a new full list replaces the old one rather than
     * adding to it. Example: types w, s, x, w put two files in wList, one in eList and one in
     * qtList, and tab 1 then shows the single s file. A null or empty list leaves all lists empty
     * and shows the placeholder.
     */
    private void showList(List<WpsFileModel> list){
        allList.clear();
        wList.clear();
        eList.clear();
        pList.clear();
        qtList.clear();
        if(list!=null&&list.size()>0){
            allList.addAll(list);
            for(int i=0;i<list.size();i++){
                WpsFileModel model=list.get(i);
                if("w".equals(model.getFileType())){
                    wList.add(model);
                }else if("p".equals(model.getFileType())) {
                    pList.add(model);
                }else if("s".equals(model.getFileType())) {
                    eList.add(model);
                }else{
                    qtList.add(model);
                }
            }
        }
         // getSelectedTabPosition gives -1 when no tab is selected, which matches no case and
         // leaves the adapter as it was.
         switch (tabLayout.getSelectedTabPosition()){
             case 0:
                 refresh(wList);
                 break;
             case 1:
                 refresh(eList);
                 break;
             case 2:
                 refresh(pList);
                 break;
             case 3:
                 refresh(qtList);
                 break;
         }

    }

    private void showWarn( List<WpsFileModel> list){
        // Shows the empty-state image and text when the list is null or empty, and hides them
        // otherwise; the text's visibility changes only when the image view was found.
        if(list==null||list.size()<=0){//无数据

            if(placeholderImageView!=null) {
                placeholderImageView.setVisibility(View.VISIBLE);
                tv_placeholder.setVisibility(View.VISIBLE);
            }
        }else{//有数据
            if(placeholderImageView!=null){
                placeholderImageView.setVisibility(View.GONE);
                tv_placeholder.setVisibility(View.GONE);
            }

        }
    }
/**
 * b true adds the model and b false removes it. add does not check for an existing entry, and
 * remove drops the first element equal to model. The list for the model's type is then pushed to
 * the adapter only when its tab is the selected one, so the selected tab keeps listing its own type.
 */
private void deAdd(WpsFileModel model,boolean b){

        if("w".equals(model.getFileType())){
            if(b){

                wList.add(model);
            }else{
                wList.remove(model);
            }
            if(tabLayout.getSelectedTabPosition()==0) refresh(wList);
        }else if("p".equals(model.getFileType())) {
            if(b){
                pList.add(model);
            }else{
                pList.remove(model);
            }
            if(tabLayout.getSelectedTabPosition()==2) refresh(pList);
        }else if("s".equals(model.getFileType())) {
            if(b){
                eList.add(model);
            }else{
                eList.remove(model);
            }
            if(tabLayout.getSelectedTabPosition()==1) refresh(eList);
        }else{
            if(b){
                qtList.add(model);
            }else{
                qtList.remove(model);
            }
            if(tabLayout.getSelectedTabPosition()==3) refresh(qtList);
        }
    // allList changes for every type, whether or not a tab refresh happened above.
    if(b){
        allList.add(model);
    }else{
        allList.remove(model);
    }

}
    /**
     * Every display change goes through here, so the adapter data and the empty-state placeholder
     * stay in step.
     */
    private void refresh(List<WpsFileModel> list){
        fileAdapter.setData(list);
        showWarn(list);
    }

    @Override
    public void deleteFileFromDBSuccess(WpsFileModel fileModel) {

      deAdd(fileModel,false);

    }

    @Override
    public void updateFileInfo(WpsFileModel fileModel) {

        deAdd(fileModel,true);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_file_liebiao:
                // Each switch to the grid adds a new SpaceItemDecoration of 12 before swapping in
                // the two-column manager; notifyDataSetChanged then rebinds the items in the new
                // type's look.
                isGrid=!isGrid;
                if(isGrid){
                    ivLiebiao.setImageResource(R.mipmap.aa_icon_binglie);
                    fileAdapter.setType(1);
                    rv_context.addItemDecoration(new SpaceItemDecoration(12));
                    rv_context.setLayoutManager(gridLayoutManager);

                    fileAdapter.notifyDataSetChanged();

                }else{
                    ivLiebiao.setImageResource(R.mipmap.aa_icon_liebiao);
                    fileAdapter.setType(0);
                    // The grid's spacing, added on the switch to the grid, goes with it.
                    rv_context.removeItemDecorationAt(0);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    rv_context.setLayoutManager(linearLayoutManager);
                    fileAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.iv_file_paixu:
                // Reverses a copy of what the adapter shows, so the per-type lists keep their
                // order: [a, b, c] shows as [c, b, a], a second tap restores [a, b, c], and
                // switching tabs shows the stored order again.
                List<WpsFileModel>  list = new ArrayList<WpsFileModel>();
                list.addAll(fileAdapter.getData());
                Collections.reverse(list);
                refresh(list);
                break;
        }
    }

    private void showPopupSort(){
        // The popup is built on first use and reused after that, anchored on the sort icon.
        if(pop==null) {
            pop = new AnyPositionPopupWindow(getActivity());

        }

        pop.show(ivPaixu);
    }

}
