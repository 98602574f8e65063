/*
 * Collects attachments for a new action and keeps the chosen paths in Config.filedata, joined with
 * "@@@@@", so that they survive leaving and reopening the screen. The add button opens a four-item
 * list dialog whose choice arrives in the static photofrom. Its dismiss listener starts the
 * camera, the multi-image picker, a recording or a system file chooser, then resets photofrom to
 * 4. Every result, from onActivityResult or stopRecording, goes through addFile, which updates
 * files, Config.filedata and Bimp.tempSelectBitmap. refresh then redraws the image list, the names
 * of other files and the count.
 */
package com.example.wegoal.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.wegoal.R;
import com.example.wegoal.bean.DialogListBean;
import com.example.wegoal.photo.util.Bimp;
import com.example.wegoal.ui.adapter.ImgAdapter;
import com.example.wegoal.utils.ActivityManage;
import com.example.wegoal.utils.CenterDialogList;
import com.example.wegoal.utils.CenterDialogVoice;
import com.example.wegoal.utils.Config;
import com.example.wegoal.utils.FindFileUtil;
import com.example.wegoal.utils.StatusBarUtils;
import com.ht.baselib.share.UserSharedPreferences;
import com.ht.baselib.utils.ToastUtil;
import com.cyrorel.sqllib.bean.AttatchBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新建行动的附件：NewActionActivity 的附件一行打开（请求码 1，行动放在 Config.actionBean，
 * Config.temp 为 true）。按 photofrom（CenterDialogList 类型 10 写入）拍照、选图片、录音或选文件，
 * 选中的文件路径以 "@@@@@" 分隔留在 Config.filedata 里，新建行动页回来后按它数出已选的张数。
 * 图片最多三张；拍照、选来的图片和录音都存在 /wegoal/collect/ 下，选中的图片同时放进 Bimp.tempSelectBitmap。
 */
