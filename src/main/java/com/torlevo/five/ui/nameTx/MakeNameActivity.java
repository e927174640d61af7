/*
 * Collects the inputs for name generation and hands them to MakeNameResultActivity. The user types
 * a surname and an optional chosen character, picks a five-element option from the spinner and
 * picks one of two radio buttons. Tapping the circle image checks the surname and starts a rotate
 * animation. After a two-second pause on a background thread, it reads the other inputs and starts
 * the result screen with four string extras. onResume stops the animation and clears the circle's
 * selected state, so the form is idle again on return.
 */
package com.torlevo.five.ui.nameTx;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.ShareTask;

public class MakeNameActivity extends BaseActivity
{
  private EditText  et_name;
  private EditText  et_sname;
  private Spinner  sp_five;
  /**
   * Holds the spinner choice as a code string. It stays empty if nothing is picked or if "什么都不缺"
   * is chosen.
   */
  private String   five_str="";
  private String   select_str="";
  private String   xing_str="";
  private String zi_str="";
  private RadioButton  radioButton_zi1;
  private RadioButton  radioButton_zi2;
  private ImageView mcircle;
  /**
   * Loaded once in onCreate and reused for every tap.
   */
  Animation mRotateAnim;
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu)
  {
    getMenuInflater().inflate(R.menu.main, menu);
    return super.onCreateOptionsMenu(menu);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
	int itemId = item.getItemId();
    if (itemId == android.R.id.home)
    {
        finish();
    }
    else if (itemId == R.id.share)
    {
        // The share action shares the application-wide share text.
        new ShareTask(this,ZFiveApplication.getInstance().shareStr).execute("");
    }
    return super.onOptionsItemSelected(item);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_makename);
    setToolbar("起名大师");
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//弹出的时候把上面的顶出去
    et_name = (EditText) findViewById(R.id.et_name);
    et_sname= (EditText) findViewById(R.id.et_sname);
    radioButton_zi1= (RadioButton) findViewById(R.id.radioButton_zi1);
    radioButton_zi2= (RadioButton) findViewById(R.id.radioButton_zi2);
    mcircle= (ImageView) findViewById(R.id.mcircle);
    sp_five= (Spinner) findViewById(R.id.sp_five);
    
    mRotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
    sp_five.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
    {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
      {
        // Maps the selected label to a code: 金 gives "1", 木 "2", 水 "3", 火 "4" and 土 "5". Any label
        // not listed leaves the previous value.
        String str = parent.getItemAtPosition(position).toString();
        if (str.equals("金")){
          five_str="1";
        }else if (str.equals("木")){
          five_str="2";
        }else if (str.equals("水")){
          five_str="3";
        }else if (str.equals("火")){
          five_str="4";
        }else if (str.equals("土")){
          five_str="5";
        }else if (str.equals("什么都不缺")){
          five_str="";
        }
      }
      @Override
      public void onNothingSelected(AdapterView<?> parent)
      {
        
      }
    });
    mcircle.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        xing_str = et_name.getText().toString();
        // An empty surname stops here with a toast, and there is no animation or navigation.
        if (xing_str.equals(""))
        {
          Toast.makeText(getApplicationContext(), "请输入宝宝的姓", Toast.LENGTH_LONG).show();
        } else
        {
          // The selected state and the animation mark the circle as busy, and onResume undoes both
          // when the user comes back.
          mcircle.setSelected(true);
          mcircle.setAnimation(mRotateAnim);
          mRotateAnim.startNow();
          ((ViewGroup)mcircle.getParent()).invalidate();//解决绘制延迟的问题
          new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                      // The two-second sleep keeps the animation on screen before the result
                      // screen opens. An interrupt only prints the trace, and the intent is still
                      // sent.
                      Thread.sleep(2000);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                  select_str = et_sname.getText().toString();
                  // The first radio button maps to the long fixed code below; any other state
                  // sends "2".
                  if (radioButton_zi1.isChecked()){
                    zi_str="2014052600006128";
                  }else {
                    zi_str="2";
                  }
                  Intent intent = new Intent();
                  intent.putExtra("xing_str", xing_str);
                  intent.putExtra("select_str", select_str);
                  intent.putExtra("zi_str", zi_str);
                  intent.putExtra("five_str", five_str);
                  intent.setClass(MakeNameActivity.this, MakeNameResultActivity.class);
                  startActivity(intent);
                }
            }).start();
        }
      }
    });
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Both fields are cleared after destruction. onResume dereferences them, so it must not run
    // after this point.
    mRotateAnim  = null;//回收，清空
    mcircle = null;//回收，清空
  }
  @Override
  public void onResume() {
    super.onResume();
    // Detaches and cancels the animation so the circle is still when the user returns from the
    // result screen.
    mcircle.setAnimation(null);
    mRotateAnim.cancel();
    runOnUiThread(new Runnable() {
        @Override
        public void run()
        {
          mcircle.setSelected(false);
        }
      });
  }
}
