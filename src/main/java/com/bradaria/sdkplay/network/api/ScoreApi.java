/*
 * Static helpers build score and ranking requests and pass them to ApiClient. Each one wraps the
 * caller's callback in AccountApi after a null check that throws IllegalArgumentException. An
 * instance is itself an ApiCallback: it reports network loss as "-1001", passes failures through
 * as given, and hands success JSON unchanged to its stored callback. None of the static methods
 * here uses such an instance.
 */
package com.bradaria.sdkplay.network.api;

import com.bradaria.sdkplay.config.AppConfig;
import com.bradaria.sdkplay.config.ErrorCodes;
import com.bradaria.sdkplay.network.ApiCallback;
import com.bradaria.sdkplay.network.ApiClient;
import com.bradaria.sdkplay.open.api.callback.Callback;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 分数API，封装与分数相关的api请求。
 * <p>
 * <b>显示分数的接口，如：{@link #fetchRanking(String, int, int, String, Callback)}
 * 等。</b>
 */
public class ScoreApi implements ApiCallback {

	private Callback callback;

	public ScoreApi() {}
	ScoreApi(Callback callback) {
		this.callback = callback;
	}

	/**
	 * Wraps the callback in AccountApi, as fetchRanking does.
	 */
	private static void queryRanking(int offset, int limit, String appid,
	  String appsid, String typeid, Callback callback) {
		if (callback == null)
			throw new IllegalArgumentException("callback is null.");
		ApiClient.queryRanking(offset, limit, appid, appsid, typeid, new AccountApi(
		  callback));
	}

	/**
	 * 获取分数排名数据<br/>
	 * 
	 * @param start
	 *            排名序号开始位置
	 * @param gameId
	 *            游戏id
	 * @param userId
	 *            用户id
	 */
	public static void fetchRanking(String gameId, int scoreTypeId, int start,
	  String userId, Callback callback) {
		if (callback == null)
			throw new IllegalArgumentException("callback is null.");
		
		ApiClient.fetchRanking(gameId, scoreTypeId, start, userId, new AccountApi(
		  callback));
	}

	/**
	 * 提交分数
	 */
	public static void submitScore(String userId, String gameTradeId,
	  float score, Callback callback) {
		if (callback == null)
			throw new IllegalArgumentException("callback is null.");
		RequestParams params = new RequestParams();
		params.put("uid", userId);
		params.put("gtid", gameTradeId);
		// The game id comes from AppConfig.gameId, not from the caller, unlike fetchRanking, which
		// takes gameId as a parameter.
		params.put("gid", AppConfig.gameId);
		// The float becomes text by string concatenation, so 12.5f is sent as "12.5" and 3f as
		// "3.0".
		params.put("score", score + "");
		ApiClient.submitScore(params, new AccountApi(callback));
	}

	/**
	 * 获取分数列表
	 */
	public static void queryScoreList(String sn, String gameId, String appsid,
	  Callback callback) {
		if (callback == null)
			throw new IllegalArgumentException("callback is null.");
		ApiClient.queryScoreList(sn, gameId, appsid, new AccountApi(callback));
	}

	@Override
	public final void onNetworkDisconnect() {
		callback.failed("-1001", ErrorCodes.NETWORK_ERROR_MESSAGE);
	}

	@Override
	public final void onFailed(String statusCode, String description) {
		callback.failed(statusCode, description);
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onSucc(JSONObject json) {
		// The whole response goes to succeed without any of its keys being read.
		callback.succeed(json);
	}
}
