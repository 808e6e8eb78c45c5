/*
 * Abstract base for request callbacks with three outcomes: a result, a failure code and message,
 * or a lost connection.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.callback;

import java.lang.reflect.Type;

public abstract class Callback<T> {
    public Type mType;

    public Callback() {
        mType = getSuperClassType(this.getClass());
    }

    /**
     * An anonymous new Callback<JSONObject>() {} passes, because its generic superclass is
     * parameterized; a raw subclass has a plain Class there and throws. The value returned is cls
     * itself.
     */
    static Type getSuperClassType(Class<?> cls) {
        Type type = cls.getGenericSuperclass();
        if (type instanceof Class) {
            throw new RuntimeException("Missing Class Type");
        }
        return cls;
    }

    public abstract void onSucc(T t);

    public abstract void onFailed(String code, String message);

    public abstract void onNetworkDisconnect();

}
