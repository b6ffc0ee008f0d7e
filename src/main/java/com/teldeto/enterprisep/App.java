/*
 * Sets up process-wide state when the app starts: it opens the greenDAO database, restores the
 * saved login user from it, initialises the map, HTTP, one-key login, X5 web kernel, push and
 * image-loading libraries, and starts the time and login-expiry services. The public static fields
 * act as globals that other classes read and write, so database setup must finish before anything
 * queries daoSession or loginUser. Logging out runs the reverse path: exitLoginP unbinds the push
 * alias, resets loginUser, clears the tables and app data on a background thread, then finishes
 * all activities and opens the login screen.
 */
package com.teldeto.enterprisep;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.joe.greendao.DaoMaster;
import com.joe.greendao.DaoSession;
import com.joe.greendao.JoeOpenHelper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.smtt.sdk.QbSdk;
import com.xuexiang.xpush.XPush;
import com.xuexiang.xpush.umeng.UMengPushClient;
import com.xuexiang.xpush.xiaomi.XiaoMiPushClient;
import com.yanzhenjie.nohttp.NoHttp;
import com.teldeto.enterprisep.common.refactCode.AppRefactCodeUtils;
import com.teldeto.enterprisep.common.tools.CacheManager;
import com.teldeto.enterprisep.common.utils.ActivityFidManager;
import com.teldeto.enterprisep.common.utils.DataCleanManager;
import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.PhoneUtil;
import com.teldeto.enterprisep.common.utils.SendBroadcast;
import com.teldeto.enterprisep.common.utils.TextUtil;
import com.teldeto.enterprisep.model.bean.CallModel;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.model.response.ChannlInfo;
import com.teldeto.enterprisep.module.activity.main.MainActivity;
import com.teldeto.enterprisep.module.shipin.roomview.RoomActivity;
import com.teldeto.enterprisep.module_phone.activity.PLoginActivity;
import com.teldeto.enterprisep.module_phone.service.TimeSystemService;
import com.teldeto.enterprisep.module_phone.service.VerifyLoginExpireService;
import com.teldeto.enterprisep.push.CustomPushReceiver;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.xutils.x;

public class App extends Application {
    public static CallModel model = new CallModel();
    /**
     * Starts as an empty LoginModel and is replaced in onCreate only by a stored user with a
     * non-blank id; exitLoginP resets it to a fresh empty instance rather than null, so a
     * logged-in check tests getId(), not the reference.
     */
    public static LoginModel loginUser = new LoginModel();
    public static Application instance;
    @SuppressLint("StaticFieldLeak")
    public static RoomActivity roomActivity;
    public static SQLiteDatabase mSQLHelper;

    public static Context mContext;
    public static DaoSession daoSession;
    public static Database db;
    public static BroadcastReceiver mScreenLightReceiver;
    public static long lastClickTime = 0;
    public static String channelName;
    public static String channelId;
    public static String name;
    public static String mMsg_Id;
    public static boolean isxiala;
    public static String yonghuweizhi;
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        L.e("processName : " + getCurrentProcessName() + " ***App--onCreate*** " + Build.VERSION.SDK_INT);

        L.e("主进程...");
        mContext = getApplicationContext();

        // Must run before the user query below, because it creates daoSession.
        initDatabase();
        x.Ext.init(this);
        L.e("db-version : 115");
        L.e("databaseNeedUpdate? : " + CacheManager.getDatabase());

        // 用户信息
        LoginModel user = daoSession.getLoginModelDao().queryBuilder().unique();
        if (user != null && TextUtil.isNotBlank(user.getId())) {
            loginUser = user;
        }

        // 百度地图
        NoHttp.initialize(this);
        SDKInitializer.initialize(getApplicationContext());
        // Sets BD09LL as the map SDK's coordinate type, so the location request on the next line
        // is made after that setting.
        SDKInitializer.setCoordType(CoordType.BD09LL);
        PhoneUtil.getInstance(this).getLatitudeAndLongitude();
        registerSceenLightBroadcast();

        // Both services are started on every process start, whether or not a user is logged in.
        verifyLoginServiceStart();

