/*
 * Builds a share image off the main thread and then hands it to the chosen share target on the
 * main thread. doInBackground picks the image source: a bitmap passed to the constructor first,
 * otherwise the given view rendered to a bitmap, otherwise a screenshot. Each is wrapped by
 * MyBitmapUtil.addbackground and saved to a file. onPostExecute then routes on the type string to
 * a WeChat Moments or WeChat chat request, a QQ or QQ Zone intent, or a plain-text chooser. The
 * fields bitmap, share_file and api are written in the background step and read by the share
 * methods, so execute() must finish before those methods can work.
 */
package com.torlevo.five.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.torlevo.five.widget.DialogLoading;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class ShareTask extends AsyncTask<String, String, String> {
    private DialogLoading mDialog;

    private Activity mActivity;
    /**
     * onPostExecute matches type against these four labels with equals; any other value, including
     * the default "", goes to the generic text chooser.
     */
    public static String str_pyq = "朋友圈";
    public static String str_weixin = "微信好友";
    public static String str_qq = "QQ好友";
    public static String str_qzone = "QQ空间";
    /**
     * Only the four-argument constructor taking shareType sets this, so tasks built with the other
     * constructors always end in the chooser branch.
     */
    private String type = "";
    String shareStr;
    private IWXAPI api;
    private View mView;

    /**
     * Holds the image after addbackground in doInBackground, and is then copied into bitmap.
     */
    Bitmap share_bp;

    /**
     * Holds the raw rendered view or screenshot before the background is added; it is set only
     * when no bitmap was passed in.
     */
    Bitmap share_bp2;

    /**
     * The final image read by sharePyq and shareWeixin; both may replace it with a cropped,
     * re-backgrounded copy.
     */
    Bitmap bitmap;

    String url = "";

    /**
     * Set from the saved image at the end of doInBackground; the QQ methods attach it as
     * EXTRA_STREAM when it is non-null and fall back to text otherwise.
     */
    File share_file;

    /**
     * With no view and no bitmap, doInBackground falls through to a screenshot of the activity.
     */
    public ShareTask(Activity activity, String str) {
        mActivity = activity;
        shareStr = str;
    }

    public ShareTask(Activity activity, String str, View view) {
        mActivity = activity;
        shareStr = str;
        mView = view;
    }

    public ShareTask(Activity activity, String str, View view, String shareType) {
        mActivity = activity;
        shareStr = str;
        mView = view;
        type = shareType;
    }

    /**
     * With mView left null and a bitmap given, doInBackground only adds the background to this
     * bitmap; it takes no screenshot.
     */
    public ShareTask(Activity activity, String str, String u, Bitmap bitmap) {
        mActivity = activity;
        shareStr = str;
        url = u;
        this.bitmap = bitmap;
    }


    @Override
    protected String doInBackground(String... params) {
        // The API object is created here, on the background thread, and is used later by sharePyq
        // and shareWeixin from onPostExecute.
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // A bitmap passed in always wins: both outer branches treat a non-null bitmap the same
        // way, so mView is consulted only when bitmap is null.
        if (mView != null) {
            if (bitmap != null) {
                share_bp = MyBitmapUtil.addbackground(mActivity, bitmap);
                bitmap = share_bp;
            } else {
                share_bp2 = MyBitmapUtil.convertMeasureBitmap(mView, mActivity);
                share_bp = MyBitmapUtil.addbackground(mActivity, share_bp2);
                bitmap = share_bp;
            }
        } else {
            if (bitmap != null) {
                share_bp = MyBitmapUtil.addbackground(mActivity, bitmap);
                bitmap = share_bp;
            } else {
                share_bp2 = MyBitmapUtil.shotScreen(mActivity);
                share_bp = MyBitmapUtil.addbackground(mActivity, share_bp2);
                bitmap = share_bp;
            }
        }
        // Runs on every path, so the shared image is always written to a file, even when the
        // chooser branch later shares only text.
        share_file = MyBitmapUtil.getFile(MyBitmapUtil.saveImage(bitmap));
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (type.equals(str_pyq)) {
            sharePyq();
        } else if (type.equals(str_weixin)) {
            shareWeixin();
        } else if (type.equals(str_qq)) {
            shareQQ();
        } else if (type.equals(str_qzone)) {
            shareQZone();
        } else {
            // The fallback chooser sends shareStr as both subject and text; share_file is not
            // attached here.
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.setType("text/plain");
            share_intent.putExtra(Intent.EXTRA_SUBJECT, shareStr);
            share_intent.putExtra(Intent.EXTRA_TEXT, shareStr);
            // The string is the chooser dialog title.
            share_intent = Intent.createChooser(share_intent, "周易算命");
            mActivity.startActivity(share_intent);

        }
    }

    /**
     * 朋友圈
     */
    public void sharePyq() {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            // Timeline images are capped at three screen heights from the top. For example, with a
            // 1920 px screen a 7000 px tall bitmap is cut to 5760 px, while a 5000 px one is sent
            // whole.
            if (bitmap.getHeight() > FunctionUtil.getScreenHeight(mActivity) * 3) {
                Bitmap bitmapCut = Bitmap.createBitmap(bitmap, 0, 0, width, FunctionUtil.getScreenHeight(mActivity) * 3);
                // The cropped part goes through addbackground a second time, and the result also
                // replaces the field bitmap.
                bitmap = MyBitmapUtil.addbackground(mActivity, bitmapCut);
                WXImageObject imgObj = new WXImageObject(bitmap);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                msg.description = shareStr;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            } else {
                WXImageObject imgObj = new WXImageObject(bitmap);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                msg.description = shareStr;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        } else {
            // When there is no image, the same shareStr is sent as a WeChat text message to the
            // timeline scene.
            WXTextObject textObject = new WXTextObject();
            textObject.text = shareStr;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObject;
            msg.description = shareStr;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }


    }

    /**
     * 微信
     */
    public void shareWeixin() {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            // Chat shares allow four screen heights before cropping, one more than sharePyq; for
            // example, a 1920 px screen gives a 7680 px limit.
            if (bitmap.getHeight() > FunctionUtil.getScreenHeight(mActivity) * 4) {
                Bitmap bitmapCut = Bitmap.createBitmap(bitmap, 0, 0, width, FunctionUtil.getScreenHeight(mActivity) * 4);
                bitmap = MyBitmapUtil.addbackground(mActivity, bitmapCut);
                WXImageObject imgObj = new WXImageObject(bitmap);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                msg.description = shareStr;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            } else {
                WXImageObject imgObj = new WXImageObject(bitmap);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                msg.description = shareStr;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("img");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            }
        } else {
            WXTextObject textObject = new WXTextObject();
            textObject.text = shareStr;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObject;
            msg.description = shareStr;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    }

    /**
     * QQ分享
     */
    public void shareQQ() {
        try {
            Intent share_intent = new Intent();
            // Pinning the package means startActivity throws when that app is missing; the catch
            // turns any exception into a toast instead of a crash.
            share_intent.setPackage("com.tencent.mobileqq");
            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.putExtra(Intent.EXTRA_SUBJECT, "QQ好友");
            share_intent.putExtra(Intent.EXTRA_TEXT, shareStr);
            share_intent.putExtra("Kdescription", shareStr);
            if (share_file != null) {
                share_intent.setType("image/*");
                share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(share_file));
            } else {
                share_intent.setType("text/plain");
            }
            mActivity.startActivity(share_intent);
        } catch (Exception e) {
            Toast.makeText(mActivity, "未安装QQ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * QQ空间分享
     */
    public void shareQZone() {
        try {
            Intent share_intent = new Intent();
            // This is the same intent shape as shareQQ, aimed at a different package, with its own
            // toast when launching fails.
            share_intent.setPackage("com.qzone");

            share_intent.setAction(Intent.ACTION_SEND);
            share_intent.putExtra(Intent.EXTRA_SUBJECT, "QQ空间");
            share_intent.putExtra(Intent.EXTRA_TEXT, shareStr);
            share_intent.putExtra("Kdescription", shareStr);
            if (share_file != null) {
                share_intent.setType("image/*");
                share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(share_file));
            } else {
                share_intent.setType("text/plain");
            }
            mActivity.startActivity(share_intent);

        } catch (Exception e) {
            Toast.makeText(mActivity, "未安装QQ空间", Toast.LENGTH_LONG).show();
        }
    }

    private String buildTransaction(final String type) {
        // Builds an ID as the type prefix plus the current milliseconds, for example "img"
        // followed by the millis; a null type yields just the millis.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
