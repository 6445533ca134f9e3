/*
 * Application class that, only in the app's main process, sets up the help-desk chat, push,
 * sharing, camera, map and image-loading libraries. It then holds app-wide session data (current
 * account, version info, class id) for other code through the static getInstance. The instance is
 * assigned only inside that main-process branch, so getInstance returns null in any other process
 * the app runs. The image loader is configured with an LRU disk cache and a small memory cache.
 */
package com.bramevia.tea.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.anenn.core.CoreConfig;
import com.anenn.core.utils.ToastUtil;
import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.socks.library.KLog;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.videogo.openapi.EZOpenSDK;
import com.bramevia.tea.account.SharedPrefs;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.VersionModel;
import com.bramevia.tea.utils.AppInitializer;
import com.bramevia.tea.utils.ImageLoaderUtils;

import java.io.File;

public class ClientApplication extends MultiDexApplication{

    /**
     * Stays null until main-process onCreate assigns it, and in secondary processes it is never
     * assigned.
     */
    private static ClientApplication instance;
    private Account account;//当前家长或老师帐号信息
    private VersionModel version;
    public static String picsPath;//sd卡路径（存放缓存图片）
    /**
     * Public, so it can be read or written directly as well as through the getter and setter; it
     * is 0 until set.
     */
    public int classId;//班级id

    public static final ClientApplication getInstance() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // 防止共享模式下app初始化逻辑重复执行
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Android can start the same Application class in extra processes of the app. Only the
        // process whose name equals the package name and whose pid is this one counts as main, so
        // the SDK setup below runs once.
        boolean isMainApp = false;
        for (ActivityManager.RunningAppProcessInfo pi : am.getRunningAppProcesses()) {
            if (pi.processName.equals(getPackageName()) && pi.pid == android.os.Process.myPid()
                    ) {
                // main app process
                isMainApp = true;
                break;
            }
        }
        // Every other process skips all of the setup below, including the assignment of instance.
        if (isMainApp) {

            ChatClient.Options options = new ChatClient.Options();
            options.setAppkey("YOUR_KEFU_APP_KEY");
            options.setTenantId("YOUR_KEFU_TENANT_ID");
            // The options must carry the app key and tenant id before init is called.
            ChatClient.getInstance().init(this, options);

            JPushInterface.setDebugMode(true); 	//设置开启日志,发布时请关闭日志
            JPushInterface.init(this);     		//初始化 JPush

            UIProvider.getInstance().init(this);

            SharedPrefs.init(this);
            AppInitializer.init(this);
            KLog.init(false);
            ToastUtil.init(this);
            CoreConfig.init(this);
            // This is assigned only after the earlier SDK and utility inits have run, so
            // getInstance still returns null while they execute.
            instance = this;
            // Reads the stored token once; see SessionManager.init.
            SessionManager.getInstance().init(this);

            EZOpenSDK.showSDKLog(true);
            EZOpenSDK.initLib(this, "YOUR_EZVIZ_APP_KEY", "");

            ImageLoaderUtils.getImageLoader(getApplicationContext());
            // Only computes the picsPath string. The image loader below uses its own directory,
            // from StorageUtils, not picsPath.
            initialPath();
            setupImageLoader();

            // The flavor picks the Umeng key and WeChat credentials. The QQ settings are identical
            // in both branches.
            if (AppFlavor.isParentApk()) {
                //使用家长的友盟key
                UMConfigure.init(this, "YOUR_PARENT_UMENG_APP_KEY", "ymj",
                        UMConfigure.DEVICE_TYPE_PHONE, null);
                PlatformConfig.setWeixin("YOUR_PARENT_WEIXIN_APP_ID", "YOUR_PARENT_WEIXIN_APP_SECRET");
                PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
            } else {
                //使用老师的友盟key
                UMConfigure.init(this, "YOUR_TEACHER_UMENG_APP_KEY", "ymj",
                        UMConfigure.DEVICE_TYPE_PHONE, null);

                //设置分享到微信的app信息
                PlatformConfig.setWeixin("YOUR_TEACHER_WEIXIN_APP_ID", "YOUR_TEACHER_WEIXIN_APP_SECRET");
                //配置QQ
                PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

            }
            // Called after PlatformConfig has been filled in for the chosen flavor.
            UMShareAPI.get(this);

            //百度地图
            SDKInitializer.initialize(getApplicationContext());
        }
    }

    //获取/设置 当前帐号
    public Account getAccount() {
        return account;
    }
    public void setAccount(Account account) {
        this.account = account;
    }

    /**
     * 图片加载初始化
     */
    private void setupImageLoader() {
        // Passes the application context, so the global ImageLoader never keeps a reference to an
        // activity.
        initImageLoader( getApplicationContext());
    }
    public void initImageLoader(Context context) {
        // Resolves a "/zhixing/pics/" directory under the app's own cache location and creates it
        // if it is missing.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                "/zhixing/pics/");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        com.nostra13.universalimageloader.cache.disc.DiskCache diskCache;
        try {
            // Caps the cache at 200 * 1024 * 1024 = 209,715,200 bytes and 1000 files, naming
            // cached files by the hash code of the image URI. If this constructor throws
            // IOException, the builder gets null instead.
            diskCache = new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(cacheDir, null,
                    new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator(),
                    200 * 1024 * 1024, 1000);
        } catch (java.io.IOException e) {
            diskCache = null; // 由配置的大小与数量限制创建默认缓存
        }
        // Images are decoded at most 480x800 for memory and for the disk cache. Three loader
        // threads run one step below normal priority and take tasks in FIFO order. Only one size
        // per image is kept in memory, in a 4 MB LRU cache.
        ImageLoaderConfiguration imageLoaderConfiguration = new  ImageLoaderConfiguration.Builder(
                context)
                .memoryCacheExtraOptions(480,800)
                .diskCacheExtraOptions(480, 800, null)
                .threadPoolSize(3)
                .threadPriority(Thread.NORM_PRIORITY - 1)// 设置加载线程的优先级
                .tasksProcessingOrder(QueueProcessingType.FIFO)	//设置图片下载和显示的工作队列排序
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(4 * 1024 * 1024)) // 你可以通过自己的内存缓存实现
                .memoryCacheSize(4 * 1024 * 1024)// 内存缓存的最大值
                .memoryCacheSizePercentage(13)
                .diskCache(diskCache) // 可以自定义缓存路径
                .diskCacheSize(200*1024*1024) // 200M SD卡最大使用内存 1 Mb = 1048576 bytes
                .diskCacheFileCount(1000) // 可以缓存的文件数量
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator())
                .imageDownloader(new BaseImageDownloader(context))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .build();
        // Installs the configuration on the process-wide ImageLoader singleton that the rest of
        // the app loads images through.
        ImageLoader.getInstance().init(imageLoaderConfiguration);
    }
    /**
     * 获取sd卡路径（存放图片）
     */
    public void initialPath(){
        // When external storage is mounted, the path is its root plus "/zhixing/pics/"; otherwise
        // it is the internal cache directory plus the same suffix. No directory is created here.
        if( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ){
            picsPath=Environment.getExternalStorageDirectory()+"/zhixing/pics/";
        }
        else {
            picsPath=getCacheDir().toString()+"/zhixing/pics/";
        }
    }
    //获取/设置班级Id
    public void setClassId(int classId) {
        this.classId = classId;
    }
    public int getClassId() {
        return this.classId;
    }

    /**
     * 版本信息
     */
    public VersionModel getVersion() {
        // Null until some caller stores the version info with setVersion.
        return version;
    }

    public void setVersion(VersionModel version) {
        this.version = version;
    }
}
