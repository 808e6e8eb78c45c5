/*
 * Builds request URLs by joining a host chosen by UrlHost with an endpoint path. The order
 * endpoints use ChannelHost and the ad endpoints use AdHost.
 */
package org.cocos2dx.Zhenxiaohuan.SdkHelper.NetWork;

import android.annotation.SuppressLint;

@SuppressLint("SimpleDateFormat")
public class ApiUrls {

    public enum UrlHost {
        AdHost,
        ChannelHost
    }

    public static String getBaseUrl(UrlHost urlHost) {
        return getUrlHost(urlHost);
    }

    /**
     * Only ChannelHost maps to a host; AdHost falls through the switch and yields an empty string,
     * so ad URLs come out as bare paths.
     */
    public static String getUrlHost(UrlHost urlHost) {
        String host = "";
        switch (urlHost) {
            case ChannelHost:
                host = "https://thirdpay.gameserver.example:8400";
                break;
        }
        return host;
    }

    private static String addSign(String url){
        return url;
    }

    private static String buildUrl(UrlHost urlHost, String url) {
        return getBaseUrl(urlHost) + addSign(url);
    }



    public static String getAdMaterialUrl(String apiKey, String positionId, boolean isVertical) {
        // Parameters are joined without URL encoding, so callers must pass values already fit for
        // a query string; the boolean appears as "true" or "false".
        return buildUrl(UrlHost.AdHost,
                "/ad/position/query?game_id=" + apiKey + "&position_id=" + positionId + "&vertical=" + isVertical);
    }

    public static String getAdEventUrl() {
        return buildUrl(UrlHost.AdHost, "/ad/event");
    }

    public static String getOrderIdUrls(){
        return buildUrl(UrlHost.ChannelHost, "/sdkserver/getordernumber");
    }

    public static String checkOrderStatusUrls(){
        return buildUrl(UrlHost.ChannelHost, "/sdkserver/checkorderstatus");
    }

    public static String checkPayStatus(){
        return buildUrl(UrlHost.ChannelHost, "/sdkserver/checkpaystatus");
    }


}
