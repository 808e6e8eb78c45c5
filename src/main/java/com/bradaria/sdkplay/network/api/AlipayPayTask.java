package com.bradaria.sdkplay.network.api;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付的任务
 * 
 */
final class AlipayPayTask implements Runnable {
	private PayListener payListener;
	private String orderInfo;
	private String outTradeNo;

	AlipayPayTask(PayListener payListener, String orderInfo, String outTradeNo) {
		this.payListener = payListener;
		this.orderInfo = orderInfo;
		this.outTradeNo = outTradeNo;
	}

	@Override
	public final void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(this.payListener.activity);

		// 调用支付接口，获取支付结果
		Map<String, String> result = alipay.payV2(orderInfo, true);

		// The order number is added to the payment result map so the handler receives it with the
		// result.
		result.put("outtradeno", this.outTradeNo);

		// 支付结果交给 PayApi 的 handler 处理
		Message msg = new Message();
		// MSG_PAY_RESULT marks a payment result from the Alipay SDK. Server replies use
		// MSG_ORDER_CREATED.
		msg.what = PayApi.MSG_PAY_RESULT;
		msg.obj = result;

		PayApi.handler.sendMessage(msg);
	}
}
