/*
 * Keeps app-wide shared values in an in-memory map keyed by string tags, and gives the user tag
 * special handling by also saving it to, loading it from, and removing it from preferences through
 * an ObjectPreferenceLoader. The map is checked first, and preferences are used only when the map
 * has no user.
 */
package cn.com.norronix.jiashan.store;

import android.content.Context;

import cn.com.norronix.jiashan.api.model.User;
import cn.dalnedex.android.library.store.AppTagStore;
import cn.dalnedex.android.library.tool.objectify.NoSuchPreferenceFoundException;
import cn.dalnedex.android.library.tool.objectify.ObjectPreferenceLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 临时缓存。维护一个Map，通过Key-Value来标识每一种全局共享的数据。
 * {@linkplain #TAG_USER} 对应的用户数据同时会持久化保存。
 */
public class AppStore implements AppTagStore {
    public static final String TAG_HISTORY_POSTCARD = "historyPostcard";
    public static final String TAG_USER = "user";
    public static final String TAG_REGISTRATION_ID = "registration_id";
    /**
     * Holds every tag's value, including nulls stored by setTag.
     */
    private Map<String,Object> map=new HashMap<>();

    private ObjectPreferenceLoader<User> userLoader;

    public AppStore(Context context) {
        this.userLoader=new ObjectPreferenceLoader<>(context,TAG_USER, User.class);
    }

    /**
     * For TAG_USER with no map entry, loads the saved user and falls back to a new empty User, so
     * this tag never returns null. The loaded user is not put into the map, so each such call
     * loads again until setTag runs.
     */
    @Override
    public Object getTag(String key){
        Object value= map.get(key);
        if(TAG_USER.equals(key)&&value==null){
            try {
                User user=userLoader.load();
                value=user!=null?user:new User();
            } catch (NoSuchPreferenceFoundException e) {
                e.printStackTrace();
                value=new User();
            }finally {
                if(value==null){
                    value=new User();
                }
            }
        }
        return value;
    }

    /**
     * A null user deletes the saved record and a non-null one is saved. The map is updated either
     * way, so a null is stored as the value.
     */
    @Override
    public void setTag(String key, Object value){
        if(TAG_USER.equals(key)){
            if(value==null){
                this.userLoader.remove();
            }else {
                this.userLoader.save(value);
            }
        }
        this.map.put(key,value);
    }
}
