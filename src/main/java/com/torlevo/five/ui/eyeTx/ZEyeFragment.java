/*
 * Shows a grid of eight named categories, each with an icon, beside a spinner, and on submit shows
 * a dialog with a stored message for the chosen category and spinner entry. onCreate fills a fixed
 * lookup table whose keys join a category tag, that category's grid index and the spinner index.
 * initView binds the grid to an adapter and gives it a list of eight beans built in a fixed order.
 * The listeners wired in onCreateView keep the current choice in fields, and the submit handler
 * joins those fields into a key. The inner adapter draws each cell and highlights the one at its
 * focus position.
 */
package com.torlevo.five.ui.eyeTx;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ZEyeFragment extends BaseFragment {
    private GridView mGridView;
    private DataAdapter mDataAdapter;
    private Button submit;
    private Spinner mSpinner;
    /**
     * Built by initGridView so that index i holds the bean tagged "part" + (i + 1), the pairing
     * the lookup keys rely on.
     */
    private ArrayList<EyeTxBean> datas;
    /**
     * part, partId and timeId are the three parts of the lookup key; part and partId must name the
     * same grid item, or no key will match.
     */
    private String part  = "part1";
    private int partId = 0;
    /**
     * Shown in the dialog until the spinner reports a selection, which then replaces it with the
     * text of the selected item.
     */
    private String time ="子时 23:00--1:00";
    private int timeId = 0;
    /**
     * Lookup table filled once per onCreate; its keys cover category indexes 0 to 7 and spinner
     * indexes 0 to 11.
     */
    private HashMap<String,String> results;
    View currentView;
    /**
     * The bean for the selected grid item; the dialog takes its display name from it.
     */
    EyeTxBean mBean ;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.zeyefragment;
        initHashMap();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lines below read datas, mDataAdapter and mGridView, which only initView assigns, so
        // they need initView to have run during the super call, or datas.get throws a
        // NullPointerException.
        currentView =  super.onCreateView(inflater, container, savedInstanceState);
        // Uses the stored partId instead of 0, so a recreated view restores the earlier choice,
        // both for the bean and for the highlight.
        mBean = datas.get(partId);
        mDataAdapter.setCurrFocusId(partId);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All four updates happen together so the highlight, the bean and both key parts
                // name the same item; for example, tapping position 2 sets part to "part3" and
                // partId to 2.
                mDataAdapter.setCurrFocusId(position);
                mBean = datas.get(position);
                part = mBean.getTag();
                partId = position;
            }
        });

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is used in the key; the item text is kept for the dialog.
                timeId = position;
                time = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // key format: <part tag>-<part index>-<time index>
                String tKey = part+"-"+partId+"-"+timeId;
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                // The message is the bean name and the time text, then a blank line, then the
                // looked-up text.
                dialog.setMessage(mBean.getName()+":"+time+"\n\n"+results.get(tKey));
                dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes only the dialog and leaves the current selection unchanged.
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            }
        });
        return currentView;
    }
    /**
     * Each category block uses the tag "part" + (n) with index n - 1, followed by spinner indexes
     * 0 to 11, giving 96 entries. A key written twice would silently keep only its last value.
     */
    private void initHashMap(){
        results = new HashMap<>();
        results.put("part1-0-0","左有贵人，右有饮食。");
        results.put("part1-0-1","左有忧人，右有人恩。");
        results.put("part1-0-2","左远人来，右若事至。");
        results.put("part1-0-3","左贵客来，右平安进。");
        results.put("part1-0-4","左远客来，右主损害。");
        results.put("part1-0-5","左有饮食，右有凶恶。");
        results.put("part1-0-6","左主饮食，右有凶事。");
        results.put("part1-0-7","左主吉昌，右有中喜。");
        results.put("part1-0-8","左有损财，右有女思。");
        results.put("part1-0-9","左有客来，右远客至。");
        results.put("part1-0-10","左有客至，右主聚会。");
        results.put("part1-0-11","左主客至，右主官非。");
        results.put("part2-1-0","有人思念你、有客人前来相求事情。");
        results.put("part2-1-1","有人前来相约食饭。");
        results.put("part2-1-2","有财运到来或有人找你询问事情。");
        results.put("part2-1-3","有人请食饭、大喜之事将发生。");
        results.put("part2-1-4","有朋友将前来求财。");
        results.put("part2-1-5","有贵客到来，你会为远方来宾举行宴会。");
        results.put("part2-1-6","有人请食饭，吉利之事将会降临你身。");
        results.put("part2-1-7","小心饮食。");
        results.put("part2-1-8","有异性前来相求、询问事情。");
        results.put("part2-1-9","你会思念一位异性、希望和好如初。");
        results.put("part2-1-10","有惊无险，虚惊一场。");
        results.put("part2-1-11"," 有人欢朋宴客。");
        results.put("part3-2-0","主有尊长人来，大吉。");
        results.put("part3-2-1","主有吉祥临身，大吉。");
        results.put("part3-2-2","主有凶事，化凶为吉。");
        results.put("part3-2-3","主有得财事，大吉利。");
        results.put("part3-2-4","主有凶恶临身，大凶。");
        results.put("part3-2-5","主宾友相见，大吉利。");
        results.put("part3-2-6","主有忧疑事，自身吉。");
        results.put("part3-2-7","主有喜事，占身大吉。");
        results.put("part3-2-8","主有口舌，解之则吉。");
        results.put("part3-2-9","主因财起祸事，大凶。");
        results.put("part3-2-10","主有行人远来，大吉。");
        results.put("part3-2-11","主有大吉利，喜之事。");
        results.put("part4-3-0","主有女子，右喜事至。");
        results.put("part4-3-1","主有恶事，临门大凶。");
        results.put("part4-3-2","主有远客，饮食大吉。");
        results.put("part4-3-3","主有饮食，及友人来。");
        results.put("part4-3-4","主有成客，喜事大吉。");
        results.put("part4-3-5","主有女思，及喜事至。");
        results.put("part4-3-6","主有饮食，及喜事至。");
        results.put("part4-3-7","主有女人，思念大吉。");
        results.put("part4-3-8","主有贵人，会道想见。");
        results.put("part4-3-9","主有大喜，之信至吉。");
        results.put("part4-3-10","主有贵人，即至大吉。");
        results.put("part4-3-11","主有丧服，及恶梦凶。");
        results.put("part5-4-0","主有僧道来商量事 。");
        results.put("part5-4-1","主有喜事，临身夺吉。");
        results.put("part5-4-2","主有饮食，相会大吉。");
        results.put("part5-4-3","主有远人，来相见吉。");
        results.put("part5-4-4","主有财喜，大通达吉。");
        results.put("part5-4-5","主有财物，之事不利。");
        results.put("part5-4-6","主有饮食，喜事来吉。");
        results.put("part5-4-7","主有客至，相求之事。");
        results.put("part5-4-8","主有喜享，酒食宴乐。");
        results.put("part5-4-9","主有人来，言婚姻事。");
        results.put("part5-4-10","主有镅讼，口舌之事。");
        results.put("part5-4-11","主有官非，词讼之事。");
        // The entries for this category hold two lines each, split by a newline, and the dialog
        // shows them as two lines.
        results.put("part6-5-0","左耳 有人对你朝思暮想\n" +
                "右耳 小心破财");
        results.put("part6-5-1","左耳 小心信口开河惹事非\n" +
                "右耳 官司、是非可能一齐来，要谨慎");
        results.put("part6-5-2","左耳 看牢你的钱包，很可能会破财\n" +
                "右耳 事缓则圆，有话慢慢讲");
        results.put("part6-5-3","左耳 有人请您吃饭，但切记勿吃坏肚皮\n" +
                "右耳 有客人来到");
        results.put("part6-5-4","左耳 说不定要出外公干或升学\n" +
                "右耳 有客人来跟你见面");
        results.put("part6-5-5","左耳 可能有大事发生，小心小心\n" +
                "右耳 大吉，好运将会来临");
        results.put("part6-5-6","左耳 有信来到\n" +
                "右耳 有亲朋好友问候近况");
        results.put("part6-5-7","左耳 将有好口福\n" +
                "右耳 有朋自远方来，要尽地主之谊");
        results.put("part6-5-8","左耳 将有外出旅游的机会\n" +
                "右耳 最近会一帆风顺");
        results.put("part6-5-9","左耳 将有贵客造访\n" +
                "右耳 有凶险，要谨慎");
        results.put("part6-5-10","左耳 人缘运最近很不错\n" +
                "右耳 要做东请客，别太破费");
        results.put("part6-5-11","左耳 万事如意，大吉大利\n" +
                "右耳 要注意饮食，勿暴饮暴食");
        results.put("part7-6-0","吉祥 家有喜事");
        results.put("part7-6-1","中平 可能有麻烦事，三思而后行，便会雨过天晴，甚至另有一番新气象");
        results.put("part7-6-2","大吉 可能有创业机会，吉事");
        results.put("part7-6-3","吉祥 吃喝玩乐，不亦乐乎，但不宜过于放纵，忘记了本份");
        results.put("part7-6-4","高兴 老朋友喜相逢");
        results.put("part7-6-5","大吉 有重要人物找你，好事");
        results.put("part7-6-6","吉祥 姻缘到，但不要操之过急");
        results.put("part7-6-7","中平 有争拗，凡事要留有余地");
        results.put("part7-6-8","吉祥 遇贵人，要珍惜机会");
        results.put("part7-6-9","吉祥 有外地朋友探你，相约游山玩水，秉烛夜谈，逍遥之至");
        results.put("part7-6-10","吉祥 有人宴请你，但切忌暴饮暴食");
        results.put("part7-6-11","不利 可能有法律诉讼事");
        results.put("part8-7-0","主夫之人，时争闹画。");
        results.put("part8-7-1","主心中有，忧疑之事。");
        results.put("part8-7-2","主失得财，帛大吉利。 ");
        results.put("part8-7-3","主失雄心，得财利来。");
        results.put("part8-7-4","主有财喜，大事通吉。 ");
        results.put("part8-7-5","主亲人来，及有信至。");
        results.put("part8-7-6","主有酒食，宴会事吉。");
        results.put("part8-7-7","主妻外心，有破财喜。");
        results.put("part8-7-8","主家宅内，小口事凶。");
        results.put("part8-7-9","主加官禄，有得财吉。");
        results.put("part8-7-10","主有口舌，招灾事凶。");
        results.put("part8-7-11","主有官司，词讼随后。");
    }
    /**
     * The order of these adds fixes each grid position, and the keys in initHashMap expect that
     * order; reordering or inserting an item breaks the lookup unless the keys change to match.
     */
    private void initGridView(){
        datas = new ArrayList<EyeTxBean>();

        EyeTxBean obj = new EyeTxBean();
        obj.setName("眼跳");
        obj.setTag("part1");
        obj.setDrawId(R.drawable.part_eye);
        datas.add(obj);

        obj = new EyeTxBean();
        obj.setName("喷嚏");
        obj.setTag("part2");
        obj.setDrawId(R.drawable.part_sneez);
        datas.add(obj);

        obj = new EyeTxBean();
        obj.setName("肉颤");
        obj.setTag("part3");
        obj.setDrawId(R.drawable.part_muscle);
        datas.add(obj);

        obj = new EyeTxBean();
        obj.setName("心惊");
        obj.setTag("part4");
        obj.setDrawId(R.drawable.part_heart);
        datas.add(obj);

        obj = new EyeTxBean();
        obj.setName("耳热");
        obj.setTag("part5");
        obj.setDrawId(R.drawable.part_ear_hot);
        datas.add(obj);

        obj = new EyeTxBean();
        obj.setName("耳鸣");
        obj.setTag("part6");
        obj.setDrawId(R.drawable.part_ear_ring);
        datas.add(obj);

        obj = new EyeTxBean();
        obj.setName("面热");
        obj.setTag("part7");
        obj.setDrawId(R.drawable.part_face);
        datas.add(obj);

        obj = new EyeTxBean();
        obj.setName("犬吠");
        obj.setTag("part8");
        obj.setDrawId(R.drawable.part_dog);
        datas.add(obj);
    }

    /**
     * Only calls the parent; it reloads no state, so the selection fields keep their values across
     * pause and resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(View v) {
        mGridView = (GridView)v.findViewById(R.id.mGridView);
        submit = (Button) v.findViewById(R.id.submit);
        mSpinner =(Spinner)v.findViewById(R.id.mSpinner);
        // The adapter is set before it has data; getCount returns 0 while mDatas is null, so the
        // grid stays empty until setmDatas below.
        mDataAdapter = new DataAdapter(getActivity());
        mGridView.setAdapter(mDataAdapter);
        // Rebuilds the list each time the view is created, so datas is never null once initView
        // has returned.
        initGridView();
        mDataAdapter.setmDatas(datas);
    }

    /**
     * Stores the position to highlight and redraws the grid whenever that position or the data
     * list changes.
     */
    class DataAdapter extends BaseAdapter {
        private ArrayList<EyeTxBean> mDatas;
        /**
         * Starts at 0 to match partId's default, so the first cell is highlighted before any
         * click.
         */
        private int currFocusId = 0;
        private Activity mActivity;
        private LayoutInflater mInflater;

        public DataAdapter(Activity context) {
            mActivity = context;
            mInflater = LayoutInflater.from(context);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        public int getCurrFocusId() {
            return currFocusId;
        }
        public void setCurrFocusId(int currFocusId) {
            this.currFocusId = currFocusId;
            // Redraws every visible cell, which clears the old highlight as well as drawing the
            // new one.
            this.notifyDataSetChanged();
        }

        public ArrayList<EyeTxBean> getmDatas() {
            return mDatas;
        }
        public void setmDatas(ArrayList<EyeTxBean> mDatas) {
            this.mDatas = mDatas;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return mDatas != null ? mDatas.size(): 0;
        }
        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean, so callers index datas themselves, as the click
            // listener does.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given and inflates a new one only when none is.
            if(convertView == null){
                convertView = mInflater.inflate(R.layout.eyetx_item, parent, false);
            }
            EyeTxBean obj = mDatas.get(position);
            LinearLayout itemLayout = (LinearLayout) convertView.findViewById(R.id.itemll);
            ImageView img = (ImageView) convertView.findViewById(R.id.itemPic);
            TextView text = (TextView) convertView.findViewById(R.id.itemName);
            text.setText(obj.getName());
            img.setBackgroundResource(obj.getDrawId());
            // Both branches set a background because a recycled cell still carries the background
            // of its earlier position.
            if(position == currFocusId){
                itemLayout.setBackgroundResource(R.drawable.part_base_1);
            }else{
                itemLayout.setBackgroundColor(Color.TRANSPARENT);
            }
            return convertView;
        }
    }
}