        // Cached channel info overrides the fixed defaults below; with no cache the three fields
        // stay null and all fall back.
        ChannlInfo channlInfo = CacheManager.getChannelInfo();
        if (channlInfo != null) {
            channelName = channlInfo.getData().getShorterName();
            name = channlInfo.getData().getName();
            channelId = channlInfo.getData().getChannelCode();
        }
        // Each field falls back on its own, e.g. a cached name with a blank shorter name keeps the
        // name but gets the default short name.
        channelName = TextUtil.isNotBlank(channelName) ? channelName : "示例";
        name = TextUtil.isNotBlank(name) ? name : "示例企业";
        channelId = TextUtil.isNotBlank(channelId) ? channelId : "TELDETO_PHONE";
        initTpsService();
        // The init result is only logged, so a failing code does not stop startup.
        OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Log.e("VVV", "初始化code=" + code + "result==" + result);
            }
        });
        // Runs after loginUser is restored, because initPush binds the push alias from it.
        initPush();
        initImageLoader();
    }

    /**
     * 初始化友盟推送
     */
    private void initPush() {
        // The UMeng setup runs before XPush.init, which is given the UMeng and Xiaomi clients.
        AppRefactCodeUtils.umengInit(this);
        XPush.debug(false);
        XPush.init(this, new UMengPushClient(), new XiaoMiPushClient());
        //新版api 支持8.0推送
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            XPush.registerPushReceiver(new CustomPushReceiver());

        //注册推送
        XPush.register();
        // The alias is the user id, so a push can target this user; with no logged-in user nothing
        // is bound.
        if (loginUser != null && !TextUtils.isEmpty(loginUser.getId()))
            XPush.bindAlias(loginUser.getId());    //绑定别名
    }

    private void initTpsService() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                L.e("app onViewInitFinished is " + arg0);
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5內核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void verifyLoginServiceStart() {
        /**
         * 开启时间监控器
         */
        startService(new Intent(this, TimeSystemService.class));
        /**
         * 开启登录验证器
         */
        startService(new Intent(this, VerifyLoginExpireService.class));
    }

    // 点亮屏幕时启动登录验证服务
    private void registerSceenLightBroadcast() {
        // Kept in a static field so onTerminate can unregister the same instance.
        mScreenLightReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                VerifyLoginExpireService.startSelf(App.this);
            }
        };

        // ACTION_SCREEN_ON is only delivered to receivers registered at runtime, which is why it
        // is registered here rather than in the manifest; each screen-on asks the expiry service
        // to check again.
        registerReceiver(mScreenLightReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    @Override
    public void onTerminate() {
        if (mScreenLightReceiver != null) {
            unregisterReceiver(mScreenLightReceiver);
        }
        super.onTerminate();
    }

    private void initImageLoader() {
        // Three loader threads below normal priority, a 4 MB (4 * 1024 * 1024 = 4,194,304 bytes)
        // LRU memory cache that keeps one size per image, and a 30 MB disk cache with MD5-hashed
        // file names; LIFO order loads the most recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(30 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 分包
     *
     * @param context
     */
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex.install must run here, before onCreate, so that classes in secondary dex files
        // can be loaded during the library setup in onCreate.
        MultiDex.install(this);
    }

    public static synchronized Application getInstance() {
        // Returns the instance set in onCreate; if called before that, it falls back to a new
        // plain Application.
        if (instance == null) instance = new Application();
        return instance;
    }

    public void initDatabase() {
        JoeOpenHelper helper = new JoeOpenHelper(this, "yunkeenterprise-db");
        // mSQLHelper and db come from the same helper, so raw SQLite access and the DAO session
        // use one database file.
        mSQLHelper = helper.getReadableDatabase();

        // Makes greenDAO query builders log each SQL statement together with its bound values.
        QueryBuilder.LOG_SQL = true;
        QueryBuilder.LOG_VALUES = true;

        db = helper.getWritableDb();
        // One session is created per process and shared through the static field and
        // getDaoSession.
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    private String getCurrentProcessName() {
        // Scans the running processes for this pid; the name stays empty if none matches. It is
        // used only in the startup log line.
        int currentPid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == currentPid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public static Context getmContext() {
        return mContext;
    }

    /**
     * 退出登录
     */
    public static void exitLoginP() {
        // The alias is unbound while loginUser still holds the id, which is why this comes before
        // the reset.
        if (loginUser != null && !TextUtils.isEmpty(loginUser.getId()))
            XPush.unBindAlias(loginUser.getId());
        loginUser = new LoginModel();
        // Table clearing and data wiping run off the main thread, so they may still be running
        // when the login screen opens below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                clearDataBase();
                SendBroadcast.unBind(mContext);
                DataCleanManager.cleanApplicationData(mContext);
            }
        }).start();
        TimeSystemService.stopDingshi();
        finishWithLogin(mContext);
    }

    // 结束所有 activity 并进入登录界面
    public static void finishWithLogin(Context context) {
        ActivityFidManager.finishAll();

        Intent it = new Intent(context, PLoginActivity.class);
        // NEW_TASK is needed because context may be the application context, which cannot start an
        // activity without it.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    private static void clearDataBase() {
        // TODO: 新加表需要在此添加删除表数据
        daoSession.getCallLogModelDao().deleteAll();
        daoSession.getCustomerModelDao().deleteAll();
        daoSession.getCustomerSynchroModelDao().deleteAll();
        daoSession.getLoginModelDao().deleteAll();
        daoSession.getRecordModelDao().deleteAll();
        daoSession.getSerialCallModelDao().deleteAll();
        daoSession.getAlarmDatabaseDBDao().deleteAll();
        daoSession.getRedmi5ACallModelDao().deleteAll();
        daoSession.getPhoneConfigDao().deleteAll();
        daoSession.getCompanySettingDao().deleteAll();
        daoSession.getUnCommitedCallResultDao().deleteAll();
        daoSession.getPushCallMessageDao().deleteAll();
        daoSession.getScreenLockJsonDao().deleteAll();
        daoSession.getCustomerCacheModelDao().deleteAll();
        daoSession.getAppBlackListDao().deleteAll();
        daoSession.getVoiceLuyinModelDao().deleteAll();
    }

    /**
     * 退出主页面
     *
     * @param main
     */
    public static void exitMain(Activity main) {
        // Finishes every activity tracked by ActivityFidManager, then starts MainActivity with
        // main as the launching activity.
        ActivityFidManager.finishAll();
        ActivityFidManager.start(main, MainActivity.class);
    }

}
