/*
 * The flag string picks which point and text tables a touch is checked against. It flips, along
 * with the background image, on each button press. Points are stored in reference-image
 * coordinates and paired with texts by index: 15 on the front, 7 on the back. fun scales them to
 * the view's current size. The touch handler puts the label's top-left corner at the chosen point.
 */
package com.torlevo.five.ui.mole;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseActivity;

/**
 * 女体痣相：点击身体图上离痣点最近（误差 BodyZhiActivity.max 以内）的位置显示其解释，可切换正面、背面
 */
public class BodyZhiGrilActivity extends BaseActivity {
	// 痣点坐标以 458×821 的原图为准，使用时按图片的实际大小缩放
	int baseHeight = 821;
	int baseWidth = 458;
	private static final float[][] FRONT_POINTS = { { 250, 117 }, { 229, 130 },
			{ 190, 150 }, { 125, 165 }, { 334, 165 }, { 195, 225 }, { 229, 245 },
			{ 315, 250 }, { 350, 235 }, { 229, 337 }, { 229, 385 }, { 385, 315 },
			{ 260, 450 }, { 270, 576 }, { 280, 780 } };
	private static final String[] FRONT_TEXTS = {
			"1、颈侧（左或右）：\n性情温和，人缘好\n衣食无忧",
			"2、喉咙上：口才好\n但易招口舌是非",
			"3、锁骨上：异性缘\n佳，宜晚婚",
			"4、右肩上：责任心\n重，为家事操劳",
			"5、左肩上：\n精明能干，\n肩负家庭重担",
			"6、乳房上（左或右）：\n子女有出息，晚运好",
			"7、胸口正中：心地\n善良，有福但易操心",
			"8、腋下：感情丰富\n异性缘佳",
			"9、手臂上\n（左或右）：\n勤劳能干，\n靠双手致富",
			"10、肚脐旁：财运\n佳，一生有福",
			"11、小腹上：子女\n缘厚，旺夫益子",
			"12、前\n臂上（\n左或右）\n心灵\n手巧",
			"13、大腿内侧：\n财运好，能享福",
			"14、膝盖上（左或右\n）：好动，喜欢旅行",
			"15、脚面上（左或右）\n活泼外向，爱旅游" };
	private static final float[][] BEHIND_POINTS = { { 229, 100 }, { 310, 187 },
			{ 229, 260 }, { 267, 350 }, { 185, 412 }, { 186, 616 }, { 200, 790 } };
	private static final String[] BEHIND_TEXTS = {
			"1、后颈：有主见\n但性格较固执",
			"2、肩胛骨（左或右）：\n负担重，苦尽甘来",
			"3、背脊中：一生\n常有贵人扶持",
			"4、腰上\n（左或右\n）：贪图\n安逸",
			"5、臀部（左或右）：\n有福，但易劳碌",
			"6、小腿后侧：\n行动力强，常奔波",
			"7、脚跟上：\n一生勤劳" };

	private ImageView body;
	private Button change;
	private TextView mTv;
	private String flag = "front";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bodymole);
		body = (ImageView) findViewById(R.id.body);
		change = (Button) findViewById(R.id.change);
		mTv = (TextView) findViewById(R.id.mTv);
		body.setBackgroundResource(R.drawable.girl_obverse);

		change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label is hidden on every switch so a reading from the other side does not
				// stay on screen.
				mTv.setVisibility(View.GONE);
				if (flag.equals("front")) {
					body.setBackgroundResource(R.drawable.girl_inverse);
					flag = "behind";
					change.setText("背          面");
				} else {
					body.setBackgroundResource(R.drawable.girl_obverse);
					flag = "front";
					change.setText("正          面");
				}
			}
		});

		body.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				manBodyBean mbd = flag.equals("front")
						? fun(FRONT_POINTS, FRONT_TEXTS, event.getX(), event.getY())
						: fun(BEHIND_POINTS, BEHIND_TEXTS, event.getX(), event.getY());
				if (mbd != null) {
					mTv.setText(mbd.mContent);
					mTv.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams mTvParams = (RelativeLayout.LayoutParams) mTv
							.getLayoutParams();
					mTvParams.leftMargin = (int) mbd.mX;
					mTvParams.topMargin = (int) mbd.mY;
					mTv.setLayoutParams(mTvParams);
				} else {
					mTv.setVisibility(View.GONE);
				}
				// Returning false leaves the touch unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});
	}

	// 找出离触点最近的痣点（按图片当前大小缩放），超出误差返回 null
	manBodyBean fun(float[][] points, String[] texts, float x, float y) {
		manBodyBean nearest = null;
		// Starting at the allowed radius means only points within it can be chosen; each closer
		// point lowers min, and an equal distance lets the later point win.
		double min = BodyZhiActivity.max;
		for (int i = 0; i < points.length; i++) {
			// A view 916 pixels wide maps reference x 250 to 500; the two axes scale independently
			// of each other.
			float px = body.getWidth() * points[i][0] / baseWidth;
			float py = body.getHeight() * points[i][1] / baseHeight;
			double d = Math.hypot(px - x, py - y);
			if (d <= min) {
				min = d;
				// The scaled point, not the touch position, is returned so the label lines up with
				// the mole mark on the image.
				nearest = new manBodyBean(px, py, "", texts[i]);
			}
		}
		return nearest;
	}
}
