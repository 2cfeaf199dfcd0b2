/*
 * Asks the server whether it has data newer than the locally stored update time and, once the user
 * confirms, downloads that data and its pictures. checkAppUpdate must run first on the shared
 * instance, because it sets the context, the message flag and the UpdateTimeDao that the dialog,
 * download and save steps read later. Replies come back on the main thread through RequestSender,
 * and saving runs on its own thread. The server's update time is kept only after every picture has
 * downloaded, so one failed picture makes the next check offer the update again.
 */
package com.rensaro.baschi.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.rensaro.baschi.dbhelp.dao.DataCompanyDao;
import com.rensaro.baschi.dbhelp.dao.DataItemNewDao;
import com.rensaro.baschi.dbhelp.dao.DataNewsDao;
import com.rensaro.baschi.dbhelp.dao.DataPhotoDao;
import com.rensaro.baschi.dbhelp.dao.DataPhotoTypeDao;
import com.rensaro.baschi.dbhelp.dao.DataPicDao;
import com.rensaro.baschi.dbhelp.dao.EnumDlDao;
import com.rensaro.baschi.dbhelp.dao.EnumXlDao;
import com.rensaro.baschi.dbhelp.dao.UpdateTimeDao;
import com.rensaro.baschi.dialog.DataUpdateDialog;
import com.rensaro.baschi.net.DataTransfer;
import com.rensaro.baschi.net.NetworkConnectListener;
import com.rensaro.baschi.net.RequestSender;
import com.rensaro.baschi.net.request.CheckUpdateDataRequest;
import com.rensaro.baschi.net.request.CheckUpdateFlagRequest;
import com.rensaro.baschi.net.response.CheckUpdateDataResponse;
import com.rensaro.baschi.net.response.model.DataPicBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 数据更新：询问服务器是否有更新的数据，用户确认后下载全部数据和图片
 */
public class UpdateManager {

    /**
     * Created lazily on first use and then reused, so its fields carry over from one check to the
     * next until checkAppUpdate replaces them.
     */
    private static UpdateManager mUpdateManager;

    private Context mContext;
    /**
     * When false, showMsg stays silent, so a background check shows no toast for being up to date
     * or for a failed check; the failure toast in downloadData shows regardless.
     */
    private boolean isShowMsg;
    private UpdateTimeDao updateTimeDao;

    public static UpdateManager getUpdateManager() {
        if (mUpdateManager == null) {
            mUpdateManager = new UpdateManager();
        }
        return mUpdateManager;
    }

    //检查服务器数据是否比本地更新时间新
    public void checkAppUpdate(Context context, boolean isShowMsg) {
        mContext = context;
        this.isShowMsg = isShowMsg;
        // Rebuilt on each check; downloadData and saveData later use this same instance.
        updateTimeDao = new UpdateTimeDao(context);
        // Sends the stored update time; the reply's data is read as a Boolean.
        RequestSender.send(new CheckUpdateFlagRequest(updateTimeDao.getUpdateTime()), Boolean.class, new NetworkConnectListener() {
            @Override
            public void onRequestSucceed(Object data, String requestAction, Integer requestMark) {
                // TRUE.equals also treats a null result, which RequestSender passes when the reply
                // has no data, as no update.
                if (Boolean.TRUE.equals(data)) {
                    showUpdateDialog();
                } else {
                    showMsg("已是最新数据");
                }
            }

            @Override
            public void onRequestFailure(int errorCode, String errDesc, String requestAction, Integer requestMark) {
                showMsg(errDesc);
            }
        });
    }

    private void showMsg(String msg) {
        if (isShowMsg) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void showUpdateDialog() {
        DataUpdateDialog dialog = new DataUpdateDialog(mContext, new DataUpdateDialog.OnFinishListener() {
            @Override
            public boolean onCancel(View v) {
                return true;
            }

            @Override
            public boolean onFinish(View v) {
                // Downloading starts only from the confirm button; cancelling leaves the stored
                // update time unchanged, so the next check offers the update again.
                downloadData();
                return true;
            }
        });
        dialog.setMessage("服务器有新的数据，是否更新？");
        dialog.setNagtiveButton("取消");
        dialog.setPositiveButton("更新");
        dialog.show();
    }

    private void downloadData() {
        // Sends the same stored update time that the flag check sent.
        RequestSender.send(new CheckUpdateDataRequest(updateTimeDao.getUpdateTime()), CheckUpdateDataResponse.class, new NetworkConnectListener() {
            @Override
            public void onRequestSucceed(final Object data, String requestAction, Integer requestMark) {
                // The callback runs on the main thread, and saveData writes the database and
                // downloads pictures over the network, which Android does not allow on the main
                // thread.
                new Thread() {
                    @Override
                    public void run() {
                        saveData((CheckUpdateDataResponse) data);
                    }
                }.start();
            }

            @Override
            public void onRequestFailure(int errorCode, String errDesc, String requestAction, Integer requestMark) {
                Toast.makeText(mContext, errDesc, Toast.LENGTH_SHORT).show();
            }
        });
    }

    //保存数据，下载图片到本地，图片都下载下来后保存服务器的更新时间
    private void saveData(CheckUpdateDataResponse response) {
        new DataCompanyDao(mContext).saveDataCompanys(response.getDataCompanyList());
        new DataNewsDao(mContext).saveDataNewss(response.getDataNewsList());
        new EnumDlDao(mContext).saveEnumDls(response.getEnumDlList());
        new EnumXlDao(mContext).saveEnumXls(response.getEnumXlList());
        new DataItemNewDao(mContext).saveDataItems(response.getDataItemList());
        new DataPhotoTypeDao(mContext).saveDataPhotoTypes(response.getDataPhotoTypeList());
        new DataPhotoDao(mContext).saveDataPhotos(response.getDataPhotoList());
        boolean picsLoaded = true;
        if (response.getDataPicList() != null) {
            // Plain string concatenation, so the cache directory string must already end with a
            // separator; mkdirs does no harm when the directory exists.
            File dir = new File(UIHelper.getDiskCacheDir(mContext) + "pic");
            dir.mkdirs();
            for (DataPicBean pic : response.getDataPicList()) {
                if (!TextUtils.isEmpty(pic.getPicPath())) {
                    try {
                        // Names the file by id plus everything from the last '.' of the URL, e.g.
                        // id p7 and .../a.jpg give p7.jpg; a URL with no '.' makes substring(-1)
                        // throw, which counts as a failed picture.
                        File file = new File(dir, pic.getId() + pic.getPicPath().substring(pic.getPicPath().lastIndexOf('.')));
                        // Opening the output first creates or truncates the file before the
                        // download starts; both streams close when the block ends, even on error.
                        try (FileOutputStream out = new FileOutputStream(file); InputStream in = new URL(pic.getPicPath()).openStream()) {
                            out.write(RequestSender.readAll(in));
                        }
                        pic.setAbsolutePath(file.getAbsolutePath());
                    } catch (Exception e) {
                        // A failure stops only this picture: the loop goes on and the whole list
                        // is still saved, with this entry's absolute path not set here.
                        picsLoaded = false;
                        e.printStackTrace();
                    }
                }
            }
            new DataPicDao(mContext).saveDataPics(response.getDataPicList());
        }
        // Stores the server time, on disk and in DataTransfer, only if no picture failed;
        // otherwise the old time stays. A null picture list counts as success.
        if (picsLoaded) {
            updateTimeDao.saveUpdateTime(response.getUpdatedate());
            DataTransfer.setUpdatedate(response.getUpdatedate());
        }
    }
}
