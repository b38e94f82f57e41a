/*
 * Receives WeChat SDK callbacks for the app. onCreate and onNewIntent hand each incoming intent to
 * the API object, which calls onReq for requests sent from WeChat and onResp for results. onReq
 * passes a message's extension info as "app_params" to the shared context UzWx.miniToApp. onResp
 * rebroadcasts the result within the app's own package, then closes the activity.
 */
package com.melrevio.apibase.cn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private static final String TAG = "WXEntryActivity";
	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The third argument turns off signature checking; the app ID comes from the application
		// context.
		api = WXAPIFactory.createWXAPI(this, Util.getAppId(getApplicationContext()), false);
		api.handleIntent(getIntent(), this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the newest delivery.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	@Override
	public void onReq(BaseReq req) {
		if(req!=null){
			try{
				// Other request types fail this cast or the media-object cast, and the empty catch
				// silently ignores them.
				ShowMessageFromWX.Req request=(ShowMessageFromWX.Req) req;
				if(request!=null){
					String params = ((WXAppExtendObject)request.message.mediaObject).extInfo;
					JSONObject json = new JSONObject();
					json.put("app_params",params);
					// Nothing is delivered until the module has stored a callback context.
					if(UzWx.miniToApp!=null)
						UzWx.miniToApp.success(json, false);
				}
			}catch (Exception e) {
			}
		}
	}
	@Override
	public void onResp(BaseResp resp) {
		Intent mIntent = new Intent();
		mIntent.putExtra("errCode", resp.errCode);
		mIntent.putExtra("type", resp.getType());
		mIntent.putExtra("msg", resp.errStr);
		// Only sign-in results add "code" and only mini-program launches add "extMsg"; other types
		// carry just errCode, type and msg.
		if(resp.getType()==ConstantsAPI.COMMAND_SENDAUTH)
			mIntent.putExtra("code", ((SendAuth.Resp) resp).code);
		else if(resp.getType()==ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM)
			mIntent.putExtra("extMsg", ((WXLaunchMiniProgram.Resp) resp).extMsg);
		
		mIntent.setAction(getPackageName() + ".weixinshare");
		// Limiting the broadcast to this package keeps the result from reaching other apps'
		// receivers.
		mIntent.setPackage(getPackageName());
		sendBroadcast(mIntent);
		
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Log.v(TAG, "发送成功");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Log.v(TAG, "发送取消");
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.v(TAG, "发送被拒绝");
			break;
		default:
			Log.v(TAG, "发送返回");
			break;
		}
		// The activity closes after every response, whatever its error code.
		finish();
	}

}
