/*
 * Lets the user pick images for the calling screen, either by browsing device photos grouped into
 * folders or by taking a photo straight away, and returns the chosen paths plus a clarity level as
 * the activity result. In gallery mode onCreate asks for storage permission through the
 * dispatcher. A background thread then queries the media store, groups rows by parent folder name
 * and adds the "最新" and "全部" folders. The Handler installs the sorted list into the folder list
 * and photo grid on the main thread. selectedList is passed to the grid adapter and is what
 * getDoneAndGetBack returns; in camera mode gotoCapture launches the camera and onActivityResult
 * appends the photo path before returning.
 */
package com.torlarex.app.ui.imgchoose;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torlarex.app.AppConfig;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.utils.ViewUtil;
import com.torlarex.base_lib.model.constants.SpKey;
import com.torlarex.base_lib.utils.AppUtil;
import com.torlarex.base_lib.utils.BmpUtil;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.base_lib.utils.PathUtil;
import com.torlarex.base_lib.utils.PermissionsCheckerUtil;
import com.torlarex.base_lib.utils.SpUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.torlarex.image_lib.ImageDisplayUtil;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * <p>Title:ImgChooseActivity</p>
 * <p>Description: 目前有两种启动方式</p><br/>
 * <p>1.相册模式，扫描手机内的图片供选择。</p><br/>
 * <p>2.拍照模式，进入该页面时直接拍照。</p>
 */
@RuntimePermissions
public class ImgChooseActivity extends ParentActivity implements View.OnClickListener,OnPicCountChangeListener, AdapterView.OnItemClickListener {
    /**
     * Request code for the camera intent; onActivityResult treats only a result with this code and
     * RESULT_OK as a new photo.
     */
    private static final int REQUESTCODE_GOTO_CAMERA = 2;//去拍照

    /**
     * Values for the "startType" extra read in initData; any value other than START_TYPE_GALLERY,
     * not only START_TYPE_CAMERA, takes the camera branch in onCreate.
     */
    public static final int START_TYPE_GALLERY = 2;//去相册
    public static final int START_TYPE_CAMERA = 3;//去拍照

    private boolean isGetImageDone = false;//标志是否找到所有手机里的图片
    private int maxCount = 1;//最大可以选择多少张，当达到此值时，后面必须取消，才能添加
    private boolean autoFinish = false;//当达到最大图片数时，是否自动关闭图片选择界面
    /**
     * Loaded from shared preferences in initData, changed by the clarity dialog in onClick, and
     * written into the result under "defination" by getDoneAndGetBack.
     */
    private BmpUtil.DefinationLevel defination;//选择图片时的清晰度，默认标清

    private String title;//标题

    private int startType;//启动类型
    /**
     * Set by gotoCapture before the camera starts and saved in onSaveInstanceState, so it survives
     * the activity being recreated while the camera app is in front.
     */
    private File captureFile;//拍照产生的图片文件

    private GridView photoGridView;

    private LinearLayout folderContainer;
    private ActionBarLayout actionbar;
    private Button btChangeDefinition;//切换图片清晰度
    private Button btChangeFolder;//切换文件夹
    private ListView folderListView;

    private ArrayList<String> selectedList;//已选择的照片
    /**
     * Built on the scan thread and handed to the main thread with MSG_WHAT_SCAN_OK; each scan
     * replaces it with a freshly built list.
     */
    private List<ImageFolder> folderList = new ArrayList<ImageFolder>();//按照文件夹分好的图片列表


    private FolderAdapter folderAdapter;//相册adapter
    private ImageGridAdapter photoAdapter;//照片adapter
    //------------------------------handler
    private static final int MSG_WHAT_SCAN_OK = 1;//扫描完毕的处理

    /**
     * Analytics page timing is paired: onPageStart here and onPageEnd in onPause, both under the
     * same page name.
     */
    @Override
    public void onResume() {
        MobclickAgent.onPageStart("ImgChooseActivity"); //统计页面
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ImgChooseActivity");
    }

    /**
     * Created as an activity field on the main thread, so handleMessage runs there and may touch
     * views and replace folderList without locking.
     */
    @SuppressWarnings("deprecation")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_WHAT_SCAN_OK:
                    stopLoading();

                    // The message carries the list newly built by the scan thread, which becomes
                    // both folderList and the folder adapter's list, so positions in onItemClick
                    // index the same list the adapter shows.
                    folderList = (List<ImageFolder>) msg.obj;
                    folderAdapter.setList(folderList);
                    folderAdapter.notifyDataSetChanged();

