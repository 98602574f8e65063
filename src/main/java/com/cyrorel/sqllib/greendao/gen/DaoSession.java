/*
 * Builds one session over a Database that holds one DAO for each of the seventeen entity types.
 * The constructor handles each type the same way: it clones the type's DaoConfig from the shared
 * map, sets up an identity scope of the requested kind on that clone, builds the DAO from the
 * clone and this session, and registers the DAO under its entity class with AbstractDaoSession.
 * clear() empties the identity scopes of all seventeen configs. The getters hand out the DAO
 * instances created in the constructor, so every caller of one session shares the same DAOs and
 * cached entities.
 */
package com.cyrorel.sqllib.greendao.gen;

import com.cyrorel.sqllib.bean.ActionBean;
import com.cyrorel.sqllib.bean.ActionDoneBean;
import com.cyrorel.sqllib.bean.ActionRepeatBean;
import com.cyrorel.sqllib.bean.ActionSubBean;
import com.cyrorel.sqllib.bean.ActionTimeBean;
import com.cyrorel.sqllib.bean.AttatchBean;
import com.cyrorel.sqllib.bean.ContactBean;
import com.cyrorel.sqllib.bean.ContextBean;
import com.cyrorel.sqllib.bean.DoubanbookBean;
import com.cyrorel.sqllib.bean.FirstBean;
import com.cyrorel.sqllib.bean.FolderBean;
import com.cyrorel.sqllib.bean.PerspectiveBean;
import com.cyrorel.sqllib.bean.ProjectBean;
import com.cyrorel.sqllib.bean.ReadBookBean;
import com.cyrorel.sqllib.bean.ScheduleItemBean;
import com.cyrorel.sqllib.bean.SyncBean;
import com.cyrorel.sqllib.bean.UserBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configs, one per DAO. Each carries the identity scope that its DAO uses and that
     * clear() empties, so these must be the same objects passed to the DAO constructors below.
     */
    private final DaoConfig actionBeanDaoConfig;
    private final DaoConfig actionDoneBeanDaoConfig;
    private final DaoConfig actionRepeatBeanDaoConfig;
    private final DaoConfig actionSubBeanDaoConfig;
    private final DaoConfig actionTimeBeanDaoConfig;
    private final DaoConfig attatchBeanDaoConfig;
    private final DaoConfig contactBeanDaoConfig;
    private final DaoConfig contextBeanDaoConfig;
    private final DaoConfig doubanbookBeanDaoConfig;
    private final DaoConfig firstBeanDaoConfig;
    private final DaoConfig folderBeanDaoConfig;
    private final DaoConfig perspectiveBeanDaoConfig;
    private final DaoConfig projectBeanDaoConfig;
    private final DaoConfig readBookBeanDaoConfig;
    private final DaoConfig scheduleItemBeanDaoConfig;
    private final DaoConfig syncBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;

    /**
     * Created once in the constructor and final, so a getter returns the same DAO for the whole
     * life of the session.
     */
    private final ActionBeanDao actionBeanDao;
    private final ActionDoneBeanDao actionDoneBeanDao;
    private final ActionRepeatBeanDao actionRepeatBeanDao;
    private final ActionSubBeanDao actionSubBeanDao;
    private final ActionTimeBeanDao actionTimeBeanDao;
    private final AttatchBeanDao attatchBeanDao;
    private final ContactBeanDao contactBeanDao;
    private final ContextBeanDao contextBeanDao;
    private final DoubanbookBeanDao doubanbookBeanDao;
    private final FirstBeanDao firstBeanDao;
    private final FolderBeanDao folderBeanDao;
    private final PerspectiveBeanDao perspectiveBeanDao;
    private final ProjectBeanDao projectBeanDao;
    private final ReadBookBeanDao readBookBeanDao;
    private final ScheduleItemBeanDao scheduleItemBeanDao;
    private final SyncBeanDao syncBeanDao;
    private final UserBeanDao userBeanDao;

    /**
     * Precondition: daoConfigMap must hold an entry for each of the seventeen DAO classes used
     * below. A missing entry makes get return null, and the following clone() then throws
     * NullPointerException, so no session is built. The type argument sets which kind of identity
     * scope every config receives.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session is set up with the database first, because the DAOs built below receive
        // this session and registerDao stores into base-class state.
        super(db);

        // The config is cloned before initIdentityScope, so the scope is set on the object this
        // session keeps rather than on the entry in the shared map. Sessions built from the same
        // map therefore do not share cached entities through that entry.
        actionBeanDaoConfig = daoConfigMap.get(ActionBeanDao.class).clone();
        // This must run before the matching DAO is constructed below, because the DAO receives
        // this config object and uses its identity scope.
        actionBeanDaoConfig.initIdentityScope(type);

        actionDoneBeanDaoConfig = daoConfigMap.get(ActionDoneBeanDao.class).clone();
        actionDoneBeanDaoConfig.initIdentityScope(type);

        actionRepeatBeanDaoConfig = daoConfigMap.get(ActionRepeatBeanDao.class).clone();
        actionRepeatBeanDaoConfig.initIdentityScope(type);

        actionSubBeanDaoConfig = daoConfigMap.get(ActionSubBeanDao.class).clone();
        actionSubBeanDaoConfig.initIdentityScope(type);

        actionTimeBeanDaoConfig = daoConfigMap.get(ActionTimeBeanDao.class).clone();
        actionTimeBeanDaoConfig.initIdentityScope(type);

        attatchBeanDaoConfig = daoConfigMap.get(AttatchBeanDao.class).clone();
        attatchBeanDaoConfig.initIdentityScope(type);

        contactBeanDaoConfig = daoConfigMap.get(ContactBeanDao.class).clone();
        contactBeanDaoConfig.initIdentityScope(type);

        contextBeanDaoConfig = daoConfigMap.get(ContextBeanDao.class).clone();
        contextBeanDaoConfig.initIdentityScope(type);

        doubanbookBeanDaoConfig = daoConfigMap.get(DoubanbookBeanDao.class).clone();
        doubanbookBeanDaoConfig.initIdentityScope(type);

        firstBeanDaoConfig = daoConfigMap.get(FirstBeanDao.class).clone();
        firstBeanDaoConfig.initIdentityScope(type);

        folderBeanDaoConfig = daoConfigMap.get(FolderBeanDao.class).clone();
        folderBeanDaoConfig.initIdentityScope(type);

        perspectiveBeanDaoConfig = daoConfigMap.get(PerspectiveBeanDao.class).clone();
        perspectiveBeanDaoConfig.initIdentityScope(type);

        projectBeanDaoConfig = daoConfigMap.get(ProjectBeanDao.class).clone();
        projectBeanDaoConfig.initIdentityScope(type);

        readBookBeanDaoConfig = daoConfigMap.get(ReadBookBeanDao.class).clone();
        readBookBeanDaoConfig.initIdentityScope(type);

        scheduleItemBeanDaoConfig = daoConfigMap.get(ScheduleItemBeanDao.class).clone();
        scheduleItemBeanDaoConfig.initIdentityScope(type);

        syncBeanDaoConfig = daoConfigMap.get(SyncBeanDao.class).clone();
        syncBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are prepared. Passing this hands each DAO a
        // reference to a session that is not yet fully constructed; registration has not happened
        // at this point.
        actionBeanDao = new ActionBeanDao(actionBeanDaoConfig, this);
        actionDoneBeanDao = new ActionDoneBeanDao(actionDoneBeanDaoConfig, this);
        actionRepeatBeanDao = new ActionRepeatBeanDao(actionRepeatBeanDaoConfig, this);
        actionSubBeanDao = new ActionSubBeanDao(actionSubBeanDaoConfig, this);
        actionTimeBeanDao = new ActionTimeBeanDao(actionTimeBeanDaoConfig, this);
        attatchBeanDao = new AttatchBeanDao(attatchBeanDaoConfig, this);
        contactBeanDao = new ContactBeanDao(contactBeanDaoConfig, this);
        contextBeanDao = new ContextBeanDao(contextBeanDaoConfig, this);
        doubanbookBeanDao = new DoubanbookBeanDao(doubanbookBeanDaoConfig, this);
        firstBeanDao = new FirstBeanDao(firstBeanDaoConfig, this);
        folderBeanDao = new FolderBeanDao(folderBeanDaoConfig, this);
        perspectiveBeanDao = new PerspectiveBeanDao(perspectiveBeanDaoConfig, this);
        projectBeanDao = new ProjectBeanDao(projectBeanDaoConfig, this);
        readBookBeanDao = new ReadBookBeanDao(readBookBeanDaoConfig, this);
        scheduleItemBeanDao = new ScheduleItemBeanDao(scheduleItemBeanDaoConfig, this);
        syncBeanDao = new SyncBeanDao(syncBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);

        // registerDao maps each entity class to its DAO in the base session, which lets generic
        // session calls on an entity find the right DAO from the entity's class. An entity class
        // left out here would have no DAO to find, and its own DAO getter would still work.
        registerDao(ActionBean.class, actionBeanDao);
        registerDao(ActionDoneBean.class, actionDoneBeanDao);
        registerDao(ActionRepeatBean.class, actionRepeatBeanDao);
        registerDao(ActionSubBean.class, actionSubBeanDao);
        registerDao(ActionTimeBean.class, actionTimeBeanDao);
        registerDao(AttatchBean.class, attatchBeanDao);
        registerDao(ContactBean.class, contactBeanDao);
        registerDao(ContextBean.class, contextBeanDao);
        registerDao(DoubanbookBean.class, doubanbookBeanDao);
        registerDao(FirstBean.class, firstBeanDao);
        registerDao(FolderBean.class, folderBeanDao);
        registerDao(PerspectiveBean.class, perspectiveBeanDao);
        registerDao(ProjectBean.class, projectBeanDao);
        registerDao(ReadBookBean.class, readBookBeanDao);
        registerDao(ScheduleItemBean.class, scheduleItemBeanDao);
        registerDao(SyncBean.class, syncBeanDao);
        registerDao(UserBean.class, userBeanDao);
    }
    
    /**
     * Empties the cached entities of every DAO's identity scope and leaves the database rows
     * untouched. Entities loaded after this come back from the database as new objects instead of
     * the instances held before. A new DAO added to this session needs its config listed here as
     * well, or its cache survives clear().
     */
    public void clear() {
        actionBeanDaoConfig.clearIdentityScope();
        actionDoneBeanDaoConfig.clearIdentityScope();
        actionRepeatBeanDaoConfig.clearIdentityScope();
        actionSubBeanDaoConfig.clearIdentityScope();
        actionTimeBeanDaoConfig.clearIdentityScope();
        attatchBeanDaoConfig.clearIdentityScope();
        contactBeanDaoConfig.clearIdentityScope();
        contextBeanDaoConfig.clearIdentityScope();
        doubanbookBeanDaoConfig.clearIdentityScope();
        firstBeanDaoConfig.clearIdentityScope();
        folderBeanDaoConfig.clearIdentityScope();
        perspectiveBeanDaoConfig.clearIdentityScope();
        projectBeanDaoConfig.clearIdentityScope();
        readBookBeanDaoConfig.clearIdentityScope();
        scheduleItemBeanDaoConfig.clearIdentityScope();
        syncBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
    }

    /**
     * This and the sixteen getters below return the field set in the constructor, never a new DAO,
     * so changes made through one reference show up through all others.
     */
    public ActionBeanDao getActionBeanDao() {
        return actionBeanDao;
    }

    public ActionDoneBeanDao getActionDoneBeanDao() {
        return actionDoneBeanDao;
    }

    public ActionRepeatBeanDao getActionRepeatBeanDao() {
        return actionRepeatBeanDao;
    }

    public ActionSubBeanDao getActionSubBeanDao() {
        return actionSubBeanDao;
    }

    public ActionTimeBeanDao getActionTimeBeanDao() {
        return actionTimeBeanDao;
    }

    public AttatchBeanDao getAttatchBeanDao() {
        return attatchBeanDao;
    }

    public ContactBeanDao getContactBeanDao() {
        return contactBeanDao;
    }

    public ContextBeanDao getContextBeanDao() {
        return contextBeanDao;
    }

    public DoubanbookBeanDao getDoubanbookBeanDao() {
        return doubanbookBeanDao;
    }

    public FirstBeanDao getFirstBeanDao() {
        return firstBeanDao;
    }

    public FolderBeanDao getFolderBeanDao() {
        return folderBeanDao;
    }

    public PerspectiveBeanDao getPerspectiveBeanDao() {
        return perspectiveBeanDao;
    }

    public ProjectBeanDao getProjectBeanDao() {
        return projectBeanDao;
    }

    public ReadBookBeanDao getReadBookBeanDao() {
        return readBookBeanDao;
    }

    public ScheduleItemBeanDao getScheduleItemBeanDao() {
        return scheduleItemBeanDao;
    }

    public SyncBeanDao getSyncBeanDao() {
        return syncBeanDao;
    }

    /**
     * Returns the DAO registered for UserBean; like the rest, it shares this session's database
     * and its config's identity scope.
     */
    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

}
