/*
 * Shows a full-width grid of six share targets and, on a tap, sends share_str, plus the link,
 * bitmap or file the dialog was built with, to the matching app. The constructors store the
 * payload. onCreate sizes the window, fills the list and adapter, and installs the click handler.
 * The handler picks a branch by comparing the tapped item's label with the same literals used to
 * build the list. The WeChat items go through the IWXAPI created in onCreate and prefer a webpage,
 * then an image, then text; the other items launch an ACTION_SEND intent aimed at one package, or
 * copy the text.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlevo.five.R;
import com.torlevo.five.model.ShareItem;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.MyBitmapUtil;
import com.torlevo.five.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialogNewShare extends Dialog {
	private GridView shareApp;
	private ArrayList<ShareItem> datas;
	private DataAdapter mDataAdapter;
	/**
	 * Held as an Activity because onCreate reads its window manager for the screen size and the
	 * handlers start activities from it; the constructors cast the Context, so a non-Activity
	 * context fails there.
	 */
	private Activity mContext;
	// 字符串
	private String share_str = "分享周易算命";
	/**
	 * An empty string means no link, and any non-empty value makes the WeChat items send a webpage
	 * message instead of an image or text; it is compared with equals, so it must not be null.
	 */
	private String url = "";
	/**
	 * Image sent as an EXTRA_STREAM file Uri by the intent-based items; when null, those intents
	 * go out as text/plain.
	 */
	private File file;
	/**
	 * Image for the WeChat items, used only when url is empty; a too-tall image is replaced here
	 * by its cropped copy.
	 */
	private Bitmap bitmap;
	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI api;

	/**
	 * Full-payload constructor; the context must be an Activity.
	 */
	public DialogNewShare(Context context, String str, File file,String url,Bitmap bitmap) {
		this(context, R.style.dialogAnim);
		mContext = (Activity) context;
		this.share_str = str;
		this.file = file;
		this.url = url;
		this.bitmap = bitmap;
	}

	/**
	 * Leaves url empty and bitmap null, so the WeChat items fall through to a text message.
	 */
	public DialogNewShare(Context context, String str, File file) {
		this(context, R.style.dialogAnim);
		mContext = (Activity) context;
		this.share_str = str;
		this.file = file;
	}

	/**
	 * Sets only the theme and leaves mContext null, which onCreate dereferences, so callers need
	 * one of the two constructors above.
	 */
	public DialogNewShare(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_new_share);
		// IWXAPI 是第三方app和微信通信的openapi接口
		api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		// The window is sized from the activity's display metrics: full screen width, height
		// wrapping its content.
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 屏幕宽度
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		final android.view.WindowManager.LayoutParams wl = getWindow().getAttributes();
		getWindow().getWindowManager().getDefaultDisplay();
		wl.width = screenWidth;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 这句是设置dialog显示的位置．
		wl.x = 0;
		// WRAP_CONTENT is the constant -2, so this gives (screenHeight + 2) / 2; on a
		// 1920-pixel-high screen y is 961.
		wl.y = (screenHeight - wl.height)/2;
		getWindow().setAttributes(wl);
		getWindow().setWindowAnimations(R.style.dialogAnim); // 添加动画
		setCanceledOnTouchOutside(true);
		shareApp = (GridView) findViewById(R.id.shareApp);
		// The adapter is attached while its list is still null, so getCount reports 0 until
		// setDatas below supplies the items and notifies the grid.
		mDataAdapter = new DataAdapter(mContext);
		shareApp.setAdapter(mDataAdapter);
		// List order is grid order, and these labels are the keys the click handler compares
		// against, so a label changed here must be changed there too.
		datas = new ArrayList<>();
		ShareItem item1 = new ShareItem();
		item1.setName("微信朋友圈");
		item1.setResouceId(R.drawable.share_friends);
		datas.add(item1);
		ShareItem item2 = new ShareItem();
		item2.setName("微信好友");
		item2.setResouceId(R.drawable.share_weixin);
		datas.add(item2);
		ShareItem item3 = new ShareItem();
		item3.setName("QQ好友");
		item3.setResouceId(R.drawable.share_qq);
		datas.add(item3);
		ShareItem item4 = new ShareItem();
		item4.setName("QQ空间");
		item4.setResouceId(R.drawable.share_qzone);
		datas.add(item4);
		ShareItem item5 = new ShareItem();
		item5.setName("新浪微博");
		item5.setResouceId(R.drawable.share_sina);
		datas.add(item5);
		ShareItem item6 = new ShareItem();
		item6.setName("复制内容");
		item6.setResouceId(R.drawable.share_weibo);
		datas.add(item6);

		mDataAdapter.setDatas(datas);

		shareApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dispatch is by label, not position, so reordering the list needs no change
				// below.
				String shareName = datas.get(position).getName();
				if (shareName.equals("微信朋友圈")) {
					// Each WeChat branch checks the client first and shows a toast instead of
					// sending when it is missing.
					if (!api.isWXAppInstalled()) {
						Toast.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
					} else if(!url.equals("")){
						//分享web页面
						WXWebpageObject webpage = new WXWebpageObject();
						// A non-empty url takes priority over bitmap and text: the message carries
						// the link, with share_str as both title and description.
						webpage.webpageUrl = url;
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = share_str;
						msg.description = share_str;
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						// WXSceneTimeline targets the timeline; the friend item below builds the
						// same messages with WXSceneSession.
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						api.sendReq(req);
					}else if(bitmap!=null){
						int width = bitmap.getWidth();
						// Images taller than three screen heights are cut to their top three. On a
						// 1920-pixel screen the limit is 5760, so an 8000-pixel bitmap becomes its
						// top 5760 rows and then passes through MyBitmapUtil.addbackground.
						if(bitmap.getHeight()>FunctionUtil.getScreenHeight(mContext)*3){
							// 截取不超过三屏高度的部分
							int height = FunctionUtil.getScreenHeight(mContext)*3;
							// The result replaces the bitmap field, so a later tap on either
							// WeChat item starts from this cropped image.
							bitmap = MyBitmapUtil.addbackground(mContext, Bitmap.createBitmap(bitmap, 0, 0, width, height));
							//分享图片
							WXImageObject imgObj = new WXImageObject(bitmap);
							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = imgObj;
							msg.description = share_str;
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							// The transaction id is the type followed by the current milliseconds,
							// so requests sent in different milliseconds get different ids.
							req.transaction = buildTransaction("img");
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
							api.sendReq(req);
						}else{
							//分享图片
							WXImageObject imgObj = new WXImageObject(bitmap);
							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = imgObj;
							msg.description = share_str;
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = buildTransaction("img");
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneTimeline;
							api.sendReq(req);
						}
					}else{
						//分享文本
						WXTextObject textObj = new WXTextObject();
						textObj.text = share_str;

						WXMediaMessage msg = new WXMediaMessage();
						msg.mediaObject = textObj;
						msg.description = share_str;

						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("text");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						api.sendReq(req);
					}
				} else if (shareName.equals("微信好友")) {
					if (!api.isWXAppInstalled()) {
						Toast.makeText(mContext, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
					} else if(!url.equals("")){
						//分享web页面
						WXWebpageObject webpage = new WXWebpageObject();
						webpage.webpageUrl = url;
						WXMediaMessage msg = new WXMediaMessage(webpage);
						msg.title = share_str;
						msg.description = share_str;
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneSession;
						api.sendReq(req);
					}else if(bitmap!=null){
						int width = bitmap.getWidth();
						// The friend item allows up to four screen heights instead of three; on a
						// 1920-pixel screen that is 7680 rows.
						if(bitmap.getHeight()>FunctionUtil.getScreenHeight(mContext)*4){
							// 截取不超过四屏高度的部分
							int height = FunctionUtil.getScreenHeight(mContext)*4;
							bitmap = MyBitmapUtil.addbackground(mContext, Bitmap.createBitmap(bitmap, 0, 0, width, height));
							//分享图片
							WXImageObject imgObj = new WXImageObject(bitmap);
							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = imgObj;
							msg.description = share_str;
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = buildTransaction("img");
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneSession;
							api.sendReq(req);
						}else{
							//分享图片
							WXImageObject imgObj = new WXImageObject(bitmap);
							WXMediaMessage msg = new WXMediaMessage();
							msg.mediaObject = imgObj;
							msg.description = share_str;
							SendMessageToWX.Req req = new SendMessageToWX.Req();
							req.transaction = buildTransaction("img");
							req.message = msg;
							req.scene = SendMessageToWX.Req.WXSceneSession;
							api.sendReq(req);
						}
					}else{
						//分享文本
						WXTextObject textObj = new WXTextObject();
						textObj.text = share_str;

						WXMediaMessage msg = new WXMediaMessage();
						msg.mediaObject = textObj;
						msg.description = share_str;

						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("text");
						req.message = msg;
						req.scene = SendMessageToWX.Req.WXSceneSession;
						api.sendReq(req);
					}

				} else if (shareName.equals("QQ空间")) {
					//qq空间
					boolean state = FunctionUtil.isAvilible(mContext, "com.qzone");
					if(state){
						if(!url.equals("")){
				    		//Shared single page to the QZone
				    		Bundle params = new Bundle();
				    		params.putInt("req_type", 1);
				    		params.putString("title", share_str);
				    		params.putString("summary", share_str);
				    		params.putString("targetUrl", url);
				    		ArrayList<String> imageUrls = new ArrayList<String>();
				    		params.putStringArrayList("imageUrl", imageUrls);
				    	}else{
				    		// With no link, an ACTION_SEND intent is restricted by setPackage to
				    		// the one target package; a failure to start it is caught below.
				    		try {
								Intent intent = new Intent();
								intent.setPackage("com.qzone");
								intent.setAction(Intent.ACTION_SEND);
								intent.putExtra(Intent.EXTRA_SUBJECT, "QQ空间");
								intent.putExtra(Intent.EXTRA_TEXT, share_str);
								intent.putExtra("Kdescription", share_str);
								// A file switches the intent to an image share with a file Uri
								// stream; without one it is sent as text/plain.
								if(file!=null){
									intent.setType("image/*");
									intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
								}else{
									intent.setType("text/plain"); 
								}
								mContext.startActivity(intent);  
							} catch (Exception e) {
								// Any exception from building or starting the intent lands here
								// and shows a long toast.
								Toast.makeText(mContext, "未安装QQ空间", Toast.LENGTH_LONG).show();
							}
				    	}
					}else{
						Toast.makeText(mContext, "您还未安装QQ空间", Toast.LENGTH_SHORT).show();
					}

				} else if (shareName.equals("QQ好友")) {
					//qq
					boolean state = FunctionUtil.isAvilible(mContext, "com.tencent.mobileqq");
					if(state){
				    	if(!url.equals("")){
				    		//Shared single page to the QQ
				    		Bundle params = new Bundle();
				    		params.putInt("req_type", 1);
				    		params.putString("title", share_str);
				    		params.putString("summary", share_str);
				    		params.putString("targetUrl", url);
				    		
				    	}else{
				    		// Same intent shape as the previous item, aimed at a different
				    		// package.
				    		try {
								//share for text to QQ
								Intent intent = new Intent();
								intent.setPackage("com.tencent.mobileqq"); // 指定包名
								intent.setAction(Intent.ACTION_SEND);
								intent.putExtra(Intent.EXTRA_SUBJECT, "QQ好友");
								intent.putExtra(Intent.EXTRA_TEXT, share_str);
								intent.putExtra("Kdescription", share_str);
								if(file!=null){
									intent.setType("image/*");
									intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
								}else{
									intent.setType("text/plain"); 
								}
								mContext.startActivity(intent);
							} catch (Exception e) {
								Toast.makeText(mContext, "未安装QQ", Toast.LENGTH_LONG).show();
							}
				    	}
					}else{
						Toast.makeText(mContext, "您还未安装QQ", Toast.LENGTH_SHORT).show();
					}

				} else if (shareName.equals("复制内容")) {
					// Copies share_str through FunctionUtil.copy, then confirms with the ToastUtil
					// instance.
					FunctionUtil.copy(share_str, mContext);
					ToastUtil.getInstance(mContext).showToast("复制成功,前去分享吧");
				} else if (shareName.equals("新浪微博")) {
					//sina
				    try {
						// This item has no installed check beforehand; a missing target app shows
						// up only as the exception caught below.
						Intent intent = new Intent();
						intent.setPackage("com.sina.weibo");
						intent.setAction(Intent.ACTION_SEND);
						intent.putExtra(Intent.EXTRA_SUBJECT, "新浪微博");
						intent.putExtra(Intent.EXTRA_TEXT, share_str);
						intent.putExtra("Kdescription", share_str);
						if(file!=null){
							intent.setType("image/*");
							intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
						}else{
							intent.setType("text/plain"); 
						}
						mContext.startActivity(intent);  
					} catch (Exception e) {
						Toast.makeText(mContext, "未安装新浪微博", Toast.LENGTH_LONG).show();
					}	
				}
			}
		});

	}

	/**
	 * Caches a row's two views in the row's tag so that recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView name; // 名字
		ImageView icon; // icon
	}

	/**
	 * Keeps its own list reference, set through setDatas; here that is the same list the dialog's
	 * click handler reads by position.
	 */
	class DataAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		List<ShareItem> datas;
		private Context mContext;

		@Override
		public long getItemId(int position) {
			return position;
		}

		public List<ShareItem> getDatas() {
			return datas;
		}

		public void setDatas(List<ShareItem> datas) {
			this.datas = datas;
			this.notifyDataSetChanged();
		}

		public DataAdapter(Context context) {
			super();
			this.mContext = context;
			this.mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// The null check lets the grid be attached before any data exists.
			return this.datas != null ? this.datas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return this.datas.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A null convertView means a new row must be inflated; otherwise the row is reused and
			// its holder read back from the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.list_item_newshareapp, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.name = (TextView) convertView.findViewById(R.id.name);
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ShareItem item = datas.get(position);
			viewHolder.name.setText(item.getName());
			// The icon is set as the view's background resource, not its image source.
			viewHolder.icon.setBackgroundResource(item.getResouceId());
			return convertView;
		}

	}
	
	/**
	 * Builds a request id from the current milliseconds, prefixed by type when type is not null;
	 * for example "text" followed by the millisecond count.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

}