                    // After sorting, index 0 is the "全部" folder whenever any image exists, so the
                    // grid starts on all images; an empty scan leaves the grid's previous paths
                    // unchanged.
                    if (folderList.size() > 0) {
                        photoAdapter.setPathList(folderList.get(0).getImageList());
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };


    // ----------------------------------------------enterChannel and getResult

    /**
     * 从某 Activity 跳转过来的入口
     *
     * @param ctx          只要有context就可以
     * @param maxCount     最大选择张数
     * @param title        标题
     * @param autoFinish 是否达到最大数量时自动关闭
     */
    public static Intent createIntent(Context ctx, int maxCount, String title, boolean autoFinish) {
        // Sets neither "startType" nor a preselected "bundle", so an activity started from this
        // intent opens in gallery mode with nothing selected.
        Intent it = new Intent(ctx, ImgChooseActivity.class);
        it.putExtra("maxCount", maxCount);
        it.putExtra("title", title);
        it.putExtra("autoFinish", autoFinish);
        return it;
    }

    /**
     * 从图片选择界面返回后获取结果（注意！！！，不要直接getIntent，而应该实现此方法）
     *
     * @param data pathList的key值：图片路径
     */
    public static List<String> getResultPicList(Intent data) {
        // Reads the same "bundle"/"pathList" layout that getDoneAndGetBack writes; data should
        // come from a RESULT_OK return, because without the bundle extra getBundleExtra yields
        // null and the chained call throws.
        return data.getBundleExtra("bundle").getStringArrayList("pathList");
    }

    /**
     * 获取图片选择清晰度结果
     *
     * @see BmpUtil.DefinationLevel（注意是一个枚举类型）
     */
    public static BmpUtil.DefinationLevel getResultDefinationLevel(Intent data) {
        // 结果里存的是枚举本身
        Object level = data.getSerializableExtra("defination");
        // getDoneAndGetBack stores the enum itself as a Serializable extra, which this branch
        // returns; an int extra is the fallback, and when neither is present getIntExtra yields 0.
        if (level instanceof BmpUtil.DefinationLevel) {
            return (BmpUtil.DefinationLevel) level;
        }
        return BmpUtil.DefinationLevel.int2enum(data.getIntExtra("defination", 0));
    }

