/*
 * Pays through a web page. pay opens MyWapPayActivity with the order's deposit URL as the
 * "depositUrl" extra. When that screen returns, pay reports success only for RESULT_OK and an
 * error for any other result code. clear has nothing to release.
 */
package pay.wap;

import android.app.Activity;
import android.content.Intent;

import com.obrorio.android.pay.thirdchannel.wappay.MyWapPayActivity;

import app.core.base.framework.ui.page.ActivityResultRouter;
import app.util.AppContext;
import pay.channel.PayCallback;
import pay.channel.PayChannel;
import pay.order.PayOrder;

public class WapPayChannel implements PayChannel {

	@Override
	public void pay(PayOrder payRequest, final PayCallback callback) {
		String params = payRequest.getDepositUrl();
		Intent intent = new Intent();
		intent.putExtra("depositUrl",params);
		intent.setClass(AppContext.getContext(),MyWapPayActivity.class);
		ActivityResultRouter.startForResult(AppContext.getActivity(),intent,new ActivityResultRouter.ResultCallback() {
			@Override
			public void onResult(int resultCode, Intent data) {
				if(resultCode == Activity.RESULT_OK){
					callback.onSuccess(WapPayChannel.this, "充值成功");
				}else{
					callback.onError(WapPayChannel.this, "充值失败");
				}
			}
		});
	}

	@Override
	public void clear() {
	}
}
