/*
 * Static wrappers that run greenDAO queries and writes on a PushMessageBeanDao supplied by the
 * caller, so the class holds no state. Lookups build a query on the Messageid or Type property.
 * The delete helpers reuse those lookups and then delete each entity found.
 */
package com.synenex.JZKFcanjiren.Utils;

import com.synenex.JZKFcanjiren.Bean.PushMessageBean;
import com.synenex.JZKFcanjiren.gen.PushMessageBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.Query;

public class PushMessageUtil {

    public static boolean savePushMessage(PushMessageBeanDao pushMessageBeanDao, PushMessageBean pushMessageBean) {
        // insertOrReplace returns the row id, so an entity whose key already exists is overwritten
        // rather than duplicated. Success is taken as an id greater than zero.
        long id = pushMessageBeanDao.insertOrReplace(pushMessageBean);
        return id > 0;
    }

    public static void updataPushMessage(PushMessageBeanDao pushMessageBeanDao, PushMessageBean pushMessageBean) {
        pushMessageBeanDao.update(pushMessageBean);
    }

    public static List<PushMessageBean> getPushMessageList(PushMessageBeanDao pushMessageBeanDao) {
        Query<PushMessageBean> query = pushMessageBeanDao.queryBuilder()
                .build();

        return query.list();
    }


    public static PushMessageBean getPushMessageByMsgID(PushMessageBeanDao pushMessageBeanDao, String messageid) {

        Query<PushMessageBean> query = pushMessageBeanDao.queryBuilder()
                .where(PushMessageBeanDao.Properties.Messageid.eq(messageid))
                .build();

        List<PushMessageBean> list = query.list();

        // When several rows share a message id, only the first one returned is used. No match
        // gives null, which the delete-by-id helper treats as nothing to delete.
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public static List<PushMessageBean> getPushMessageListByType(PushMessageBeanDao pushMessageBeanDao, int type) {

        Query<PushMessageBean> query = pushMessageBeanDao.queryBuilder()
                .where(PushMessageBeanDao.Properties.Type.eq(type))
                .build();

        return query.list();
    }

    public static void deletePushMessageByMsgID(PushMessageBeanDao pushMessageBeanDao, String messageid) {
        PushMessageBean bean = getPushMessageByMsgID(pushMessageBeanDao, messageid);
        if (bean != null) {
            pushMessageBeanDao.delete(bean);
        }
    }

    public static void deletePushMessageByType(PushMessageBeanDao pushMessageBeanDao, int type) {
        List<PushMessageBean> list = getPushMessageListByType(pushMessageBeanDao, type);

        if (list != null) {
            // Entities are removed one call at a time, so a type with 20 messages issues 20
            // deletes.
            for (PushMessageBean bean : list) {
                pushMessageBeanDao.delete(bean);
            }
        }

    }

    public static void clearPushMessageTable(PushMessageBeanDao pushMessageBeanDao) {
        pushMessageBeanDao.deleteAll();
    }
}
