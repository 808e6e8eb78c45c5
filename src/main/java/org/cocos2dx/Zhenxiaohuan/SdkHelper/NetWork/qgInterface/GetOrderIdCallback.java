/*
 * Receives a created order's fields in a map, or an error code and message.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface;

import java.util.HashMap;

public interface GetOrderIdCallback {

    void onSucc(String code, HashMap<String, String> map);
    void onFail(String errcode,String errormsg);

}
