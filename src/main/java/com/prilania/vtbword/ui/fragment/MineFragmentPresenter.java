/*
 * Reads the media cache's size and loads a list of video records for the view attached through
 * takeView. takeView stores the view, starts a record load and reads the cache size, and
 * resumeView loads the records again. dropView clears the view, and each push to the view first
 * checks it for null, so results arriving after the view is dropped are ignored. Record loading
 * runs two streams that do their work on the io scheduler and deliver results on the main thread,
 * guarded by the isLoading flag.
 */
package com.prilania.vtbword.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.prilania.vtbword.model.entity.VideoModel;
import com.prilania.vtbword.util.cache.MediaCacheManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineFragmentPresenter extends MineFragmentContract.Presenter{
    private MineFragmentContract.View view;
    private static String TAG=MineFragmentPresenter.class.getSimpleName();

    /**
     * Set true when a load starts and back to false in onComplete of either stream, so calls to
     * loadDataFromDB while a load is running return at once.
     */
    private boolean isLoading=false;


    public MineFragmentPresenter(Context context) {
        super(context);
    }

    @Override
    void getCacheFileSize() {

        // Reads the cache size from the shared MediaCacheManager and formats it as text before
        // handing it to the view.
        String fileSize = MediaCacheManager.getFormatSize(MediaCacheManager.getInstance(context).getCacheSize());
        Log.d(TAG, "getCacheFileSize fileSize:" + fileSize);
       if(view!=null)
        view.showCacheFileSize(fileSize);
    }
    @Override
    void clearCacheFileSize(){

       if(view!=null)
            view.showLoading("正在清理");
        // The clear runs on the calling thread; afterwards the view gets the fixed text "0 KB"
        // rather than a fresh size reading.
        MediaCacheManager.getInstance(context).clear();
       if(view!=null)

        view.showCacheFileSize("0 KB");


    }
    @Override
    public void takeView(MineFragmentContract.View view, Bundle data) {
        // The view must be stored first, since both calls below push their results to it.
        this.view=view;
        loadDataFromDB();
        getCacheFileSize();
    }

    @Override
    public void resumeView() {
        loadDataFromDB();
    }
    private void loadDataFromDB(){
        if(isLoading) return;
        Log.i(TAG,"start loadDataFromDB");
        isLoading=true;
        // Only this first stream's result reaches the view; its map step builds the records list
        // on the io thread, and the list as built here is empty.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<VideoModel>>() {
                    @Override
                    public List<VideoModel> apply(Integer integer) throws Exception {
                        List<VideoModel> records=new ArrayList<>();
                        Log.i(TAG,Thread.currentThread().getName());
                        return records;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<VideoModel> records) {
                        if(view!=null){
                            view.showRecordInfo(records);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG,"onComplete 0");
                        isLoading=false;
                    }
                });


        // A second stream on the same schedulers; its onNext does nothing, and its onComplete also
        // clears isLoading, so the flag drops as soon as either stream finishes.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<VideoModel>>() {
                    @Override
                    public List<VideoModel> apply(Integer integer) throws Exception {
                        List<VideoModel> records=new ArrayList<>();
                        Log.i(TAG,Thread.currentThread().getName());
                        return records;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<VideoModel> records) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG,"onComplete 1");
                        isLoading=false;
                    }
                });


    }
    @Override
    public void pauseView() {

    }

    @Override
    public void dropView() {
        // Later callbacks see null and skip the view.
        view=null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


}
