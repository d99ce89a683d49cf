/*
 * Shows one Card's title, subtitle, digest and cover, and drives a single button through the app's
 * download cycle: download, pause, resume, install the downloaded file, then open the installed
 * app. initData fetches the card's download task from DownloadManager, and updateDownloadInfo
 * picks a state for it. updateDownloadStatus stores that state in status and relabels the button,
 * and onClick acts on the stored value. EventBus download events for the same task id refresh the
 * state and, on completion, start installing the file.
 */
package com.selsaria.tool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsaria.tool.R;
import com.selsaria.tool.bean.Card;
import com.selsaria.tool.bean.event.RecommendDownloadEvent;
import com.selsaria.tool.util.DownloadManager;
import com.selsaria.tool.util.LibMiscUtils;
import com.selsaria.tool.util.StringUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardFragment extends LibFragment implements View.OnClickListener {

    private Card card;
    private ImageView mCoverImageView;
    private TextView mTitleText;
    private TextView mSubTitleText;
    private TextView mDigestText;
    private Button btnDownload;
    private BaseDownloadTask task;
    /**
     * Last state given to updateDownloadStatus: a FileDownloadStatus value, or 200, which this
     * class uses for an app that is already installed.
     */
    private int status;
    /**
     * The card travels in the arguments Bundle as a Serializable under "card", so it is still
     * there when the fragment is recreated; initUI reads it back from there.
     */
    public static CardFragment getInstance(Card cardInfo) {
        CardFragment sf = new CardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("card", cardInfo);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lb_recommend_fg_card;
    }

    @Override
    protected void initUI(View contentView) {
        card = (Card) getArguments().getSerializable("card");
        mCoverImageView = contentView.findViewById(R.id.image_cover);
        btnDownload = contentView.findViewById(R.id.download);
        mTitleText = contentView.findViewById(R.id.text_title);
        mSubTitleText = contentView.findViewById(R.id.text_subtitle);
        mDigestText = contentView.findViewById(R.id.text_digest);

        mTitleText.setText(card.getTitle());
        mSubTitleText.setText(card.getSubTitle());
        mDigestText.setText(card.getDigest());
        // getCover and getBackgroundRes are used as resource ids: the first as a background
        // drawable, the second as a colour resolved through getResources.
        mCoverImageView.setBackgroundResource(card.getCover());
        btnDownload.setBackgroundColor(getResources().getColor(card.getBackgroundRes()));
    }

    @Override
    protected void initListener(View contentView) {

        btnDownload.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // task may be null; updateDownloadInfo and onClick then return early, and the button keeps
        // the label from the layout.
        task = DownloadManager.getInstance(getActivity()).getDownloadTask(card);
        updateDownloadInfo();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.download) {
            if (task == null) {
                return;
            }
            // Any status not listed below, or a click made before a status is set, does nothing.
            switch (status) {
                case FileDownloadStatus.paused:
                case FileDownloadStatus.error:
                case FileDownloadStatus.INVALID_STATUS:
                    //未下载「未开始 || 暂停 || 错误」
                    DownloadManager
                            .getInstance(getActivity()).startDownload(task);
                    break;
                case FileDownloadStatus.pending:
                case FileDownloadStatus.connected:
                case FileDownloadStatus.progress:
                case FileDownloadStatus.started:
                    DownloadManager
                            .getInstance(getActivity()).pause(task);
                    break;
                case FileDownloadStatus.completed:
                    //文件已存在，安装
                    LibMiscUtils.openAPKFile(getActivity(), task.getPath());
                    break;
                case 200:
                    //已安装，打开应用
                    Intent intent = LibMiscUtils.getIntentByPackageName(getActivity(), card.getPkgName());
                    // getIntentByPackageName can return null, for example when the package has no
                    // launch entry, and then the click is ignored.
                    if (intent != null) {
                        getActivity().startActivity(intent);
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        mCoverImageView.setImageBitmap(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        mCoverImageView.setImageBitmap(null);
        super.onDestroyView();
    }

    /**
     * update download status
     */
    public void updateDownloadInfo() {
        if (task == null) {
            return;
        }
        // 并不严谨，不能确定该pkgname的应用就是对应task的
        if (StringUtil.isEmpty(card.getPkgName())) {
            updateDownloadStatus(200, 0, 0);
        } else {
            if (LibMiscUtils.hasInstallApp(card.getPkgName())) {
                updateDownloadStatus(200, 0, 0);
            } else {
                File file = new File(task.getPath());
                if (file.exists()) {
                    updateDownloadStatus(FileDownloadStatus.completed, 0, 0);
                } else {
                    updateDownloadStatus(task.getStatus(), task.getLargeFileSoFarBytes(), task.getLargeFileTotalBytes());
                }
            }
        }
    }
    public void updateDownloadStatus(int status, long sofar, long total) {
        this.status = status;
        int percent = 0;
        if (sofar > 0 && total > 0) {
            // Example: sofar 30,000,000 of total 120,000,000 gives 0.25 × 100 = 25, shown as
            // 下载中25% or 继续25%. The float cast keeps the division from truncating to 0, and a zero
            // or negative count leaves percent at 0.
            percent = (int) (((float) sofar / total) * 100);
        }
        // started has no case here, so that state keeps the previous label even though onClick
        // treats it as active and pauses it.
        switch (status) {
            case FileDownloadStatus.paused: // 已暂停
                btnDownload.setText("继续" + percent + "%");
                break;
            case FileDownloadStatus.pending:
                btnDownload.setText("等待");
                break;
            case FileDownloadStatus.connected:
            case FileDownloadStatus.progress:
                btnDownload.setText("下载中" + percent + "%");
                break;
            case 200:
                btnDownload.setText("打开");
                break;
            case FileDownloadStatus.error:
            case FileDownloadStatus.INVALID_STATUS:
                btnDownload.setText("下载");
                break;
            case FileDownloadStatus.completed: // 文件已存在
                btnDownload.setText("安装");
                break;
        }
    }
    /**
     * Runs on the main thread so the button can be relabelled directly; registration happens in
     * LibFragment.onActivityCreated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendDownloadEvent(RecommendDownloadEvent event) {
        if (task != null && event.getTaskId() == task.getId()) {
            updateDownloadInfo();
            // The state is refreshed first, so status is already 200 or completed when
            // installation starts.
            if (event.getStatus() == FileDownloadStatus.completed) {
                LibMiscUtils.openAPKFile(getActivity(), task.getPath());
            }
        }
    }
}
