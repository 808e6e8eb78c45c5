/*
 * Receives a payment status query's "result" string, or an error code and message.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork.qgInterface;

public interface CheckPayStatusCallback {
    void onsucc(String isok);
    void onfail(String errcode,String errmsg);
}
