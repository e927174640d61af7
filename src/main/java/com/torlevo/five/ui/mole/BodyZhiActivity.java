/*
 * Shows a body image with tappable points for the front or back view, and pops up a text label at
 * the point nearest a touch. Point positions are written in a 458×821 reference grid and scaled to
 * the image's measured size by getXX and getYY. The size is zero until layout, so a Timer posts
 * messages to myHandler every second until the width is known; the handler then builds the current
 * side's point list or moves the label, and cancels the timer. The change button and touch
 * listener share flag, mbd and the single timer field, and each cancels the old timer before
 * starting a new one.
 */
package com.torlevo.five.ui.mole;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BodyZhiActivity extends BaseActivity {
	private ImageView body;
	private Button change;
	private TextView mTv;
	private Timer timer;
	/**
	 * Reference width and height that the hotspot coordinates are measured against; getXX and
	 * getYY divide by these.
	 */
	int baseHeight = 821;
	int baseWidth = 458;
	/**
	 * Measured image size, zero until the handler sees a laid-out view.
	 */
	private int bodyh = 0;
	private int bodyw = 0;
	/**
	 * Either "front" or "behind"; selects which list touches are searched and which message the
	 * change button schedules.
	 */
	private String flag = "front";
	// 相对于控件的误差
	public static final double max = 20.0;
	private ArrayList<manBodyBean> mDatasfront;
	private ArrayList<manBodyBean> mDatasbehind;
	/**
	 * Point last hit by a touch; message 2 reads its coordinates to place mTv.
	 */
	manBodyBean mbd;

	/**
	 * Built by the no-argument constructor while the activity is constructed, so it is bound to
	 * the main thread's looper and handleMessage runs on the UI thread even though the Timer fires
	 * on a background thread. Message 1 builds the front list, 11 builds the back list and 2
	 * positions the label. Each is ignored while the target view's width is still zero, so the
	 * periodic timer keeps retrying until layout is done.
	 */
	final Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1 && body.getWidth() != 0) {
				bodyw = body.getWidth();
				bodyh = body.getHeight();
				mDatasfront = new ArrayList<manBodyBean>();
				// Example: on an image 916 px wide and 1642 px tall, (250, 117) becomes
				// (916*250/458, 1642*117/821) = (500, 234).
				mDatasfront.add(new manBodyBean(getXX(bodyw, 250), getYY(
						bodyh, 117), "",
						"1、劲侧（左或右）：\n物质生活充裕，自信"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 227), getYY(
						bodyh, 128), "",
						"2、喉咙上：婚姻生活\n美满但配偶可能早逝\n而且有自杀倾向"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 228), getYY(
						bodyh, 142), "",
						"3、喉咙以下：爱旅游\n常离家，谨防车祸"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 123), getYY(
						bodyh, 165), "",
						"4、右肩上：要供养父母\n有点是慎重深思，有时\n却因过度深思而紧张"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 334), getYY(
						bodyh, 164), "",
						"5、左肩上：\n要供养整家\n包括夫家\n爱辩论也因\n此令人厌恶"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 174), getYY(
						bodyh, 224), "",
						"6、左边胸脯：勤奋爱\n步行，易卷入三角恋中"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 199), getYY(
						bodyh, 226), "",
						"7、乳头上（左或右）：\n有好儿女，但应注意\n他们的健康"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 261), getYY(
						bodyh, 227), "",
						"8、左边胸脯：\n所谓的朋友对你\n有坏的影响，易\n卷入三角恋中"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 229), getYY(
						bodyh, 249), "",
						"9、胸脯上：小气\n消化系统弱，财运\n佳"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 315), getYY(
						bodyh, 249), "", "10、液下：\n难常被异性\n垂青"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 348), getYY(
						bodyh, 234), "",
						"11、手臂上\n（左或右）：\n爱旅游，有\n责任感，喜\n爱与科技有\n关的事物"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 229), getYY(
						bodyh, 337), "", "12、肚脐眼上：财运\n不俗，致富机会大"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 270), getYY(
						bodyh, 328), "",
						"13、腹部侧（左或右）：\n喜欢饮食，健谈"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 381), getYY(
						bodyh, 313), "",
						"14、前\n臂上（\n左或右）\n能坚决\n克服困\n难，对异\n性细心\n体贴多\n会较配\n偶长寿"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 228), getYY(
						bodyh, 405), "",
						"15、阴部上：好色\n活力充沛，如能自制\n并善用体力，晚年应\n会成功"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 263), getYY(
						bodyh, 445), "", "16、大腿上\n（左或右）：\n终生运气不俗"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 312), getYY(
						bodyh, 443), "", "17、大腿上\n（左或右）：\n终生运气不俗"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 270), getYY(
						bodyh, 576), "",
						"18、膝盖上（左或右\n）天性粗暴，性欲比\n较强"));
				mDatasfront.add(new manBodyBean(getXX(bodyw, 280), getYY(
						bodyh, 780), "",
						"19、脚面上（左或右）\n活泼外向爱旅游，\n爱找麻烦"));

				// Polling stops only once the list exists; earlier messages fall through, and the
				// timer fires again a second later.
				timer.cancel();

			}
			if (msg.what == 2 && mTv.getWidth() != 0) {
				RelativeLayout.LayoutParams mTvParams = (RelativeLayout.LayoutParams) mTv
						.getLayoutParams();
				// The margins put the label's top-left corner at the matched point's scaled
				// coordinates.
				mTvParams.leftMargin = (int)mbd.mX;
				mTvParams.topMargin =(int) mbd.mY;
				mTv.setLayoutParams(mTvParams);
				timer.cancel();

			}

			// Same scaling as message 1, with back-view points taken from the same reference grid.
			if (msg.what == 11 && body.getWidth() != 0) {
				bodyw = body.getWidth();
				bodyh = body.getHeight();
				mDatasbehind = new ArrayList<manBodyBean>();
				mDatasbehind.add(new manBodyBean(getXX(bodyw, 212), getYY(
						bodyh, 106), "",
						"1、劲侧（左或右）：\n物质生活充裕，自信"));
				mDatasbehind.add(new manBodyBean(getXX(bodyw, 310), getYY(
						bodyh, 187), "",
						"2、肩胛骨以下\n（左或右）：精\n于计划，细心勇\n敢"));
				mDatasbehind.add(new manBodyBean(getXX(bodyw, 227), getYY(
						bodyh, 310), "",
						"3、背脊骨下部：\n消化系统弱，会损害\n其他内脏器官"));
				mDatasbehind.add(new manBodyBean(getXX(bodyw, 295), getYY(
						bodyh, 325), "",
						"4、背部旁（左或右）：\n消化系统弱，易有肾病"));

				mDatasbehind.add(new manBodyBean(getXX(bodyw, 378), getYY(
						bodyh, 308), "",
						"5、肘上\n（左或右\n）：爱旅\n游，轻浮\n不定，缺\n乏耐性"));
				mDatasbehind.add(new manBodyBean(getXX(bodyw, 267), getYY(
						bodyh, 350), "",
						"6、腰上\n（左或右\n）懒惰"));
				mDatasbehind.add(new manBodyBean(getXX(bodyw, 185), getYY(
						bodyh, 412), "",
						"7、臀部（左或右）：\n懒惰，倾向当小三"));
				mDatasbehind.add(new manBodyBean(getXX(bodyw, 186), getYY(
						bodyh, 485), "",
						"8、腿上（左或右大小腿）：\n懒惰"));
				mDatasbehind.add(new manBodyBean(getXX(bodyw, 186), getYY(
						bodyh, 616), "",
						"9、腿上（左或右大小腿）：\n懒惰"));
				timer.cancel();
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.bodymole);
		body = (ImageView) findViewById(R.id.body);
		change = (Button) findViewById(R.id.change);
		mTv = (TextView) findViewById(R.id.mTv);
		// poll until the body image has been laid out, then build the front hotspots
		timer = new Timer();
		// First attempt after 10 ms, then every 1000 ms until the handler cancels.
		timer.schedule(new TimerTask() {
			public void run() {
				Message msgg = new Message();
				msgg.what = 1;
				myHandler.sendMessage(msgg);
			}
		}, 10, 1000);

		change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An open label belongs to the other side's points, so it is hidden before
				// switching.
				mTv.setVisibility(View.GONE);
				if (flag.equals("front")) {
					body.setBackgroundResource(R.drawable.boy_inverse);
					flag = "behind";
					change.setText("背          面");
					// A cancelled Timer cannot be scheduled again, so a fresh one replaces it.
					timer.cancel();
					timer = new Timer();
					timer.schedule(new TimerTask() {
						public void run() {
							Message msgg = new Message();
							msgg.what = 11;
							myHandler.sendMessage(msgg);
						}
					}, 10, 1000);
				} else {
					body.setBackgroundResource(R.drawable.boy_obverse);
					flag = "front";
					change.setText("正          面");
					timer.cancel();
					timer = new Timer();
					timer.schedule(new TimerTask() {
						public void run() {
							Message msgg = new Message();
							msgg.what = 1;
							myHandler.sendMessage(msgg);
						}
					}, 10, 1000);
				}

			}
		});

		body.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getX and getY are relative to the image, the same space as the scaled points.
				// Until the handler has built the list it is null, so fun returns null and the
				// label stays hidden.
				if (flag.equals("front")) {
					mbd = fun(mDatasfront, event.getX(), event.getY());
					if (mbd != null) {
						System.out.println("相对于屏幕的X坐标：" + event.getRawX());
						System.out.println("相对于屏幕的Y坐标：" + event.getRawY());
						System.out.println("相对于控件的X坐标：" + event.getX());
						System.out.println("相对于控件的Y坐标：" + event.getY());
						System.out.println("mbd.mX：" + mbd.mX);
						System.out.println("mbd.mY：" + mbd.mY);
						mTv.setVisibility(View.VISIBLE);
						 mTv.setText(mbd.mContent);
						// Repositioning waits for message 2 because the label was just made
						// visible and may not be laid out yet.
						timer.cancel();
						timer = new Timer();
						timer.schedule(new TimerTask() {
							public void run() {
								Message msgg = new Message();
								msgg.what = 2;
								myHandler.sendMessage(msgg);
							}
						}, 10, 1000);

					} else {
						mTv.setVisibility(View.GONE);
					}

				} else {
					mbd = fun(mDatasbehind, event.getX(), event.getY());
					if (mbd != null) {
						System.out.println("相对于屏幕的X坐标：" + event.getRawX());
						System.out.println("相对于屏幕的Y坐标：" + event.getRawY());
						System.out.println("相对于控件的X坐标：" + event.getX());
						System.out.println("相对于控件的Y坐标：" + event.getY());
						System.out.println("mbd.mX：" + mbd.mX);
						System.out.println("mbd.mY：" + mbd.mY);
						mTv.setVisibility(View.VISIBLE);
						 mTv.setText(mbd.mContent);

						timer.cancel();
						timer = new Timer();
						timer.schedule(new TimerTask() {
							public void run() {
								Message msgg = new Message();
								msgg.what = 2;
								myHandler.sendMessage(msgg);
							}
						}, 10, 1000);
					} else {
						mTv.setVisibility(View.GONE);
					}

				}
				// Returning false leaves the event unconsumed by this listener.
				return false;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// Stops polling and drops queued messages so the handler does not touch views after the
		// activity is gone.
		timer.cancel();
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Scales a reference-grid x to view pixels. The float multiply keeps fractions, and a 458 px
	 * wide view returns the value unchanged.
	 */
	float getXX(int bodyw, float xx) {
		return bodyw * xx / baseWidth;
	}

	float getYY(int bodyh, float yy) {
		return bodyh * yy / baseHeight;
	}

	/**
	 * Nearest-point search by Euclidean distance. The first element seeds min, and later ones
	 * replace it only when strictly closer, so the earlier point wins a tie. The result is null
	 * when the list is null or the nearest point is more than max pixels away. Example: a touch at
	 * (100, 100) with points at (110, 100) and (100, 130) gives distances 10 and 30, so the first
	 * point is returned. A touch 25 px from every point returns null.
	 */
	manBodyBean fun(ArrayList<manBodyBean> datas, float x, float y) {
		if (datas == null) {
			return null;
		}
		int index = 0;
		double min = 0.0;
		int indexx = 0;
		for (; index < datas.size(); index++) {
			manBodyBean temp = datas.get(index);
			System.out.println("坐标："
					+ Math.sqrt(Math.abs(temp.mX - x) * Math.abs(temp.mX - x)
							+ Math.abs(temp.mY - y) * Math.abs(temp.mY - y)));

			if (index == 0) {
				min = Math.sqrt(Math.abs(temp.mX - x) * Math.abs(temp.mX - x)
						+ Math.abs(temp.mY - y) * Math.abs(temp.mY - y));
			} else if (min > Math.sqrt(Math.abs(temp.mX - x)
					* Math.abs(temp.mX - x) + Math.abs(temp.mY - y)
					* Math.abs(temp.mY - y))) {
				min = Math.sqrt(Math.abs(temp.mX - x) * Math.abs(temp.mX - x)
						+ Math.abs(temp.mY - y) * Math.abs(temp.mY - y));
				System.out.println("tempindex:" + index + "  tempmin:" + min);
				indexx = index;
			}
		}
		System.out.println("index:" + index + "  min:" + min);
		if (min > max) {
			return null;
		} else {
			return datas.get(indexx);
		}

	}

}