public class ActivityCollect extends AppCompatActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they only
     * need to differ from each other.
     */
    private static final int TAKE_PICTURE = 1001;
    private static final int REQUEAT_CODE = 1003;
    private static final int TAKE_FILE = 1004;
    /**
     * 0 相机，1 图片，2 录音，3 其他；4 为没有选择
     */
    public static int photofrom = 4;
    /**
     * Both are checked before taking a picture and requested together with request code 1.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Absolute paths of all attachments in the order they were added; imageCount, refresh and the
     * string written to Config.filedata are all derived from it.
     */
    private List<String> files = new ArrayList<>();
    private RecyclerView imglist;
    private ImgAdapter imgAdapter;
    private TextView filetext;
    private TextView num;
    private CenterDialogList centerDialogList;
    private CenterDialogVoice centerDialogVoice;
    /**
     * Target of the current camera request, read back in onActivityResult; it stays null until a
     * picture is first requested.
     */
    private File cameraSavePath;
    private File voiceFile;
    /**
     * Non-null only while a recording runs; stopRecording uses this to stop at most once, whether
     * the voice dialog closes or the activity is destroyed.
     */
    private MediaRecorder mRecorder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManage.addActivity(this);
        setContentView(R.layout.activitycollect);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        imglist = (RecyclerView) findViewById(R.id.imglist);
        filetext = (TextView) findViewById(R.id.filetext);
        num = (TextView) findViewById(R.id.num);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.finish).setOnClickListener(this);
        findViewById(R.id.add).setOnClickListener(this);
        // 已经选过的（再次进来时）
        for (String path : Config.filedata.split("@@@@@")) {
            // Splitting an empty filedata yields one empty string, which this check drops, so a
            // first visit starts with no files.
            if (!"".equals(path)) {
                files.add(path);
            }
        }
        // The adapter starts empty; refresh fills it from files right after.
        imgAdapter = new ImgAdapter(new ArrayList<AttatchBean>());
        imglist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        imglist.setAdapter(imgAdapter);
        refresh();
    }

    @Override
    protected void onDestroy() {
        // Stops and keeps any recording still running, so the recorder is released before the
        // activity goes away.
        stopRecording();
        super.onDestroy();
        ActivityManage.removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.finish:
                // Back and finish both return result 1; the selection is already in
                // Config.filedata, so nothing is passed in the Intent.
                setResult(1);
                finish();
                break;
            case R.id.add:
                List<DialogListBean> list = new ArrayList<>();
                list.add(new DialogListBean("相机"));
                list.add(new DialogListBean("图片"));
                list.add(new DialogListBean("录音"));
                list.add(new DialogListBean("其他"));
                // The order of the four rows must match cases 0 to 3 in the dismiss listener,
                // since the chosen index is what photofrom holds.
                centerDialogList = new CenterDialogList(this, R.layout.dialoglist, new int[]{}, list, 10);
                centerDialogList.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The choice is acted on only after the dialog closes. photofrom is reset
                        // to 4 afterwards, so closing the dialog without a choice, or any later
                        // dismiss, does nothing.
                        switch (photofrom) {
                            case 0:
                                // With three images already attached, for example two photos and
                                // one picked image, both the camera and the picker are refused
                                // before they open.
                                if (imageCount() >= 3) {
                                    ToastUtil.showLong("添加失败！最多上传三张图片！");
                                    break;
                                }
                                if (EasyPermissions.hasPermissions(ActivityCollect.this, permissions)) {
                                    takePicture();
                                } else {
                                    EasyPermissions.requestPermissions(ActivityCollect.this, "需要获取您的相册、照相使用权限", 1, permissions);
                                }
                                break;
                            case 1:
                                if (imageCount() >= 3) {
                                    ToastUtil.showLong("添加失败！最多上传三张图片！");
                                    break;
                                }
                                Intent intent = new Intent(ActivityCollect.this, MultiImageSelectorActivity.class);
                                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                                // The picker is limited to the remaining slots: with one image
                                // attached it allows 2.
                                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 3 - imageCount());
                                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                                startActivityForResult(intent, REQUEAT_CODE);
                                break;
                            case 2:
                                record();
                                break;
                            case 3:
                                selectFile();
                                break;
                            default:
                                break;
                        }
                        photofrom = 4;
                    }
                });
                centerDialogList.show();
                break;
        }
    }

    /**
     * 附件存放的目录 /wegoal/collect/，文件名按 秒_类型_用户id 取
     */
    private File getCollectFile(String type, String suffix) {
        // mkdirs leaves an existing directory as it is; the name has second precision, so type
        // "00" and suffix ".jpg" give seconds_00_userId.jpg.
        File dir = new File(Environment.getExternalStorageDirectory() + "/wegoal/collect/");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() / 1000 + "_" + type + "_" + UserSharedPreferences.getString("UserId") + suffix);
    }

    private void takePicture() {
        cameraSavePath = getCollectFile("00", ".jpg");
        Uri uri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.example.wegoal.fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            // The camera writes straight to cameraSavePath, so the result needs no data Intent.
            startActivityForResult(intent, TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShort("没有可用的相机");
        }
    }

    /**
     * 录音：开始录音并显示录音框（最长 60 秒），录音框关闭时停止并加入附件
     */
    private void record() {
        voiceFile = getCollectFile("02", ".m4a");
        // MediaRecorder needs this order: source, format, encoder, file, then prepare and start. A
        // failure in any step releases the recorder and leaves mRecorder null, so stopRecording
        // does nothing.
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(voiceFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            ToastUtil.showShort("无法录音");
            return;
        }
        ToastUtil.showShort(getResources().getString(R.string.toast_recording_start));
        // Start time in seconds, written to the shared Config before the voice dialog opens.
        Config.voicestarttime = System.currentTimeMillis() / 1000;
        centerDialogVoice = new CenterDialogVoice(this, R.layout.fragment_record, null);
        // Closing the voice dialog in any way ends the recording through stopRecording.
        centerDialogVoice.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopRecording();
            }
        });
        centerDialogVoice.show();
    }

    // Stops a running recording and adds its file, unless it is empty.
    private void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        try {
            // stop throws when no valid data was recorded; the length check below then skips the
            // deleted file.
            mRecorder.stop();
        } catch (RuntimeException e) {
            // 录音太短时没有数据
            voiceFile.delete();
        }
        mRecorder.release();
        mRecorder = null;
        // Checking that the file exists and is non-empty covers both a deleted short recording and
        // a file that was never written.
        if (voiceFile.exists() && voiceFile.length() > 0) {
            addFile(voiceFile.getAbsolutePath());
        }
    }

    private void selectFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is allowed here; the extension check happens in onActivityResult.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "选择文件"), TAKE_FILE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "请安装一个文件管理器.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                // The result code alone is not enough; the file must also exist at the path given
                // to the camera.
                if (resultCode == RESULT_OK && cameraSavePath != null && cameraSavePath.exists()) {
                    addFile(cameraSavePath.getAbsolutePath());
                }
                break;
            case REQUEAT_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                    // The whole batch is rejected if it would go past three images, for example
                    // two attached plus two picked gives 4; nothing is copied in that case.
                    if (imageCount() + list.size() > 3) {
                        ToastUtil.showLong("添加失败！最多上传三张图片！");
                        break;
                    }
                    for (int i = 0; i < list.size(); i++) {
                        String path = list.get(i);
                        // 同一秒选的几张以序号区分
                        File to = getCollectFile("01" + i, path.substring(path.lastIndexOf(".")));
                        // Each copy keeps the source extension, so isImage still recognizes it,
                        // and only copies that succeed are attached.
                        if (copyFile(new File(path), to)) {
                            addFile(to.getAbsolutePath());
                        }
                    }
                }
                break;
            case TAKE_FILE:
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    // The content Uri is resolved to a file path; a Uri that cannot be resolved is
                    // ignored without a message.
                    String filePath = FindFileUtil.getPath(this, data.getData());
                    if (filePath == null) {
                        break;
                    }
                    // The text after the last dot, lower-cased, must be one of six document types,
                    // so "Report.PDF" passes as pdf. The chosen path itself is attached, not a
                    // copy.
                    String suffix = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
                    if (!"doc".equals(suffix) && !"docx".equals(suffix) && !"xls".equals(suffix) && !"xlsx".equals(suffix)
                            && !"txt".equals(suffix) && !"pdf".equals(suffix)) {
                        ToastUtil.showLong("只能上传（word、excel、pdf、txt）文件！");
                        break;
                    }
                    addFile(filePath);
                }
                break;
        }
    }

    /**
     * try-with-resources closes both streams on every path; a read or write failure returns false
     * so the caller skips that file.
     */
    private boolean copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Only these three extensions count as images, in any letter case; every other file is listed
     * by name and does not use up one of the three image slots.
     */
    private static boolean isImage(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png");
    }

    private int imageCount() {
        int n = 0;
        for (String path : files) {
            if (isImage(path)) {
                n++;
            }
        }
        return n;
    }

    /**
     * 加入一个附件：写回 Config.filedata，图片的缩略图放进 Bimp.tempSelectBitmap
     */
    private void addFile(String path) {
        // Config.filedata is rebuilt from the whole list, so [a.jpg, b.pdf] gives
        // "a.jpg@@@@@b.pdf", which is the form the split in onCreate reads back.
        files.add(path);
        StringBuilder builder = new StringBuilder();
        for (String f : files) {
            if (builder.length() > 0) {
                builder.append("@@@@@");
            }
            builder.append(f);
        }
        Config.filedata = builder.toString();
        if (isImage(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 decodes the thumbnail at a quarter of the width and height.
            options.inSampleSize = 4;
            Bimp.tempSelectBitmap.add(BitmapFactory.decodeFile(path, options));
        }
        refresh();
    }

    /**
     * 图片由 ImgAdapter 显示（它按 /wegoal/ 下的相对路径读），其他文件只列名字
     */
    private void refresh() {
        // Images outside /wegoal/ cannot be shown by the adapter, so they fall through to the name
        // list; camera and picker images are stored under this root and always reach the adapter.
        String root = Environment.getExternalStorageDirectory() + "/wegoal/";
        List<AttatchBean> images = new ArrayList<>();
        StringBuilder others = new StringBuilder();
        for (String path : files) {
            if (isImage(path) && path.startsWith(root)) {
                AttatchBean bean = new AttatchBean();
                // The adapter gets the path relative to the root, for example collect/x.jpg.
                bean.setName(path.substring(root.length()));
                images.add(bean);
            } else {
                if (others.length() > 0) {
                    others.append("\n");
                }
                others.append(new File(path).getName());
            }
        }
        imgAdapter.setAttatchBeanList(images);
        imgAdapter.notifyDataSetChanged();
        filetext.setText(others.toString());
        filetext.setVisibility(others.length() > 0 ? View.VISIBLE : View.GONE);
        // The count covers all attachments, images and other files alike, and is blank when there
        // are none.
        num.setText(files.size() > 0 ? String.valueOf(files.size()) : "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
        // Checked again because this callback also runs when only one of the two permissions was
        // granted.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            takePicture();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A denial only shows a message; the user must choose the camera again to be asked once
        // more.
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }
}
