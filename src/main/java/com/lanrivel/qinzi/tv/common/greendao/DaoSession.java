/*
 * Holds the DAOs for one greenDAO session. The constructor clones the VideoInfoBeanDao config from
 * the master's map and gives it this session's identity scope. It then registers the DAO for
 * VideoInfoBean, so generic session calls taking an entity are routed to it.
 */
package com.lanrivel.qinzi.tv.common.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.lanrivel.qinzi.tv.bean.VideoInfoBean;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig videoInfoBeanDaoConfig;

    private final VideoInfoBeanDao videoInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same master map.
        videoInfoBeanDaoConfig = daoConfigMap.get(VideoInfoBeanDao.class).clone();
        videoInfoBeanDaoConfig.initIdentityScope(type);

        videoInfoBeanDao = new VideoInfoBeanDao(videoInfoBeanDaoConfig, this);

        registerDao(VideoInfoBean.class, videoInfoBeanDao);
    }

    public VideoInfoBeanDao getVideoInfoBeanDao() {
        return videoInfoBeanDao;
    }

}
