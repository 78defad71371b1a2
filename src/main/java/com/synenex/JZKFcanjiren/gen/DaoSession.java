/*
 * Binds the greenDAO data-access objects for push messages and user info to one database session.
 * The constructor clones each DAO's config from the shared map and gives the clone an identity
 * scope of the requested type. It then creates the DAOs on those configs and registers each one
 * under its entity class, so the base session can route generic entity calls to the right DAO.
 * clear() empties both identity scopes.
 */
package com.synenex.JZKFcanjiren.gen;

import com.synenex.JZKFcanjiren.Bean.PushMessageBean;
import com.synenex.JZKFcanjiren.Bean.UserInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final PushMessageBeanDao pushMessageBeanDao;
    private final UserInfoDao userInfoDao;

    private final DaoConfig pushMessageBeanDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, separate from other sessions built
        // from the same map. A map without this DAO class fails here with a NullPointerException.
        pushMessageBeanDaoConfig = daoConfigMap.get(PushMessageBeanDao.class).clone();
        pushMessageBeanDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        pushMessageBeanDao = new PushMessageBeanDao(pushMessageBeanDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        registerDao(PushMessageBean.class, pushMessageBeanDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    /**
     * Drops only the cached entity instances. Database rows are untouched, so the next load builds
     * fresh objects from the stored data.
     */
    public void clear() {
        pushMessageBeanDaoConfig.getIdentityScope().clear();
        userInfoDaoConfig.getIdentityScope().clear();
    }

    public PushMessageBeanDao getPushMessageBeanDao() {
        return pushMessageBeanDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
