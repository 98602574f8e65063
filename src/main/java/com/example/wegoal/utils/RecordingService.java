/*
 * A started service that records microphone audio to an AAC/MPEG-4 file for as long as it runs,
 * and uploads the file when it is stopped. onStartCommand begins one recording. onDestroy stops it
 * and, if the file has data, calls upload, which reads the file fully, Base64-encodes it and posts
 * it with the ids of the action found through Config.actionId. On a successful reply each returned
 * attachment is inserted into the local database and Config.voicesuccess is set to true. A second
 * start does not restart the recording while the recorder is alive.
 */
package com.example.wegoal.utils;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.cyrorel.okhttplib.MyObserver;
import com.cyrorel.okhttplib.bean.ResultEntity;
import com.cyrorel.sqllib.SQL;
import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.example.wegoal.net.BaseNetService;
import com.example.wegoal.net.request.RqTransFileBean;
import com.example.wegoal.net.sync.SyncDataBean;
import com.ht.baselib.share.UserSharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * 行动页的录音: 服务启动时开始录音, 存到 /sdcard/wegoal; 停止服务时结束录音, 把录音作为附件 (类型 2)
 * 上传到 Config.actionId 的行动. 上传成功后存入附件表并置 Config.voicesuccess, 行动页据此刷新附件列表.
 */
public class RecordingService extends Service {
    private MediaRecorder mRecorder;
    private File mFile;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only a null recorder starts a new recording, so a repeated start command cannot replace
        // a running recorder.
        if (mRecorder == null) {
            startRecording();
        }
        // NOT_STICKY: if the process is killed, the service is not recreated with a fresh
        // recording.
        return START_NOT_STICKY;
    }

    private void startRecording() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/wegoal");
        folder.mkdirs();
        // 与拍照附件同样的命名: 秒_类型_用户id
        mFile = new File(folder, System.currentTimeMillis() / 1000 + "_02_" + UserSharedPreferences.getString("UserId") + ".m4a");
        // Source, then format, then encoder, then output file is the order MediaRecorder requires;
        // setting them in another order throws IllegalStateException.
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(mFile.getAbsolutePath());
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // On failure the recorder is released and set to null, so onDestroy skips stop and
            // upload, and a later start can try again.
            mRecorder.release();
            mRecorder = null;
        }
    }

    @Override
    public void onDestroy() {
        if (mRecorder != null) {
            try {
                // stop throws a RuntimeException when no valid data was recorded; the partial file
                // is then deleted, so the check below skips the upload.
                mRecorder.stop();
            } catch (RuntimeException e) {
                // 录音时间太短时没有数据
                mFile.delete();
            }
            mRecorder.release();
            mRecorder = null;
            if (mFile.exists() && mFile.length() > 0) {
                upload(mFile);
            }
        }
        super.onDestroy();
    }

    private void upload(File file) {
        ActionBean action = SQL.getInstance().getAction(Config.actionId);
        // The buffer is sized from the file length; the loop below fills it because a single read
        // may return fewer bytes than asked.
        byte[] data = new byte[(int) file.length()];
        try {
            FileInputStream in = new FileInputStream(file);
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // If the stream ends before the buffer is full, the loop stops and the rest of the
                // array stays zero.
                if (n < 0) break;
                read += n;
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If reading fails, the upload is abandoned and the recorded file stays on disk.
            return;
        }
        RqTransFileBean rq = new RqTransFileBean();
        rq.setUserId(UserSharedPreferences.getString("UserId"));
        rq.setObjectId(String.valueOf(Config.actionId));
        // Type "2" marks the attachment as a recording, matching the "_02_" part of the file name.
        rq.setType("2");
        rq.setSource("3");
        rq.setFiledata(Base64.encodeToString(data, Base64.DEFAULT));
        rq.setName(file.getName());
        rq.setSuffix("m4a");
        // The size is sent in kilobytes as a decimal string; for example, 2048 bytes gives "2.0".
        rq.setSize(String.valueOf(file.length() / 1024.0));
        // Without a local action, the contact list is sent empty.
        rq.setContactId(action == null ? "" : trimCommas(action.getContactId()));
        rq.setProjectContactId("");
        if (action != null && action.getProjectId() != 0) {
            // Project contacts are added only when the action has a non-zero project id; otherwise
            // the empty value set just above is kept.
            rq.setProjectContactId(trimCommas(SQL.getInstance().getProjectById((long) action.getProjectId()).getContactId()));
        }
        BaseNetService.syncAction_TransFile(rq.toString(), new MyObserver<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(ResultEntity<String> resultEntity) {
                if (!resultEntity.isOk()) {
                    return;
                }
                // The reply holds a SyncDataBean whose data field is itself a JSON array of
                // attachment JSON strings, so parsing takes three steps.
                SyncDataBean syncDataBean = JSON.parseObject(resultEntity.getData(), SyncDataBean.class);
                List<String> list = JSON.parseArray(syncDataBean.getData(), String.class);
                for (String item : list) {
                    SQL.getInstance().insertAttatch(JSON.parseObject(item, AttatchBean.class));
                }
                // Set only after every attachment has been inserted; a reply that is not ok leaves
                // the flag unchanged.
                Config.voicesuccess = true;
            }
        });
    }

    /**
     * ",12,13," -> "12,13"
     */
    private static String trimCommas(String ids) {
        // Null input gives an empty string.
        if (ids == null) {
            return "";
        }
        // Only one comma is removed at each end; for example, ",,5," becomes ",5".
        if (ids.startsWith(",")) {
            ids = ids.substring(1);
        }
        if (ids.endsWith(",")) {
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }
}
