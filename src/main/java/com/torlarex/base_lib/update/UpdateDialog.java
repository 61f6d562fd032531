/*
 * Shows a non-cancelable dialog offering one Version and drives its confirm button from the system
 * DownloadManager. On construction it restores the saved download record and drops it if it
 * belongs to another version number or file path. It then starts a Timer that polls the download's
 * status and byte counts once a second off the main thread and posts updateUI to the main thread
 * through a Handler. updateUI maps the status to a button state whose click enqueues a download or
 * posts a DownloadApkCompleteEvent for installing. Cancelling records the version as ignored,
 * stops the timer and posts an UpdateCancleEvent.
 */
package com.torlarex.base_lib.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torlarex.base_lib.Dlog.DLog;
import com.torlarex.base_lib.R;
import com.torlarex.base_lib.event.DownloadApkCompleteEvent;
import com.torlarex.base_lib.event.UpdateCancleEvent;
import com.torlarex.base_lib.utils.PermissionsCheckerUtil;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class UpdateDialog extends AppCompatDialog {
    private Context context;

    private TextView tvName;
    private TextView tvSize;
    private TextView tvIntro;
    private TextView tvTip;
    private TextView tvUpdate;
    private Button btCancel;
    private Button btConfirm;
    Timer timer;
    TimerTask timerTask;

    private Version version;
    private VersionDownload versionDownload;

    private DownloadManager downloadManager;
    private DownloadManager.Query downloadQuery;
    private Handler handler;
    public UpdateDialog(Context context, Version version) {
        super(context);
        this.context = context;

        init(version);
    }


    private void init(Version version) {
        this.version = version;

        this.initUI();
        // The Handler binds to the constructing thread's looper, so the dialog must be created on
        // the main thread for updateUI to run there.
        handler = new Handler();

        versionDownload = UpdateManager.loadVersionDownload();
        // A saved record is reused only when both its version number and its target file path
        // match this version; otherwise a blank record takes its place.
        if (versionDownload.getVerNum() != version.getVerNum() || !versionDownload.getLocalPath().equals(version.getLocalFile().getAbsolutePath())) {
            versionDownload = new VersionDownload();//模型更新
        }

        downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        downloadQuery = new DownloadManager.Query();
        timer = new Timer();
        timerTask = new TimerTask() {

            @Override
            public void run() {
                // The filter is set again on every tick because a button click can reload
                // versionDownload with a new download id.
                downloadQuery.setFilterById(versionDownload.getDownloadId());
                Cursor cursor = downloadManager.query(downloadQuery);
                if (cursor != null && cursor.moveToFirst()) {
                    // Status and byte counts are copied into the record so updateUI can read them
                    // on the main thread; when no row matches, the record keeps its previous
                    // values.
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    int totalSizeBytesIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                    int totalSizeBytes = cursor.getInt(totalSizeBytesIndex);
                    int bytesDownloadSoFarIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                    int bytesDownloadSoFar = cursor.getInt(bytesDownloadSoFarIndex);

                    versionDownload.setStatus(status);
                    DLog.v("updata", "SS==" + status);
                    versionDownload.setTotalSize(totalSizeBytes);
                    versionDownload.setDownloadSize(bytesDownloadSoFar);
                }

                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DLog.d("updata", "run");
                        updateUI();
                    }
                });//修改ui的操作需要放到主线程中
            }
        };

        // The first poll runs at once, then every 1000 ms; within this class only the Cancel
        // handler stops the timer.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Attaches a listener to tvUpdate and returns this for chaining; the null check only matters
     * if the layout lacks that view.
     */
    public UpdateDialog setOnOperationUpdateClick(View.OnClickListener listener) {
        if (tvUpdate != null) {
            tvUpdate.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Must run after version is set, because the labels read from it.
     */
    private void initUI() {
        setContentView(R.layout.dialog_update);

        tvName = findViewById(R.id.tvName);
        tvSize = findViewById(R.id.tvSize);
        tvIntro = findViewById(R.id.tvIntro);
        tvTip = findViewById(R.id.tvTip);
        tvUpdate = findViewById(R.id.tvUpdate);
        btCancel = findViewById(R.id.btCancel);
        btConfirm = findViewById(R.id.btConfirm);


        // Back presses do not close the dialog; the Cancel handler is the only place here that
        // dismisses it.
        this.setCancelable(false);

        tvName.setText("版本: " + version.getShowName());
        // totalSize is divided by 1024 and rounded to two decimals before being shown as MB; for
        // example 1536.7 gives 1.50068, then 150.068 rounds to 150, so the label shows 1.5.
        float size = version.getTotalSize() / 1024;
        size = Math.round(size * 100) / 100f;
        tvSize.setText("大小: " + size + " MB");
        tvIntro.setText(version.getInfo());

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the version number with the current time, which makes
                // UpdateManager.isIgnore treat it as ignored for the next day unless it is a
                // forced update.
                UpdateManager.saveIgnoreVerisonCodeToSP(version.getVerNum());

                timerTask.cancel();
                timer.cancel();
                EventBus.getDefault().post(new UpdateCancleEvent());
                dismiss();
            }
        });


    }

    /**
     * Rebuilds the tip text and button states from version and versionDownload; it runs once per
     * timer tick and again right after each download click.
     */
    public void updateUI() {
        StringBuffer tip = new StringBuffer();
        if (version.getForceUpdate() == 1) {
            tip.append("此版本改动较大,需要升级才可顺利体验\n由此带来的不便,敬请谅解");//强制更新
        }
        // The local-package note needs both the file on disk and a SUCCESSFUL status from
        // DownloadManager for the saved id.
        if (UpdateManager.isAlreadyDownload(getContext(), versionDownload.getDownloadId(), versionDownload.getLocalPath())) {
            tip.append("本地存在更新包,可一秒升级");
        }

        tvTip.setText(tip);
        updateCancelButton(versionDownload.getStatus());



        DLog.d("updata", "s==" + versionDownload.getStatus());
        // 0 is not a DownloadManager status; it is handled like FAILED as the no-download-yet
        // state, and any value matching no case leaves the button as it was.
        switch (versionDownload.getStatus()) {

            case DownloadManager.STATUS_PENDING:
                changeButtonToWait(btConfirm, version);
                break;
            case DownloadManager.STATUS_RUNNING:
                changeButtonToDownloading(btConfirm, versionDownload.getTotalSize(), versionDownload.getDownloadSize());
                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                changeButtonToInstall(btConfirm, versionDownload.getLocalPath());
                break;
            case DownloadManager.STATUS_FAILED:
                changeButtonToDownload(btConfirm,version);
                break;
            case DownloadManager.STATUS_PAUSED:
                changeButtonToContinue(btConfirm,version);
                break;
            case 0:
                changeButtonToDownload(btConfirm, version);
                break;
        }
    }

    /**
     * A click enqueues a new download, then reloads the record that downloadApk just saved so the
     * next poll follows the new id; any exception shows a dialog about storage permission.
     */
    private void changeButtonToDownload(Button button, Version version) {

        button.setText("下载更新");
        button.setEnabled(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    UpdateManager.downloadApk(getContext(), version);
                    versionDownload = UpdateManager.loadVersionDownload();
                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                    PermissionsCheckerUtil.showNoPermissionDialog(getContext(), "你可能没有授予飞修读写sd卡权限，请前往系统设置中进行权限设置");
                }
            }
        });

    }

    /**
     * Installing is handed to whatever subscribes to DownloadApkCompleteEvent, the same event
     * DownLoadCompleteReceiver posts.
     */
    private void changeButtonToInstall(Button button,final String localFilePath) {
        button.setText("立即安装");
        button.setEnabled(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localFilePath != null) {
                    EventBus.getDefault().post(new DownloadApkCompleteEvent());
                }
            }
        });


    }

    /**
     * Continuing a paused download enqueues a new request through downloadApk rather than resuming
     * the old id.
     */
    private void changeButtonToContinue(Button button, Version version) {
        button.setText("继续下载");
        button.setEnabled(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    UpdateManager.downloadApk(getContext(), version);
                    versionDownload = UpdateManager.loadVersionDownload();
                    updateUI();
                } catch (Exception e) {
                    e.printStackTrace();
                    PermissionsCheckerUtil.showNoPermissionDialog(getContext(), "你可能没有授予飞修读写sd卡权限，请前往系统设置中进行权限设置");
                }
            }
        });

    }


    /**
     * A pending download still leaves the button enabled; a click enqueues another request for the
     * same file.
     */
    private void changeButtonToWait(Button button, Version version) {
        button.setText("等待系统允许");
        button.setEnabled(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    UpdateManager.downloadApk(getContext(), version);
                    versionDownload = UpdateManager.loadVersionDownload();
                    updateUI();

                } catch (Exception e) {
                    e.printStackTrace();
                    PermissionsCheckerUtil.showNoPermissionDialog(getContext(), "你可能没有授予飞修读写sd卡权限，请前往系统设置中进行权限设置");
                }
            }
        });

    }

    /**
     * The divisor falls back to 1.0 while DownloadManager reports no total yet (0 or -1), so the
     * percentage never divides by zero; the button stays disabled while the download runs.
     */
    private void changeButtonToDownloading(Button button, int totalSize, int downloadSize) {
        button.setText("下载进度：" + StringUtil.getPercentString(downloadSize, totalSize > 0 ? totalSize : 1.0F));
        button.setEnabled(false);
    }

    /**
     * Cancel is hidden for forced updates and while a download is running or finished, so the
     * version cannot be ignored at those points.
     */
    private void updateCancelButton(int downloadStatus) {
        if (version.getForceUpdate() == 1 || downloadStatus == DownloadManager.STATUS_SUCCESSFUL || downloadStatus == DownloadManager.STATUS_RUNNING) {
            btCancel.setVisibility(View.GONE);
        } else {
            btCancel.setVisibility(View.VISIBLE);
        }
    }
}
