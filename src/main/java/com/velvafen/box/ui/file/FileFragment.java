/*
 * Shows a three-column grid of file category entries, with a 10 dp blank header above it and a
 * footer linking to the all-files screen and Wi-Fi transfer. initUI builds the footer and header,
 * and initListener wires the footer's buttons, so it depends on fileAll already being set by
 * initUI. initData fills the entry list and attaches the adapter.
 */
package com.velvafen.box.ui.file;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.box.R;
import com.velvafen.box.bean.FileFragmentType;
import com.velvafen.box.ui.BaseFragment;
import com.velvafen.box.ui.common.WifiTransferActivity;
import com.velvafen.box.util.Config;
import com.velvafen.box.util.UIHelper;
import com.selsaria.tool.util.LibMiscUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FileFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;

    private FileFragmentAdapter adapter;
    private List<FileFragmentType> list = new ArrayList<>();
    private View fileAll;

    @Override
    protected int setContentLayout() {
        return R.layout.fg_file;
    }

    @Override
    protected void initUI(View view) {
        // Inflated without a parent because the recycler view adds it as a footer; it is kept in a
        // field because initListener looks up its buttons later.
        fileAll = LayoutInflater.from(activity).inflate(R.layout.view_fg_file_all, null);
        recyclerView.addFooterView(fileAll);

        //header占位
        View placeholder = new View(activity);
        placeholder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dipToPx(10)));
        recyclerView.addHeaderView(placeholder);
    }

    @Override
    protected void initListener(View view) {
        fileAll.findViewById(R.id.file_all).setOnClickListener(v -> FileAllActivity.lunch(activity, null));
        fileAll.findViewById(R.id.wifi).setOnClickListener(v -> WifiTransferActivity.lunch(activity));
    }

    @Override
    protected void initData() {
        // The first five entries carry numeric types 1 to 5, which the adapter maps to the video,
        // photo, audio, text and office screens; the rest use the path constructor, and the
        // adapter sends any type outside 1 to 5 to the exact-file screen.
        list.add(new FileFragmentType(1, R.drawable.btn_type_video, "视频"));
        list.add(new FileFragmentType(2, R.drawable.btn_type_photo, "图片"));
        list.add(new FileFragmentType(3, R.drawable.btn_type_audio, "音频"));
        list.add(new FileFragmentType(4, R.drawable.btn_type_txt, "文本"));
        list.add(new FileFragmentType(5, R.drawable.btn_type_doc, "办公"));
        list.add(new FileFragmentType(R.drawable.btn_type_apk, "下载", Config.SYSTEM_DOWNLOAD));
        list.add(new FileFragmentType(R.drawable.btn_type_wx, "微信", Config.WX_PATH));

        // Each browser entry is added only when its app package is installed, so the grid holds
        // between seven and twelve entries.
        if (LibMiscUtils.hasInstallApp("com.tencent.mtt")) {
            list.add(new FileFragmentType(R.drawable.icon_browser_qq, "QQ浏览器", Config.BROWSER_QQ_PATH));
        }
        if (LibMiscUtils.hasInstallApp("com.ijinshan.browser_fast")) {
            list.add(new FileFragmentType(R.drawable.icon_browser_lb, "猎豹浏览器", Config.BROWSER_LB_PATH));
        }
        if (LibMiscUtils.hasInstallApp("com.qihoo.browser")) {
            list.add(new FileFragmentType(R.drawable.icon_browser_360, "360浏览器", Config.BROWSER_360_PATH));
        }
        if (LibMiscUtils.hasInstallApp("com.mx.browser")) {
            list.add(new FileFragmentType(R.drawable.icon_browser_mx, "遨游浏览器", Config.BROWSER_MX_PATH));
        }
        if (LibMiscUtils.hasInstallApp("com.qihoo.contents")) {
            list.add(new FileFragmentType(R.drawable.icon_browser_360lite, "360极速浏览器", Config.BROWSER_360lite_PATH));
        }

        // Three columns, so seven entries lay out as rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new FileFragmentAdapter(activity, list, R.layout.item_file_fg);
        recyclerView.setAdapter(adapter);
    }
}
