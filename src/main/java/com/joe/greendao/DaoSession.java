package com.joe.greendao;

import com.teldeto.enterprisep.model.bean.ABlackListModel;
import com.teldeto.enterprisep.model.bean.AlarmDatabaseDB;
import com.teldeto.enterprisep.model.bean.AppBlackList;
import com.teldeto.enterprisep.model.bean.CallLogModel;
import com.teldeto.enterprisep.model.bean.ClueModel;
import com.teldeto.enterprisep.model.bean.CompanySetting;
import com.teldeto.enterprisep.model.bean.CustomerCacheModel;
import com.teldeto.enterprisep.model.bean.CustomerModel;
import com.teldeto.enterprisep.model.bean.CustomerSynchroModel;
import com.teldeto.enterprisep.model.bean.LoginModel;
import com.teldeto.enterprisep.model.bean.NextContactModel;
import com.teldeto.enterprisep.model.bean.PhoneConfig;
import com.teldeto.enterprisep.model.bean.PushCallMessage;
import com.teldeto.enterprisep.model.bean.RecordModel;
import com.teldeto.enterprisep.model.bean.Redmi5ACallModel;
import com.teldeto.enterprisep.model.bean.ScreenLockJson;
import com.teldeto.enterprisep.model.bean.SerialCallModel;
import com.teldeto.enterprisep.model.bean.UnCommitedCallResult;
import com.teldeto.enterprisep.model.bean.VoiceLuyinModel;
import com.teldeto.enterprisep.module_phone.addressBook.bean.LLAddressBookDB;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per table. Each is cloned from the caller's map, so the identity scope set up
     * below belongs to this session's copy and the map entries stay untouched.
     */
    private final DaoConfig lLAddressBookDBDaoConfig;
    private final DaoConfig alarmDatabaseDBDaoConfig;
    private final DaoConfig pushCallMessageDaoConfig;
    private final DaoConfig customerCacheModelDaoConfig;
    private final DaoConfig aBlackListModelDaoConfig;
    private final DaoConfig voiceLuyinModelDaoConfig;
    private final DaoConfig companySettingDaoConfig;
    private final DaoConfig redmi5ACallModelDaoConfig;
    private final DaoConfig callLogModelDaoConfig;
    private final DaoConfig clueModelDaoConfig;
    private final DaoConfig customerModelDaoConfig;
    private final DaoConfig nextContactModelDaoConfig;
    private final DaoConfig appBlackListDaoConfig;
    private final DaoConfig customerSynchroModelDaoConfig;
    private final DaoConfig loginModelDaoConfig;
    private final DaoConfig unCommitedCallResultDaoConfig;
    private final DaoConfig screenLockJsonDaoConfig;
    private final DaoConfig phoneConfigDaoConfig;
    private final DaoConfig recordModelDaoConfig;
    private final DaoConfig serialCallModelDaoConfig;

    private final LLAddressBookDBDao lLAddressBookDBDao;
    private final AlarmDatabaseDBDao alarmDatabaseDBDao;
    private final PushCallMessageDao pushCallMessageDao;
    private final CustomerCacheModelDao customerCacheModelDao;
    private final ABlackListModelDao aBlackListModelDao;
    private final VoiceLuyinModelDao voiceLuyinModelDao;
    private final CompanySettingDao companySettingDao;
    private final Redmi5ACallModelDao redmi5ACallModelDao;
    private final CallLogModelDao callLogModelDao;
    private final ClueModelDao clueModelDao;
    private final CustomerModelDao customerModelDao;
    private final NextContactModelDao nextContactModelDao;
    private final AppBlackListDao appBlackListDao;
    private final CustomerSynchroModelDao customerSynchroModelDao;
    private final LoginModelDao loginModelDao;
    private final UnCommitedCallResultDao unCommitedCallResultDao;
    private final ScreenLockJsonDao screenLockJsonDao;
    private final PhoneConfigDao phoneConfigDao;
    private final RecordModelDao recordModelDao;
    private final SerialCallModelDao serialCallModelDao;

    /**
     * daoConfigMap must hold an entry for every DAO class used below. A missing entry makes get
     * return null, and the clone call then throws NullPointerException before the session exists.
     * The same identity scope type applies to all twenty tables.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Clone first, then init the scope on the copy. Initing the map's config directly would
        // tie one cache to every session built from that map.
        lLAddressBookDBDaoConfig = daoConfigMap.get(LLAddressBookDBDao.class).clone();
        lLAddressBookDBDaoConfig.initIdentityScope(type);

        alarmDatabaseDBDaoConfig = daoConfigMap.get(AlarmDatabaseDBDao.class).clone();
        alarmDatabaseDBDaoConfig.initIdentityScope(type);

        pushCallMessageDaoConfig = daoConfigMap.get(PushCallMessageDao.class).clone();
        pushCallMessageDaoConfig.initIdentityScope(type);

        customerCacheModelDaoConfig = daoConfigMap.get(CustomerCacheModelDao.class).clone();
        customerCacheModelDaoConfig.initIdentityScope(type);

        aBlackListModelDaoConfig = daoConfigMap.get(ABlackListModelDao.class).clone();
        aBlackListModelDaoConfig.initIdentityScope(type);

        voiceLuyinModelDaoConfig = daoConfigMap.get(VoiceLuyinModelDao.class).clone();
        voiceLuyinModelDaoConfig.initIdentityScope(type);

        companySettingDaoConfig = daoConfigMap.get(CompanySettingDao.class).clone();
        companySettingDaoConfig.initIdentityScope(type);

        redmi5ACallModelDaoConfig = daoConfigMap.get(Redmi5ACallModelDao.class).clone();
        redmi5ACallModelDaoConfig.initIdentityScope(type);

        callLogModelDaoConfig = daoConfigMap.get(CallLogModelDao.class).clone();
        callLogModelDaoConfig.initIdentityScope(type);

        clueModelDaoConfig = daoConfigMap.get(ClueModelDao.class).clone();
        clueModelDaoConfig.initIdentityScope(type);

        customerModelDaoConfig = daoConfigMap.get(CustomerModelDao.class).clone();
        customerModelDaoConfig.initIdentityScope(type);

        nextContactModelDaoConfig = daoConfigMap.get(NextContactModelDao.class).clone();
        nextContactModelDaoConfig.initIdentityScope(type);

        appBlackListDaoConfig = daoConfigMap.get(AppBlackListDao.class).clone();
        appBlackListDaoConfig.initIdentityScope(type);

        customerSynchroModelDaoConfig = daoConfigMap.get(CustomerSynchroModelDao.class).clone();
        customerSynchroModelDaoConfig.initIdentityScope(type);

        loginModelDaoConfig = daoConfigMap.get(LoginModelDao.class).clone();
        loginModelDaoConfig.initIdentityScope(type);

        unCommitedCallResultDaoConfig = daoConfigMap.get(UnCommitedCallResultDao.class).clone();
        unCommitedCallResultDaoConfig.initIdentityScope(type);

        screenLockJsonDaoConfig = daoConfigMap.get(ScreenLockJsonDao.class).clone();
        screenLockJsonDaoConfig.initIdentityScope(type);

        phoneConfigDaoConfig = daoConfigMap.get(PhoneConfigDao.class).clone();
        phoneConfigDaoConfig.initIdentityScope(type);

        recordModelDaoConfig = daoConfigMap.get(RecordModelDao.class).clone();
        recordModelDaoConfig.initIdentityScope(type);

        serialCallModelDaoConfig = daoConfigMap.get(SerialCallModelDao.class).clone();
        serialCallModelDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because each DAO takes its config
        // at construction. Passing this links each DAO back to this session.
        lLAddressBookDBDao = new LLAddressBookDBDao(lLAddressBookDBDaoConfig, this);
        alarmDatabaseDBDao = new AlarmDatabaseDBDao(alarmDatabaseDBDaoConfig, this);
        pushCallMessageDao = new PushCallMessageDao(pushCallMessageDaoConfig, this);
        customerCacheModelDao = new CustomerCacheModelDao(customerCacheModelDaoConfig, this);
        aBlackListModelDao = new ABlackListModelDao(aBlackListModelDaoConfig, this);
        voiceLuyinModelDao = new VoiceLuyinModelDao(voiceLuyinModelDaoConfig, this);
        companySettingDao = new CompanySettingDao(companySettingDaoConfig, this);
        redmi5ACallModelDao = new Redmi5ACallModelDao(redmi5ACallModelDaoConfig, this);
        callLogModelDao = new CallLogModelDao(callLogModelDaoConfig, this);
        clueModelDao = new ClueModelDao(clueModelDaoConfig, this);
        customerModelDao = new CustomerModelDao(customerModelDaoConfig, this);
        nextContactModelDao = new NextContactModelDao(nextContactModelDaoConfig, this);
        appBlackListDao = new AppBlackListDao(appBlackListDaoConfig, this);
        customerSynchroModelDao = new CustomerSynchroModelDao(customerSynchroModelDaoConfig, this);
        loginModelDao = new LoginModelDao(loginModelDaoConfig, this);
        unCommitedCallResultDao = new UnCommitedCallResultDao(unCommitedCallResultDaoConfig, this);
        screenLockJsonDao = new ScreenLockJsonDao(screenLockJsonDaoConfig, this);
        phoneConfigDao = new PhoneConfigDao(phoneConfigDaoConfig, this);
        recordModelDao = new RecordModelDao(recordModelDaoConfig, this);
        serialCallModelDao = new SerialCallModelDao(serialCallModelDaoConfig, this);

        // Maps each entity class to its DAO, so the session's entity-based insert, load, update
        // and delete calls reach the right table. Each entity class is registered exactly once. A
        // new table must be added in four places: config field and clone, DAO field and
        // constructor call, registerDao, and clear().
        registerDao(LLAddressBookDB.class, lLAddressBookDBDao);
        registerDao(AlarmDatabaseDB.class, alarmDatabaseDBDao);
        registerDao(PushCallMessage.class, pushCallMessageDao);
        registerDao(CustomerCacheModel.class, customerCacheModelDao);
        registerDao(ABlackListModel.class, aBlackListModelDao);
        registerDao(VoiceLuyinModel.class, voiceLuyinModelDao);
        registerDao(CompanySetting.class, companySettingDao);
        registerDao(Redmi5ACallModel.class, redmi5ACallModelDao);
        registerDao(CallLogModel.class, callLogModelDao);
        registerDao(ClueModel.class, clueModelDao);
        registerDao(CustomerModel.class, customerModelDao);
        registerDao(NextContactModel.class, nextContactModelDao);
        registerDao(AppBlackList.class, appBlackListDao);
        registerDao(CustomerSynchroModel.class, customerSynchroModelDao);
        registerDao(LoginModel.class, loginModelDao);
        registerDao(UnCommitedCallResult.class, unCommitedCallResultDao);
        registerDao(ScreenLockJson.class, screenLockJsonDao);
        registerDao(PhoneConfig.class, phoneConfigDao);
        registerDao(RecordModel.class, recordModelDao);
        registerDao(SerialCallModel.class, serialCallModelDao);
    }
    
    /**
     * Empties the identity scope of every table, so later reads build fresh objects from the
     * database instead of returning cached ones. Objects already handed out keep their current
     * field values. A table left out of this list keeps its cache across clear().
     */
    public void clear() {
        lLAddressBookDBDaoConfig.clearIdentityScope();
        alarmDatabaseDBDaoConfig.clearIdentityScope();
        pushCallMessageDaoConfig.clearIdentityScope();
        customerCacheModelDaoConfig.clearIdentityScope();
        aBlackListModelDaoConfig.clearIdentityScope();
        voiceLuyinModelDaoConfig.clearIdentityScope();
        companySettingDaoConfig.clearIdentityScope();
        redmi5ACallModelDaoConfig.clearIdentityScope();
        callLogModelDaoConfig.clearIdentityScope();
        clueModelDaoConfig.clearIdentityScope();
        customerModelDaoConfig.clearIdentityScope();
        nextContactModelDaoConfig.clearIdentityScope();
        appBlackListDaoConfig.clearIdentityScope();
        customerSynchroModelDaoConfig.clearIdentityScope();
        loginModelDaoConfig.clearIdentityScope();
        unCommitedCallResultDaoConfig.clearIdentityScope();
        screenLockJsonDaoConfig.clearIdentityScope();
        phoneConfigDaoConfig.clearIdentityScope();
        recordModelDaoConfig.clearIdentityScope();
        serialCallModelDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session. It is created
     * once in the constructor and never replaced.
     */
    public LLAddressBookDBDao getLLAddressBookDBDao() {
        return lLAddressBookDBDao;
    }

    public AlarmDatabaseDBDao getAlarmDatabaseDBDao() {
        return alarmDatabaseDBDao;
    }

    public PushCallMessageDao getPushCallMessageDao() {
        return pushCallMessageDao;
    }

    public CustomerCacheModelDao getCustomerCacheModelDao() {
        return customerCacheModelDao;
    }

    public ABlackListModelDao getABlackListModelDao() {
        return aBlackListModelDao;
    }

    public VoiceLuyinModelDao getVoiceLuyinModelDao() {
        return voiceLuyinModelDao;
    }

    public CompanySettingDao getCompanySettingDao() {
        return companySettingDao;
    }

    public Redmi5ACallModelDao getRedmi5ACallModelDao() {
        return redmi5ACallModelDao;
    }

    public CallLogModelDao getCallLogModelDao() {
        return callLogModelDao;
    }

    public ClueModelDao getClueModelDao() {
        return clueModelDao;
    }

    public CustomerModelDao getCustomerModelDao() {
        return customerModelDao;
    }

    public NextContactModelDao getNextContactModelDao() {
        return nextContactModelDao;
    }

    public AppBlackListDao getAppBlackListDao() {
        return appBlackListDao;
    }

    public CustomerSynchroModelDao getCustomerSynchroModelDao() {
        return customerSynchroModelDao;
    }

    public LoginModelDao getLoginModelDao() {
        return loginModelDao;
    }

    public UnCommitedCallResultDao getUnCommitedCallResultDao() {
        return unCommitedCallResultDao;
    }

    public ScreenLockJsonDao getScreenLockJsonDao() {
        return screenLockJsonDao;
    }

    public PhoneConfigDao getPhoneConfigDao() {
        return phoneConfigDao;
    }

    public RecordModelDao getRecordModelDao() {
        return recordModelDao;
    }

    public SerialCallModelDao getSerialCallModelDao() {
        return serialCallModelDao;
    }

}
