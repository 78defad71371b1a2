/*
 * Reusable task that parses a reply into any class T chosen at construction time, so no dedicated
 * subclass is needed for each bean type. The nested Result hands the JSON objects it receives to
 * T's public constructor that takes a JSONObject, which it finds by reflection.
 */
package com.synenex.JZKFcanjiren.net;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.json.JSONObject;

public class CommonDataListTask<T> extends NewHYTask {
    /**
     * Kept so that Result can look up T's constructor at parse time, because generic type
     * arguments are erased at runtime.
     */
    Class<T> classType;

    public CommonDataListTask(RequestServiceList service, HashMap<String, String> paramsMap, Class<T> classType) {
        super(service, paramsMap);
        this.classType = classType;
    }

    @Override
    public BaseResult parse(JSONObject jsonObject) {
        return new Result(jsonObject);
    }

    class Result extends DataParser<T> {
        public Result(JSONObject jsonObject) {
            super(jsonObject);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public T parse(JSONObject jsonObject) {
            T classT=null;
            try {
                // getConstructor finds only public constructors, so T must declare a public
                // T(JSONObject). If it does not, or the constructor throws, the exception is
                // caught below and null is returned.
                Constructor<T> constructor = classType.getConstructor(JSONObject.class);
                constructor.setAccessible(true);
                classT = (T) constructor.newInstance(jsonObject);
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException | InstantiationException e) {
                e.printStackTrace();
            }
            return classT;
        }
    }

}
