/*
 * Shows text ads fetched under the "zysmresult" key as entries in a ViewFlipper. onCreateView
 * obtains the base view and starts the request. A successful, non-empty response goes to setData,
 * which inflates one entry per ad and adds it to the flipper. Tapping an entry's content text
 * opens WebActivity2 with that ad's url and title. onDestroy stops the flipper if it is still
 * flipping.
 */
package com.torlevo.five.ui.ad;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespAd;
import com.torlevo.five.ui.BaseFragment;
import com.torlevo.five.ui.WebActivity2;

import java.util.ArrayList;

public class AdZysmResultFragment extends BaseFragment{
    private View mCurrentView;
    private ArrayList<RespAd.AdMsg> mAds;
    private RespAd respAd;
    /**
     * Container for the ad entries. It is found in initView and filled by setData.
     */
    private ViewFlipper mVfAdv;

    public static AdZysmResultFragment newInstance() {
        return new AdZysmResultFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout =  R.layout.adzysmresultfragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mCurrentView = super.onCreateView(inflater, container,
                savedInstanceState);
		    // Requests ads as soon as the view exists. mVfAdv must already be set by then for
		    // setData to add entries.
		    GetAd();
            return mCurrentView;

    }

    private void GetAd() {
        RequestCenter.newInstance().GetAdvertList(getActivity(),"zysmresult",new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                // Ignores the response once the activity is gone or closing, so no entries are
                // inflated for a screen that is going away.
                if(getActivity()==null || getActivity().isFinishing())return;
                respAd= (RespAd) responseObj;
                if (respAd!=null){
                    try {
                        if(respAd.isResult()){
                            mAds=respAd.getDataList();
                            // Only a successful, non-empty list reaches setData. Otherwise the
                            // flipper stays empty.
                            if (mAds != null && mAds.size() > 0) {
                                setData(mAds);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object reasonObj) {
                // On failure only the progress indicator is hidden.
                hideProgress();
            }
        },RespAd.class);
    }
    /**
     * Appends to the flipper without clearing it first, so each call adds one entry per ad. For
     * example, two calls with 3 ads leave 6 entries.
     */
    public void setData(final ArrayList<RespAd.AdMsg> adlist) {
        for (int i = 0; i < adlist.size(); i++) {
            final RespAd.AdMsg adMsg = adlist.get(i);
            // Inflated without a parent; the flipper becomes its parent through addView at the end
            // of the loop.
            View newsInfo = View.inflate(getContext(),R.layout.item_news_flipper,null);
            TextView tv_content= (TextView) newsInfo.findViewById(R.id.tv_content);
            TextView tv_title= (TextView) newsInfo.findViewById(R.id.tv_title);
            tv_content.setText(adMsg.getRemark());
            tv_title.setText(""+adMsg.getTitle());
            // Only the content text is clickable; the title line has no listener.
            tv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url is trimmed of surrounding whitespace before being passed as the
                    // "url" extra, alongside the ad title as "title".
                    String url_ad = adMsg.getUrl().trim().toString();

                    Intent intent= new Intent();
                    intent.putExtra("url", url_ad);
                    intent.putExtra("title", adMsg.getTitle());
                    intent.setClass(getContext(), WebActivity2.class);

                    startActivity(intent);
                }
            });
            mVfAdv.addView(newsInfo);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initView(View contentView) {
        mVfAdv =(ViewFlipper) contentView.findViewById(R.id.vf_adv);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops flipping when the fragment is destroyed, so the flipper no longer schedules page
        // changes.
        if (mVfAdv != null && mVfAdv.isFlipping()) {
            mVfAdv.stopFlipping();
        }
    }
}
