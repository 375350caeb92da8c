/*
 * Wraps the WeChat SDK for the game. The constructor registers the app and stores itself and the
 * IWXAPI in static fields, which the static share and login methods then use, so it must run
 * before any of them. Each share checks that WeChat is installed, that its API is supported and,
 * for the timeline scene, a minimum API level. When a check fails, a toast is posted to the main
 * thread and -100 is reported through the native WXAPIonResp. Once the checks pass, a text,
 * webpage or image message gets a timestamped transaction and is sent.
 */
package cn.jj.Bubble;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WXJavaAPI {
	public static WXJavaAPI _WXJavaAPI;
	public static IWXAPI api;
	public final static String APP_ID = "YOUR_WECHAT_APP_ID";
	public static boolean isCccredit = false;
	public static Handler handler = new Handler(Looper.getMainLooper());
	
	private final static int WEIXIN = 0;
	private final static int WEIXIN_CIRCLE = 1;
	private final static float THUMB_SIZE = 110.0f;					//分享图片的宽高
	
	/**
	 * Implemented natively; receives -100 and "null" when a share cannot start.
	 */
	public native void WXAPIonResp(int scene, int respCode, String message);
	
	/**
	 * Native callback for login; accreditWX sends -100 here when WeChat is missing.
	 */
	public native void WXSendAuth(int respCode, String code); 
	
	public WXJavaAPI()
	{
		api = WXAPIFactory.createWXAPI(AppActivity.instance, APP_ID);
		api.registerApp(APP_ID);
		_WXJavaAPI = this;
	}
	
	/**
	 * scene 0 targets a chat and 1 the timeline. The thumbnail is the icon100_100 resource,
	 * decoded without density scaling, encoded as PNG and then recycled.
	 */
	public static void shareUrl(int scene, String content, String title, String url){
		if (!isWXAppInstalled(scene))
		{
			_WXJavaAPI.WXAPIonResp(scene, -100, "null");
			return;
		}
		
		WXWebpageObject webpage = new WXWebpageObject(); 
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);  
		msg.title = title;
		msg.description = content;
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inTargetDensity = AppActivity.instance.getResources().getDisplayMetrics().densityDpi;
		options.inScaled = false;
		Bitmap thumb = BitmapFactory.decodeResource(AppActivity.instance.getResources(), R.drawable.icon100_100, options);
		msg.thumbData = bmpToByteArrayPNG(thumb, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = getSendMessageType(scene);
		api.sendReq(req);	
	}
	
	/**
	 * 发送图片到微信去
	 * @param scene 发送的目标场景
	 * @param fileName 图片路径
	 * **/
	public static void shareImage(int scene, String fileName)
	{
		int index = 0;
		Bitmap bmp = null;
		if (!isWXAppInstalled(scene))
		{
			_WXJavaAPI.WXAPIonResp(scene, -100, "null");
			return;
		}
		
		// Any path containing "res" is opened from the assets, and others from the file system;
		// for example "res/a.png" is an asset and "/sdcard/a.png" is a file.
		index = fileName.indexOf("res");
		if (index != -1)
		{
			try 
			{  
	            InputStream stream = AppActivity.instance.getResources().getAssets().open(fileName);
	            bmp = BitmapFactory.decodeStream(stream);  
	            stream.close();  
	         }  
	         catch (IOException e) 
	         {  
	            e.printStackTrace();  
	         }    
		}
		else
		{
			bmp = BitmapFactory.decodeFile(fileName);
		}
		if (bmp == null)
		{
			_WXJavaAPI.WXAPIonResp(scene, -100, "null");
			return;
		}
		
		WXImageObject imgObj = new WXImageObject(bmp);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		// Scales the width to 110 pixels and keeps the ratio, so 440x220 gives 110x55.
		float scale = THUMB_SIZE / bmp.getWidth();
		Bitmap thumb = Bitmap.createScaledBitmap(bmp, (int)(bmp.getWidth() * scale), (int)(bmp.getHeight() * scale), true);
		bmp.recycle();
		// The thumbnail is sent as JPEG and recycled after encoding.
		msg.thumbData = bmpToByteArray(thumb, true); // 设置缩略图

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = getSendMessageType(scene);
		api.sendReq(req);
	}
	
	/**
	 * 发送文本到微信去
	 * @param scene 发送的目标场景
	 * @param inputText 发送的文本
	 * **/
    public static void shareText(int scene, String inputText) {
    	if (!isWXAppInstalled(scene))
    	{
    		_WXJavaAPI.WXAPIonResp(scene, -100, "null");
    		return;
    	}
    	
        WXTextObject textObj = new WXTextObject();
        textObj.text = inputText;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = inputText;

        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = getSendMessageType(scene);
        api.sendReq(req);
    }
    
    private static String buildTransaction(final String type) {
        // The type followed by the millisecond clock, so repeated sends get distinct transaction
        // tags.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    
    private static int getSendMessageType(int scene){
    	// Any scene other than 0 or 1 leaves sceneType at 0.
    	int sceneType = 0;
    	switch(scene){
        case WEIXIN:
        	sceneType = SendMessageToWX.Req.WXSceneSession;
            break;
        case WEIXIN_CIRCLE:
        	sceneType = SendMessageToWX.Req.WXSceneTimeline;
            break;
       default:
            break;
   }
   return sceneType;
    }
    
    /**
     * Encodes as JPEG at quality 100. When needRecycle is true, the caller must not use the bitmap
     * afterwards.
     */
    public static byte[] bmpToByteArray(Bitmap bit, boolean needRecycle)
    {
    	 ByteArrayOutputStream output = new ByteArrayOutputStream();
         bit.compress(Bitmap.CompressFormat.JPEG, 100, output);
         if (needRecycle) {
        	 bit.recycle();
         }
         
         byte[] result = output.toByteArray();
         try {
        	 output.close();
         } catch (Exception e) {
        	 e.printStackTrace();
         }
         
         return result;
    }
    
    /**
     * Encodes as PNG; the quality argument has no effect on lossless PNG.
     */
    public static byte[] bmpToByteArrayPNG(Bitmap bit, boolean needRecycle)
    {
    	 ByteArrayOutputStream output = new ByteArrayOutputStream();
         bit.compress(Bitmap.CompressFormat.PNG, 100, output);
         if (needRecycle) {
        	 bit.recycle();
         }
         
         byte[] result = output.toByteArray();
         try {
        	 output.close();
         } catch (Exception e) {
        	 e.printStackTrace();
         }
         
         return result;
    }
    
    /**
     * The checks short-circuit in order, so at most one toast is shown, and the timeline check
     * runs only for scene 1.
     */
    public static boolean isWXAppInstalled(int scene){
    	return isWXAppInstalled() && isWXAppSupportAPI() && 
    	(scene != WEIXIN_CIRCLE || isWXAppWXSceneTimeline());
    }
    
    public static boolean isWXAppInstalled(){
    	if (!api.isWXAppInstalled()) {
    		handler.post(new WechatNotInstalledToast());
    		return false;
        }
    	return true;
    }
    
    public static boolean isWXAppSupportAPI(){
    	if (!api.isWXAppSupportAPI()) {
    		handler.post(new WechatVersionTooLowToast());
    		return false;
        }
    	return true;
    }
    
    public static boolean isWXAppWXSceneTimeline(){
    	// A supported API level below this value cannot post to the timeline, so it gets a toast
    	// and false.
    	if (api.getWXAppSupportAPI() < 0x21020001) {
    		handler.post(new WechatNoMomentsToast());
    		return false;
        }
    	return true;
    }
    
    /**
     * Sends a login request with scope snsapi_userinfo when WeChat is installed, and otherwise
     * reports -100 through WXSendAuth. Unlike the share paths, this one does not check API
     * support.
     */
    public static void accreditWX(){
    	if (isWXAppInstalled()){
    		SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
    	}
    	else{
    		_WXJavaAPI.WXSendAuth(-100, "null"); 
    	}
    }
}
