/*
 * Shows the encrypted files stored under one catalog and lets the user add more or select existing
 * ones. Rows come from EncryptDAO for the catalog's id on a background task. They are sorted with
 * ComparatorFileTime, then copied into the inherited data list on the UI thread and shown with
 * sticky headers. An AddEncryptEvent for the same catalog id triggers a full reload. Selection
 * mode swaps the floating add menu for the bottom menu and resets the inherited choose list.
 */
package com.velvafen.box.ui.file;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.velvafen.box.R;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.ComparatorFileTime;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.bean.GroupType;
import com.velvafen.box.bean.eventbus.AddEncryptEvent;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.view.index.StickyRecyclerHeadersDecoration;
import com.selsaria.tool.util.TaskExecutor;
import com.selsaria.tool.util.ad.AdBigInterUtil;

import java.util.Collections;
import java.util.List;

public class FileEncryptActivity extends BaseFileActivity {

    /**
     * Opens this screen for one catalog, passed under the "catalogInfo" extra key.
     */
    public static void lunch(Activity activity, CatalogInfo catalogInfo) {
        Intent intent = new Intent();
        intent.putExtra("catalogInfo", catalogInfo);
        intent.setClass(activity, FileEncryptActivity.class);
        startActivity(activity, intent);
    }

    private FileExactAdapter adapter;

    @Override
    protected void initUI() {
        super.initUI();
        setActionTitle(catalogInfo.getName());
        setToolBar(R.color.white, true);
        // Marks this screen's file source as ENCRYPT in the inherited field.
        fileSource = FileSource.ENCRYPT;
        floatMenu = findViewById(R.id.floatMenu);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter is built over the same data and choose lists that getData and setModifyState
        // fill later.
        adapter = new FileExactAdapter(activity, data, choose);
        recyclerView.setAdapter(adapter);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        // Whenever the adapter reports a full change, the header decoration invalidates its
        // headers so they are rebuilt for the new rows, for example after the notifyDataSetChanged
        // in onResume.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });
        initView();
    }

    @Override
    protected void initData() {
        // The progress dialog opened here is hidden only inside getData's UI-thread callbacks, and
        // both of its branches do so.
        showProgressDialog("加载中，请稍等");
        AdBigInterUtil.getJumpInter(activity);
        getData();
    }

    /**
     * The DAO query and the sort run off the UI thread, and every change to data happens on the UI
     * thread. Both branches clear data first. A null or empty result therefore leaves the list
     * empty and shows the empty state, instead of keeping rows from an earlier load.
     */
    private void getData() {
        TaskExecutor.executeTask(activity, () -> {
            List<FileInfo> list = EncryptDAO.getInstance().getEncryptList(catalogInfo.getId());
            if (list != null && list.size() > 0) {
                Collections.sort(list, new ComparatorFileTime());
                runOnUiThread(() -> {
                    data.clear();
                    data.addAll(list);
                    adapter.refresh();
                    updateEmptyState();
                    hideProgressDialog();
                });
            } else {
                runOnUiThread(() -> {
                    data.clear();
                    adapter.refresh();
                    updateEmptyState();
                    hideProgressDialog();
                });
            }
        });
    }

    /**
     * The base handling always runs. A reload happens only when the event's catalog id equals this
     * screen's catalog id, so adding to catalog 5 leaves an open catalog 3 untouched.
     */
    @Override
    public void onAddEncryptEvent(AddEncryptEvent addEncryptEvent) {
        super.onAddEncryptEvent(addEncryptEvent);
        if (addEncryptEvent.getCatalogId() == catalogInfo.getId()) {
            getData();
        }
    }

    /**
     * Each button opens a picker that targets this same catalog: fab1 local DOC files, fab2 local
     * TXT files, fab3 all files. The floating menu is closed after each choice.
     */
    @OnClick({R.id.fab1, R.id.fab2, R.id.fab3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab1:
                FileLocalActivity.lunch(activity, catalogInfo, GroupType.DOC);
                floatMenu.close(true);
                break;
            case R.id.fab2:
                FileLocalActivity.lunch(activity, catalogInfo, GroupType.TXT);
                floatMenu.close(true);
                break;
            case R.id.fab3:
                FileAllActivity.lunch(activity, catalogInfo);
                floatMenu.close(true);
                break;
        }
    }

    @Override
    public void setModifyState(boolean modify, FileInfo info) {
        // Nothing happens if the requested state is already current. A real switch always clears
        // choose. On entering selection, the long-pressed info is preselected when it is not null.
        // Leaving selection hides the "cancel" text and shows the floating menu again.
        if (modifyState != modify) {
            modifyState = modify;
            choose.clear();
            setRightText(modifyState ? "取消" : null);
            if (modifyState) {
                if (info != null) {
                    choose.add(info);
                }
            }
            bottom.showGoneMenu(modifyState);
            floatMenu.setVisibility(modifyState ? View.GONE : View.VISIBLE);
            adapter.setModifyState(modifyState);
            adapter.refresh();
            setCheckAllState();
        }
    }

    /**
     * After the base class handles select-all, every row is rebound so its check state matches
     * choose.
     */
    @Override
    public void allClick() {
        super.allClick();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_file_encrypt;
    }

    /**
     * Every row is rebound each time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }
}
