/*
 * Shows a borderless, undimmed loading dialog with an animated image and a line of text taken from
 * the "message" argument, falling back to loadingText. onCreateView styles the window, installs
 * the key handling and inflates the layout into v. onViewCreated then binds the views from v, sets
 * the text and starts the image animation after a short delay. The cancel and dismiss callbacks
 * stop that animation.
 */
package com.torlevo.five.widget;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;

/**
 * 加载提示dialog
 */
public class DialogLoading extends DialogFragment {
	private ImageView img;
	private TextView tv_loading;
	private LinearLayout ll_bg;
	private AnimationDrawable mLoadingAnimation;
	View v;
	String loadingText = "载入中...";
	private String strLoading="";
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getDialog().getWindow().setDimAmount(0);
		// Back still closes the dialog, even though onViewCreated makes it non-cancelable, because
		// this listener dismisses it directly; the menu key is consumed and does nothing.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {  
		    @Override  
		    public boolean onKey(DialogInterface arg0, int keyCode,KeyEvent arg2) {  
		        switch (keyCode) {  
		        case KeyEvent.KEYCODE_BACK:
		        	dismissAllowingStateLoss();
		            return true; 
		        case KeyEvent.KEYCODE_MENU:
		            return true;  
		        }  
		        return false;  
		    }  
		});  
		
		v = inflater.inflate(R.layout.loading_dialog, container,false);
		return v;
	}
	
	@Override
	public void onViewCreated(View view,Bundle savedInstanceState){
		super.onViewCreated(view,savedInstanceState);
		if (getArguments() != null) {
	        strLoading = getArguments().getString("message");
	    }
		ll_bg = (LinearLayout) v.findViewById(R.id.ll_bg);
		img = (ImageView) v.findViewById(R.id.img);
		tv_loading=(TextView)v.findViewById(R.id.tv_loading);
		// A missing arguments bundle leaves strLoading as "", so it and a null or empty message
		// all fall back to loadingText.
		if (strLoading!= null&&!strLoading.equals("")) {
			tv_loading.setText(strLoading);
		} else {
			tv_loading.setText(loadingText);
			tv_loading.setMovementMethod(LinkMovementMethod.getInstance());
		}
		tv_loading.setVisibility(View.VISIBLE);
		setCancelable(false);
		android.os.Handler handler = new android.os.Handler() {
		};
		// The image's drawable must be an AnimationDrawable or the cast throws; the start is
		// posted with a 10 ms delay rather than run inline.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mLoadingAnimation = (AnimationDrawable) img.getDrawable();
				mLoadingAnimation.start();
			}
		}, 10);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// img is still null if the dialog closes before onViewCreated has run, and then there is
		// no animation to stop.
		if (img != null) {
			mLoadingAnimation = (AnimationDrawable) img.getDrawable();
			if (mLoadingAnimation != null) {
				mLoadingAnimation.stop();
			}
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (img != null) {
			mLoadingAnimation = (AnimationDrawable) img.getDrawable();
			if (mLoadingAnimation != null) {
				mLoadingAnimation.stop();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
