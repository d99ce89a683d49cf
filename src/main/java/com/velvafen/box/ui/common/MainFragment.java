package com.velvafen.box.ui.common;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvafen.box.R;
import com.velvafen.box.adapter.MainAdapter;
import com.velvafen.box.bean.Catalog;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.DialogItem;
import com.velvafen.box.bean.eventbus.AddEncryptEvent;
import com.velvafen.box.bean.eventbus.MoveEncryptEvent;
import com.velvafen.box.bean.eventbus.RemoveEncryptEvent;
import com.velvafen.box.db.CatalogDAO;
import com.velvafen.box.ui.BaseFragment;
import com.velvafen.box.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险箱页：目录列表
 */
public class MainFragment extends BaseFragment {
    private static final Catalog[] KINDS = {Catalog.VIDEO, Catalog.PHOTO, Catalog.AUDIO, Catalog.OTHER};
    private static final String[] KIND_NAMES = {"视频", "图片", "音频", "其他"};
    public List<CatalogInfo> data = new ArrayList<>();
    private MainAdapter adapter;

    @Override
    protected int setContentLayout() {
        return R.layout.fg_main;
    }

    @Override
    protected void initUI(View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MainAdapter(this, R.layout.item_main_catalog);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener(View contentView) {
    }

    @Override
    protected void initData() {
        getData();
    }

    public void getData() {
        data.clear();
        data.addAll(CatalogDAO.getInstance().getCatalogList());
        adapter.notifyDataSetChanged();
    }

    /**
     * 新建目录：先选类型，再输入名称
     */
    public void createDirectory() {
        List<DialogItem> items = new ArrayList<>();
        for (int i = 0; i < KINDS.length; i++) {
            items.add(new DialogItem(KIND_NAMES[i], UIHelper.getCatalogMenu(KINDS[i])));
        }
        UIHelper.showChooseDialog(activity, "选择文件夹类型", items, (parent, view, position, id) ->
                UIHelper.showInputDialog(activity, false, "创建文件夹", "请输入文件夹名称", null, name -> {
                    CatalogDAO.getInstance().addCatalog(new CatalogInfo(name, KINDS[position]));
                    getData();
                }));
    }

    @Override
    public void onAddEncryptEvent(AddEncryptEvent event) {
        getData();
    }

    @Override
    public void onRemoveEncryptEvent(RemoveEncryptEvent event) {
        getData();
    }

    @Override
    public void onMoveEncryptEvent(MoveEncryptEvent event) {
        getData();
    }
}
