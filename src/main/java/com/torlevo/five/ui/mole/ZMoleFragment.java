/*
 * Shows four pictures and turns each into an entry point. The boy and girl face images open a
 * DialogImageBrowser on the host activity with the key "boy_face" or "girl_face". The boy and girl
 * body images start BodyZhiActivity or BodyZhiGrilActivity. onCreate only picks the layout
 * resource, and onCreateView takes the view from the base class and then wires the four click
 * listeners.
 */
package com.torlevo.five.ui.mole;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.widget.DialogImageBrowser;

public class ZMoleFragment extends BaseFragment {
    private ImageView mMole_boy;
    private ImageView mMole_gril;
    private ImageView mBody_boy,mBody_gril;
    View currentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned in onCreate, so the layout is in place before onCreateView asks the base class
        // for the view.
        layout = R.layout.zmoleactivity;
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The four image fields are used right after this call, and initView is the only method
        // here that assigns them. They must therefore already have been looked up from the
        // inflated view by the time super.onCreateView returns.
        currentView= super.onCreateView(inflater,  container, savedInstanceState);
        mMole_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog on the host activity. The string key is the only
                // thing that differs between the two face dialogs.
                new DialogImageBrowser(getActivity(), "boy_face").show();
            }
        });
        mMole_gril.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogImageBrowser(getActivity(), "girl_face").show();
            }
        });


        //男体栏目，查看
        mBody_boy.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), BodyZhiActivity.class);
            getActivity().startActivity(intent);
          }
        });

        //女体栏目，查看
        mBody_gril.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), BodyZhiGrilActivity.class);
            startActivity(intent);
          }
        });


        return currentView;
    }


    @Override
    protected void initView(View view) {
        mMole_boy = (ImageView) view.findViewById(R.id.mMole_boy);
        mMole_gril = (ImageView) view.findViewById(R.id.mMole_gril);

        mBody_boy = (ImageView) view.findViewById(R.id.mBody_boy);
        mBody_gril = (ImageView) view.findViewById(R.id.mBody_gril);
    }

}
