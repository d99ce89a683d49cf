/*
 * Collects praise screenshots, uploads them and submits their URLs. The grid adapter shares
 * photoList, so onActivityResult only refills that list and notifies the adapter. Tapping the
 * right-hand "提交" text starts uploadAlbum, which uploads the compressed images through
 * LibUploadBatch and shows a percentage in the progress dialog. submit then joins the returned
 * URLs and sends them through likeJob. On success a LibPraiseEvent carrying the response data is
 * posted and the page closes.
 */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsaria.tool.R;
import com.selsaria.tool.adapter.PraiseAddPhotoAdapter;
import com.selsaria.tool.bean.ImageInfo;
import com.selsaria.tool.bean.UploadType;
import com.selsaria.tool.bean.event.LibPraiseEvent;
import com.selsaria.tool.bean.vo.PraiseInfoVo;
import com.selsaria.tool.connect.LibHttpCallBack;
import com.selsaria.tool.connect.LibUploadBatch;
import com.selsaria.tool.connect.LibUploadPhotoCallBack;
import com.selsaria.tool.engine.LibUserEngine;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.view.GridSpacesDecoration;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 好评截图
 */
public class LibPraiseActivity extends LibActivity {

    private RecyclerView recyclerView;

    /**
     * The adapter is given this same instance, so it must be changed in place and never
     * reassigned, or the grid stops showing the selection.
     */
    private List<LocalMedia> photoList = new ArrayList<>();

    /**
     * Set from the start of the upload until the upload fails or the likeJob request answers;
     * while set, further taps on submit are ignored.
     */
    private boolean isPublish = false;

    private PraiseAddPhotoAdapter adapter;

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LibPraiseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lib_act_praise;
    }

    @Override
    protected void initUI() {
        setActionTitle("提交好评截图");
        setRightText("提交");
        setToolBar(R.color.white, true);
        recyclerView = findViewById(R.id.list);
    }

    @Override
    protected void initData() {
        // Four columns with 5 dp gaps, converted to pixels for the decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.addItemDecoration(new GridSpacesDecoration(4,LibUIHelper.dipToPx(5),false));
        adapter = new PraiseAddPhotoAdapter(activity, photoList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onRightTextClick(View v) {
        super.onRightTextClick(v);
        if (isPublish) {
            return;
        }
        // An empty selection stops here, before any upload or dialog.
        if (photoList.size() == 0) {
            showToast("请选择好评截图");
            return;
        }
        uploadAlbum();
    }

    private void uploadAlbum() {
        isPublish = true;
        // Each image is sent by its compressed path, not by its original file path.
        List<String> pathList = new ArrayList<>();
        for (LocalMedia localMedia : photoList.subList(0, photoList.size())) {
            pathList.add(localMedia.getCompressPath());
        }
        showProgressDialog("提交中...");
        new LibUploadBatch(pathList, UploadType.praise, new LibUploadPhotoCallBack() {
            @Override
            public void onSuccess(ImageInfo path, int index) {
                // Progress is index over total. With 4 paths and index 2 it is 0.5, shown as
                // "提交中50%". The int cast truncates, so index 1 of 3 shows 33.
                double p = (double) index / pathList.size();
                int num = (int) (p * 100);
                updateProgressDialog("提交中" + num + "%");
            }

            @Override
            public void onComplete(List<ImageInfo> list) {
                // The progress dialog stays open until the likeJob callback hides it.
                submit(list);
            }

            @Override
            public void onError() {
                isPublish = false;
                hideProgressDialog();
                showToast("举报失败，请检查网络");
            }
        }).upload();
    }

    private void submit(List<ImageInfo> list) {
        StringBuilder builder = new StringBuilder();
        // A comma goes only between entries: URLs a, b, c give "a,b,c", and a single URL has no
        // comma.
        for (int i = 0; i < list.size(); i++) {
            builder.append(list.get(i).getUrl());
            if (i < list.size() - 1) {
                builder.append(",");
            }
        }
        LibUserEngine.likeJob(builder.toString(), new LibHttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject array, T obj) {
                // Cleared on both outcomes of the request, so a failed submission can be retried.
                isPublish = false;
                hideProgressDialog();
                PraiseInfoVo vo = (PraiseInfoVo) obj;
                if (vo.isSuccess()) {
                    //发送事件
                    EventBus.getDefault().post(new LibPraiseEvent(vo.getData()));
                    showToast("提交成功");
                    finish();
                }else {
                    showToast("提交失败，请检查网络");
                }

            }

            @Override
            public void onError() {
                isPublish = false;
                hideProgressDialog();
                showToast("提交失败，请检查网络");
            }
        });
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片选择器的请求码
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                // A new selection replaces the earlier one; a null or empty result leaves the grid
                // empty.
                photoList.clear();
                if (list != null && list.size() > 0) {
                    photoList.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }
}