    // 初始化数据
    protected void initData() {
        try {

            // A caller can pass an earlier result's "bundle" back in to preselect paths; any
            // exception while reading it is swallowed and a missing list becomes an empty one, so
            // selectedList is never null afterwards.
            selectedList = getIntent().getBundleExtra("bundle").getStringArrayList("pathList");
        } catch (Exception ex) {

        } finally {
            if (selectedList == null) {
                selectedList = new ArrayList<>();
            }
        }

        // With no extras the screen allows one image, does not auto-finish, has a null title (so
        // onPicCountChange shows the count instead) and runs in gallery mode.
        maxCount = getIntent().getIntExtra("maxCount", 1);
        autoFinish = getIntent().getBooleanExtra("autoFinish", false);
        title = getIntent().getStringExtra("title");
        startType = getIntent().getIntExtra("startType", START_TYPE_GALLERY);
        // The last clarity level is stored by ordinal in shared preferences, with STANDARD's
        // ordinal as the default.
        defination = BmpUtil.DefinationLevel.int2enum(SpUtil.loadInt(SpKey.DEFINATION_LEVEL, BmpUtil.DefinationLevel.STANDARD.ordinal()));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before any view setup because the adapter, the title and the start-type
        // branch below all read the fields it fills.
        initData();
        // Restores the camera output file so onActivityResult can still add the photo if the
        // activity was destroyed and recreated while the camera was open.
        if (savedInstanceState != null && savedInstanceState.getString("captureFile") != null) {
            captureFile = new File(savedInstanceState.getString("captureFile"));
        }

        setContentView(R.layout.act_imgchoose);

        actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
        folderContainer = (LinearLayout) findViewById(R.id.llFolder);
        folderListView = (ListView) findViewById(R.id.lvFolder);
        btChangeFolder = (Button) findViewById(R.id.btChangeFolder);
        btChangeDefinition = (Button) findViewById(R.id.btChangeDefinition);
        photoGridView = (GridView) findViewById(R.id.photoGridView);

        setStatusbarColor(Color.BLACK);
        actionbar.setBackgroundColor(Color.BLACK);

        actionbar.setTittle(title);
        actionbar.addBackButton(this);
        actionbar.addOperateButton(R.drawable.icon_actionbar_confirm, new OnClickListener() {

            @Override
            public void onClick(View v) {
                getDoneAndGetBack();
            }
        }, false);

        folderAdapter = new FolderAdapter(this);
        folderListView.setAdapter(folderAdapter);
        folderListView.setOnItemClickListener(this);
        // The adapter receives the same selectedList instance that getDoneAndGetBack returns,
        // together with maxCount and the camera click listener.
        photoAdapter = new ImageGridAdapter(this, this, selectedList, maxCount, onCameraClick);

        photoGridView.setAdapter(photoAdapter);
        // Pauses image loading while the grid scrolls or flings.
        photoGridView.setOnScrollListener(new PauseOnScrollListener(
                ImageDisplayUtil.getImageLoader(this), true, true));

        folderContainer.setOnClickListener(this);
        btChangeFolder.setOnClickListener(this);
        btChangeDefinition.setOnClickListener(this);

        // Sets the count title for any preselected paths; with autoFinish and a preselection equal
        // to maxCount, e.g. maxCount 3 with three paths passed in, this returns the result at
        // once.
        onPicCountChange(selectedList.size());
        //相册模式下扫描图片，否则直接拍照
        if (startType == START_TYPE_GALLERY) {
            ImgChooseActivityPermissionsDispatcher.scanAndBuildFolderListWithCheck(this);
        } else {

            // Camera mode does not shoot when the selection is already full; it only shows the
            // limit toast.
            if (selectedList.size() >= maxCount) {//已达到最大数量
                showToast("你最多只能选择" + maxCount + "张图片");
            } else {
                ImgChooseActivityPermissionsDispatcher.gotoCaptureWithCheck(this);
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString("captureFile", captureFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUESTCODE_GOTO_CAMERA && resultCode == Activity.RESULT_OK) {

            if (captureFile != null) {
                selectedList.add("file://" + captureFile.toString());
                onPicCountChange(selectedList.size());
            }
            getDoneAndGetBack();
        }

        // In camera mode no scan has run yet, so this scans once the camera returns, including
        // after a cancelled capture.
        if (folderList.size() == 0) {
            ImgChooseActivityPermissionsDispatcher.scanAndBuildFolderListWithCheck(this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 扫描图片并建立文件夹图片对应数据
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void scanAndBuildFolderList() {
        // Missing storage only produces a toast; the loading dialog and the query still run.
        if (!AppUtil.hasSDCard()) {
            showToast("没有SD存储卡，无法扫描手机内的图片");
        }

        // 显示进度条
        showLoading("正在加载...");

        // The query and the grouping run off the main thread; results reach the UI only through
        // mHandler, and folderList is not touched here.
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Null projection, selection and arguments query every image row with all columns,
                // newest modification first, which is what makes the first 100 rows the newest.
                Cursor mCursor = getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        null,
                        null,
                        null,
                        MediaStore.Images.Media.DATE_MODIFIED + " desc");

                String pathFirst = null;
                int lastestCount = 0;//最新

                HashMap<String, ImageFolder> map = new HashMap<String, ImageFolder>();
                List<ImageFolder> newList = new ArrayList<ImageFolder>();
                while (mCursor.moveToNext()) {
                    //----------------------------获得图片的完整路径
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

                    path = ImageDownloader.Scheme.FILE.wrap(path);

                    if (pathFirst == null&&path!=null) {
                        pathFirst = path;
                    }

                    //----------------------------处理不同文件夹间图片分文件存储
                    //获得图片的上一级文件夹
                    String parentName = new File(path).getParentFile().getName();
                    //判断Map集合中是否存在已经添加的文件夹信息
                    if (!map.containsKey(parentName)) {

                        //新增
                        ImageFolder folder = new ImageFolder();
                        // The map finds a folder by its last directory name, while newList keeps
                        // folders in first-seen order until sorting; two directories with the same
                        // name therefore share one folder.
                        folder.setFolderName(parentName);
                        map.put(parentName, folder);
                        newList.add(folder);
                    }

                    ImageFolder folder = map.get(parentName);
                    folder.getImageList().add(path);

                    //----------------------------------生成最新图片列表
                    if (lastestCount < 100) {
                        //新增
                        if (!map.containsKey("最新")) {
                            // Because rows arrive newest first, "最新" collects the first 100 paths;
                            // with 250 images it holds 100 and "全部" holds all 250.
                            ImageFolder false_folder = new ImageFolder();
                            false_folder.setFolderName("最新");
                            map.put("最新", false_folder);
                            newList.add(false_folder);
                        }

                        ImageFolder folder1 = map.get("最新");
                        folder1.getImageList().add(path);
                        lastestCount++;
                    }

                    // -------------------------------生成全部图片列表
                    //新增
                    if (!map.containsKey("全部")) {
                        // "全部" is created on the first row and marked checked, so it is the folder
                        // shown as selected at first; it receives every path.
                        ImageFolder num2Folder = new ImageFolder();
                        num2Folder.setFolderName("全部");
                        num2Folder.setChecked(true);
                        map.put("全部", num2Folder);
                        newList.add(num2Folder);
                    }

                    ImageFolder num2Folder = map.get("全部");
                    num2Folder.getImageList().add(path);
                }

                // 释放资源
                mCursor.close();

                // Sorting before the hand-off puts "全部" and then "最新" at the head of the list that
                // the handler and the folder panel use.
                Collections.sort(newList, new SpellComparator());

                //通知UI更新-------------------------------------------
                mHandler.obtainMessage(MSG_WHAT_SCAN_OK, newList).sendToTarget();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The button toggles the folder panel, and a click on the llFolder container also closes
        // it.
        if (id == R.id.btChangeFolder) {

            if (folderContainer.getVisibility() == View.VISIBLE) {
                folderPanelDismiss();
            } else {
                folderPanelShow();
            }

        } else if (id == R.id.llFolder) {
            folderPanelDismiss();

        } else if (id == R.id.btChangeDefinition) {
            // The item index is the clarity choice: 0 标清 is STANDARD, 1 高清 is HIGH, 2 原图 is
            // EXTREME; the switch sets both the level and the button label, and nothing here saves
            // the choice to preferences.
            new AlertDialog.Builder(this).setItems(new String[]{"标清", "高清", "原图"},
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            defination = BmpUtil.DefinationLevel.int2enum(which);
                            switch (which) {
                                case 0:
                                    defination = BmpUtil.DefinationLevel.STANDARD;
                                    btChangeDefinition.setText("标清");
                                    break;
                                case 1:
                                    defination = BmpUtil.DefinationLevel.HIGH;
                                    btChangeDefinition.setText("高清");
                                    break;
                                case 2:
                                    defination = BmpUtil.DefinationLevel.EXTREME;
                                    btChangeDefinition.setText("原图");
                                    break;
                            }
                        }
                    }).create().show();

        }
    }


    @Override
    public void onPicCountChange(int num) {
        // An explicit title from the intent wins; only a blank title is replaced by the selected
        // count, e.g. "已选择2张".
        if (StringUtil.isBlank(title))
            actionbar.setTittle("已选择" + num + "张");

        // Auto-finish fires only when the count equals maxCount exactly, whether the count comes
        // from the grid's callback, the first call in onCreate or a new camera photo.
        if (autoFinish && num == maxCount) {
            getDoneAndGetBack();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {

        // position indexes folderList directly, which holds because the handler gave the folder
        // adapter this same list.
        btChangeFolder.setText(folderList.get(position).getFolderName() + "  ◢");

        // Leaves exactly one folder checked, the tapped one.
        for (int i = 0; i < folderList.size(); i++) {
            if (i == position) {
                folderList.get(i).setChecked(true);
            } else {
                folderList.get(i).setChecked(false);
            }
        }
        folderAdapter.notifyDataSetChanged();

        // -------关闭选文件夹面
        folderPanelDismiss();

        // -------------------------------跳转到到对应相册的画面
        List<String> imageList = folderList.get(position).getImageList();
        // Switches the grid to the paths of the tapped folder.
        photoAdapter.setPathList(imageList);
        photoAdapter.notifyDataSetChanged();
    }

    private void folderPanelDismiss() {
        // Fades the container out and slides the list down 1000 pixels over 500 ms; fill-after
        // holds the list at that offset until folderPanelShow starts its own animation.
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(500);
        folderContainer.startAnimation(anim);
        TranslateAnimation anim2 = new TranslateAnimation(0, 0, 0, 1000);
        anim2.setDuration(500);
        anim2.setFillAfter(true);
        folderListView.startAnimation(anim2);

        folderContainer.setVisibility(View.GONE);
    }

    private void folderPanelShow() {
        // The container is made visible before the animations start, so the fade-in and the slide
        // up from DensityUtil.getHeight() to its place can be seen.
        folderContainer.setVisibility(View.VISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(500);
        folderContainer.startAnimation(anim);
        TranslateAnimation anim2 = new TranslateAnimation(0, 0, DensityUtil.getHeight(), 0);
        anim2.setFillAfter(true);
        anim2.setDuration(500);
        folderListView.startAnimation(anim2);
    }


    /**
     * 文件夹排序：全部、最新在前，其次相机和截图文件夹，其余按名称排序
     */
    class SpellComparator implements Comparator<ImageFolder> {

        @Override
        public int compare(ImageFolder o1, ImageFolder o2) {
            try {
                // Example: folders 全部, abc, Camera and 最新 sort as 全部, 最新, Camera, abc; a name
                // containing one of these substrings ranks before one that does not, earlier array
                // entries are tested first, and the remaining names compare with String.compareTo.
                String[] prioty = new String[]{"camera", "Camera", "Screenshots", "Screenshot", "ScreenShots"};
                String s1 = o1.getFolderName(), s2 = o2.getFolderName();
                if (s1.equals("全部"))
                    return -1;
                else if (s2.equals("全部"))
                    return 1;
                else if (s1.equals("最新"))
                    return -1;
                else if (s2.equals("最新"))
                    return 1;
                else {
                    for (int i = 0; i < prioty.length; i++) {
                        if (s1.contains(prioty[i])) return -1;
                        if (s2.contains(prioty[i])) return 1;
                    }
                    return s1.compareTo(s2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {
        // Rationale dialogs receive the pending request, whose proceed or cancel continues the
        // dispatcher's flow.
        PermissionsCheckerUtil.showAskPermisionDialog(this, AppConfig.getInstance().getAppName() + "未被授予相机权限，无法拍摄图片。", request);
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showRationaleForWriteStorage(final PermissionRequest request) {
        PermissionsCheckerUtil.showAskPermisionDialog(this, AppConfig.getInstance().getAppName() + "未被授予读取SD卡的权限，无法读取图片。", request);
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showDeniedForWriteStorage() {
        // Also used for never ask again through showNeverAskForWriteStorage, so both cases show
        // the same message.
        PermissionsCheckerUtil.showNoPermissionDialog(this, AppConfig.getInstance().getAppName() + "未被授予读取SD卡的权限，无法读取图片。");

    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showNeverAskForWriteStorage() {
        showDeniedForWriteStorage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The dispatcher maps the request code back to scanAndBuildFolderList or gotoCapture.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        ImgChooseActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void getDoneAndGetBack() {
        Intent it = new Intent();
        // The level is put as the enum, read first by getResultDefinationLevel; the paths go in a
        // nested Bundle under "pathList", the same layout initData accepts as a preselection.
        it.putExtra("defination", defination);
        Bundle b = new Bundle();
        b.putStringArrayList("pathList", selectedList);
        it.putExtra("bundle", b);
        this.finish(Activity.RESULT_OK, it);
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void gotoCapture() {
        // The limit is checked again here because the grid's camera button also reaches this
        // method.
        if (selectedList.size() >= maxCount) {
            ViewUtil.showToast(ImgChooseActivity.this, "你最多只能选择" + maxCount + "张图片");
        } else {
            if (AppUtil.hasSDCard()) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String name = "" + System.currentTimeMillis();
                // The name is the hash of the current millisecond time as a string plus ".jpg", in
                // the app temp path; String.hashCode can be negative, giving a name with a leading
                // minus sign.
                name = name.hashCode() + ".jpg";
                captureFile = new File(PathUtil.getAppTempPath() + name);
                // The camera app writes the photo to the URI passed as EXTRA_OUTPUT, which
                // PathUtil builds from captureFile.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, PathUtil.getUriSafety(captureFile));
                this.startActivityForResult(intent, REQUESTCODE_GOTO_CAMERA);
            } else {
                ViewUtil.showToast(ImgChooseActivity.this, "没有SD存储卡，无法完成拍摄");
            }
        }
    }

    /**
     * Passed to the grid adapter; every camera tap goes through the permission check before
     * gotoCapture.
     */
    View.OnClickListener onCameraClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ImgChooseActivityPermissionsDispatcher.gotoCaptureWithCheck(ImgChooseActivity.this);
        }
    };


    /**
     * Rescans on every restart. Each scan builds a new folder list that replaces folderList, and
     * the call goes through the permission check.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ImgChooseActivityPermissionsDispatcher.scanAndBuildFolderListWithCheck(this);
    }
}
