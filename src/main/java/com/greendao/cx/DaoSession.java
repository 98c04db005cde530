/*
 * Gives one session its own DCBeanDao. The config registered by DaoMaster is cloned, so the
 * identity scope chosen here belongs to this session alone.
 */
package com.greendao.cx;

import com.pelritec.internal.DCBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig dCBeanDaoConfig;

    private final DCBeanDao dCBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the shared config in DaoMaster untouched; calling initIdentityScope on
        // the shared one would mix caches across sessions.
        dCBeanDaoConfig = daoConfigMap.get(DCBeanDao.class).clone();
        dCBeanDaoConfig.initIdentityScope(type);

        dCBeanDao = new DCBeanDao(dCBeanDaoConfig, this);

        registerDao(DCBean.class, dCBeanDao);
    }

    public void clear() {
        // Empties only the entity cache; the rows in the database stay.
        dCBeanDaoConfig.clearIdentityScope();
    }
}
