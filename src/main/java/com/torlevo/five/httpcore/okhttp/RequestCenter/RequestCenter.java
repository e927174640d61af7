/*
 * Builds the JSON request bodies for the app's server calls and sends each one through
 * CommonOkhttpClient. Most methods fill a top-level object with a serviceid key, optional paging
 * keys and a dataList array whose single element at index 0 holds the call's own fields.
 * CommonRequest.createGetRequest turns that object and a fixed endpoint into a request, and the
 * reply goes to a CommonJsonCallback that wraps the caller's DisposeDataListener and target class
 * in a DisposeDataHandle. Callers reach the shared object through newInstance(), and the only
 * state the methods share is the static page size. A few calls differ in shape: the plain get,
 * weather, pairing, main-view, goods and upload calls send no serviceid object, and the fortune
 * call nests its fields under user instead of dataList.
 */
package com.torlevo.five.httpcore.okhttp.RequestCenter;

import android.app.Activity;

import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.okhttp.client.CommonOkhttpClient;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataHandle;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.httpcore.okhttp.request.CommonRequest;
import com.torlevo.five.httpcore.okhttp.request.RequestParams;
import com.torlevo.five.httpcore.okhttp.response.CommonJsonCallback;
import com.torlevo.five.server.GDUtils;
import com.torlevo.five.util.BillUtils;
import com.torlevo.five.util.FunctionUtil;
import com.torlevo.five.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestCenter {
    /**
     * The single shared instance. volatile makes the write in newInstance visible to other threads
     * only after the object is fully constructed, and the unsynchronized first null check relies
     * on that.
     */
    private volatile static RequestCenter instance = null;
    /**
     * Private, so newInstance is the only way to obtain an object.
     */
    private RequestCenter(){

    }
    /**
     * Double-checked locking. The outer check skips the lock once the instance exists. The inner
     * check, made under the class lock, stops two threads that both saw null from each creating an
     * object. Every call after the first returns the same RequestCenter.
     */
    public static RequestCenter newInstance(){
        if (instance == null){
            synchronized (RequestCenter.class){
                if (instance == null){
                    instance = new RequestCenter();
                }
            }
        }
        return instance;
    }


    /**
     * Rows per page for the paged list calls, 15. It is static and not final, so changing it
     * affects every later paged call from any caller. getThemeList2 does not read it and uses a
     * literal 100 instead.
     */
    private static int pageSize=15;
    /**
     * Sends a GET built from a RequestParams map rather than a JSON body, using the
     * createGetRequest overload that takes no Activity. listener and clazz travel together in the
     * DisposeDataHandle to the callback.
     */
    public void get(String url, RequestParams params, DisposeDataListener listener, Class<?> clazz){
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(url,params),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    //获取信访信息列表(全部)
    public void getXyqList(Activity context,int pageNum,int upUid,int type,DisposeDataListener listener, Class<?> clazz){
        // pageSize and pageNum sit at the top level beside serviceid, and the filters go in the
        // inner object. A zero upUid or type means no filter: the key is left out rather than sent
        // as 0. For example, upUid=0 and type=3 give the inner object {c_code:xyq, type:3}.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","getXyqList");
            jo.put("pageSize",pageSize);
            jo.put("pageNum",pageNum);
            job.put("c_code","xyq");
            if(upUid!=0)
                job.put("upUid",upUid);
            if(type!=0)
                job.put("type",type);
            // JSONArray.put(0, job) makes the filter object the array's only element. Each
            // dataList built in this class starts this way.
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            // A JSONException is only printed. The request below is still sent, carrying whatever
            // keys were added before the failure.
            e.printStackTrace();
        }
        // The JSON object is handed to CommonRequest together with the Activity, and CommonRequest
        // decides how it is encoded into the request. The method returns nothing; the outcome
        // reaches the caller only through the listener.
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/reportsCatacory/getXyqList.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    //获取我的信访信息列表
    public void  getMyXyqList(Activity context,int pageNum,int uid,int upUid,DisposeDataListener listener, Class<?> clazz){

        // Uses the same service id and endpoint as getXyqList but filters by uid instead of type.
        // uid and upUid are each omitted when zero, so with both at zero only c_code is sent and
        // the call returns the same list as the unfiltered getXyqList.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","getXyqList");
            jo.put("pageSize",pageSize);
            jo.put("pageNum",pageNum);
            if(uid!=0)
                job.put("uid",uid);
            if(upUid!=0)
                job.put("upUid",upUid);
            job.put("c_code","xyq");
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/reportsCatacory/getXyqList.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    /**
     * Builds the same inner object as getMyXyqList (optional uid and upUid plus c_code) but sends
     * it under service id getXyqByAnswerList to its own endpoint.
     */
    public void  TYPE_getXyqByAnswerList(Activity context,int pageNum,int uid,int upUid,DisposeDataListener listener, Class<?> clazz){

        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","getXyqByAnswerList");
            jo.put("pageSize",pageSize);
            jo.put("pageNum",pageNum);
            if(uid!=0)
                job.put("uid",uid);
            if(upUid!=0)
                job.put("upUid",upUid);
            job.put("c_code","xyq");
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/reportsCatacory/getXyqByAnswerList.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    //点击帖子列表返回帖子评论(分页)
    public void getNoteList(Activity context, int pageNum, int tid, int flag, DisposeDataListener listener, Class<?> clazz) {
        // Unlike the xyq lists, tid and flag are always sent, zero included. This method therefore
        // has no way to leave either filter out.
        JSONObject jo = new JSONObject();
        JSONObject job = new JSONObject();
        JSONArray data = new JSONArray();
        try {
            jo.put("serviceid", "GetNoteList");
            jo.put("pageSize", pageSize);
            jo.put("pageNum", pageNum);
            job.put("tid", tid);
            job.put("flag", flag);
            data.put(0,job);
            jo.put("dataList", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/ThemeGroup/GetNoteList.action?", jo), new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    /**
     * The caller supplies both the service id and the endpoint. The id MyAddNotesForPoint is
     * special: it goes out as service id MyAddNotes, and it is the only case that adds sType, so
     * sType is ignored for any other id. serviceId must be non-null because equals is called on
     * it, and a null would throw outside the JSONException catch.
     */
    public void myCollectionNotes(Activity context, String serviceId, int sType, int pageNum, int uid, String url, DisposeDataListener listener, Class<?> clazz){
        JSONObject jo = new JSONObject();
        JSONObject job = new JSONObject();
        JSONArray data = new JSONArray();
        try {
            if(serviceId.equals("MyAddNotesForPoint")){
                jo.put("serviceid", "MyAddNotes");
            }else{
                jo.put("serviceid",serviceId);
            }
            jo.put("pageSize", pageSize);
            jo.put("pageNum", pageNum);
            job.put("uid", uid);
            if(serviceId.equals("MyAddNotesForPoint")){
                job.put("sType",sType);
            }
            data.put(0,job);
            jo.put("dataList", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, url, jo), new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }

    //论坛专题列表
    public void getThemeList(Activity context, int pageNum,DisposeDataListener listener, Class<?> clazz) {
        // dataList here is an empty array. The theme list takes no filter object, only the paging
        // keys.
        JSONObject jo=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","GetThemeList");
            jo.put("pageSize",pageSize);
            jo.put("pageNum",pageNum);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/ThemeGroup/GetThemeList.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    /**
     * Identical to getThemeList except that the page size is a literal 100 rather than pageSize,
     * so page 1 covers up to 100 themes instead of 15.
     */
    public void getThemeList2(Activity context, int pageNum,DisposeDataListener listener, Class<?> clazz) {
        JSONObject jo=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","GetThemeList");
            jo.put("pageSize",100);
            jo.put("pageNum",pageNum);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/ThemeGroup/GetThemeList.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    //获取测试列表
    public void getTestList(Activity context,String type,int pageNum,DisposeDataListener listener, Class<?> clazz) {
        // pageNum and type are concatenated with an empty string, so both go out as JSON strings
        // (pageNum 2 becomes "2") while pageSize stays a number. A null type becomes the text null
        // rather than dropping the key.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","GetTestList");
            jo.put("pageSize",pageSize);
            jo.put("pageNum",""+pageNum);
            job.put("type",""+type);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/News/GetTestList.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    //获取投票列表
    public void getVoteList(Activity context,int pageNum,int vid,int uid,DisposeDataListener listener, Class<?> clazz) {
        // vid is always sent, zero included. uid is added only when nonzero, so uid=0 requests the
        // list without a user filter.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","GetVoteList");
            jo.put("pageSize",pageSize);
            jo.put("pageNum",pageNum);
            job.put("vid",vid);
            if(uid!=0)
                job.put("uid",uid);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/News/GetVoteList.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    //获取查看投票详情
    public void TYPE_GetVoteInfo(Activity context,int uid,int vid,String vcode,DisposeDataListener listener, Class<?> clazz) {
        // A single lookup rather than a page, so there are no pageSize or pageNum keys. All three
        // fields are put unconditionally. A null vcode removes that key, because org.json's put
        // with a null value deletes the mapping.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","GetVoteInfo");
            job.put("uid",uid);
            job.put("vid",vid);
            job.put("vcode",vcode);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/News/GetVoteInfo.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void TYPE_Vote(Activity context,int uid,String vcode,int vopid,DisposeDataListener listener, Class<?> clazz) {
        // Sends uid, vcode and vopid unconditionally with no paging keys. The listener receives
        // the server's reply to this call.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","Vote");
            job.put("uid",uid);
            job.put("vcode",vcode);
            job.put("vopid",vopid);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/News/Vote.action?" ,jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void GetSmRecode(Activity context,int uid,DisposeDataListener listener, Class<?> clazz) {
        // The inner object holds only uid, and the call is not paged.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","GetSmRecode");
            job.put("uid",uid);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/reportsCatacory/GetSmRecode.action?" ,jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void DelSmRecord(Activity context,int uid,String ids,int type,DisposeDataListener listener, Class<?> clazz) {
        // ids is passed through unchanged as one string value. This method does no splitting or
        // joining of it, and type is sent as a number even when zero.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","DelSmRecord");
            job.put("uid",uid);
            job.put("ids",ids);
            job.put("type",type);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/reportsCatacory/DelSmRecord.action?" ,jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void GetMain(Activity context,DisposeDataListener listener, Class<?> clazz) {
        // Passes null in place of the JSON object, so no serviceid or dataList accompanies this
        // request.
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/reportsCatacory/MianView.action?" ,null),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void getWeath(Activity context,String longitude,String latitude,DisposeDataListener listener, Class<?> clazz) {
        // The coordinates go into the path, longitude first and latitude second, joined by a
        // comma. For example, longitude "116.4" and latitude "39.9" give the segment 116.4,39.9
        // before /forecast.json. alert=true is a fixed query flag. The strings are inserted as
        // given, with no encoding.
        String weathUrl="https://api.caiyunapp.com/v2/YOUR_CAIYUN_TOKEN/"+longitude+","+latitude+"/forecast.json?alert=true";
        // Logs only the coordinate pair, not the full URL, at error level under the tag weathUrl.
        LogUtil.e("weathUrl",longitude+","+latitude);
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,weathUrl ,null),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void SystemSet(Activity context,DisposeDataListener listener, Class<?> clazz) {
        // Only serviceid is sent. There is no dataList key at all, unlike getThemeList, which
        // sends an empty array.
        JSONObject jo=new JSONObject();
        try {
            jo.put("serviceid","SystemSet");
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/ThemeGroup/SystemSet.action?" ,jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    //获取资讯列表
    public void getNewsList_new(Activity context,String type,int pageNum,DisposeDataListener listener, Class<?> clazz) {
        // Same shape as the other paged lists. type is sent as whatever String the caller passes,
        // and a null type drops the key.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","getNewsList_new");
            jo.put("pageNum",pageNum);
            jo.put("pageSize",pageSize);
            job.put("type",type);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/News/getNewsList_new.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void GetUserInfo(Activity context,int id,int loginId,DisposeDataListener listener, Class<?> clazz) {
        // id and loginId are both sent as numbers even when zero.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","GetUserInfo");
            job.put("id",id);
            job.put("loginId",loginId);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/GetUserInfo.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void GetSmingResult(Activity context,int year,int month,int day,int hour,String name,int type,DisposeDataListener listener, Class<?> clazz) {
        // Differs from the rest of the class in two ways. The fields sit in a nested object under
        // user instead of a dataList array, and the top level also carries appPage, the calling
        // Activity's package name. The endpoint also lives under a different base path from the
        // other calls.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        try {
            jo.put("serviceid","getSmingResult");
            jo.put("appPage",context.getPackageName());
            job.put("year",year);
            job.put("month",month);
            job.put("day",day);
            job.put("hour",hour);
            job.put("name",name);
            job.put("type",type);
            jo.put("user",job);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/suanming/sm/getSmingResult.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void SmRecord(Activity context,int uid,String name,int isf,String sex,String birthday,int payType,DisposeDataListener listener, Class<?> clazz) {
        // Besides the caller's values, this adds several fields: source fixed to the string "1",
        // payType turned into a string (2 becomes "2"), an order id from BillUtils, an area from
        // GDUtils, and coordinates from ZFiveApplication.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","SmRecord");
            job.put("uid",uid);
            job.put("name",name);
            job.put("isf",isf);
            job.put("sex",sex);
            job.put("birthday",birthday);
            job.put("source","1");
            job.put("payType",""+payType);
            // The order id is produced here by BillUtils.genBillNum, once per call, not supplied
            // by the caller.
            job.put("orderid",BillUtils.genBillNum());
            String city= GDUtils.city;
            String area=GDUtils.county;
            // GDUtils.city must be non-null because equals is called on it. An empty city sends a
            // fixed placeholder text as area. Otherwise city and county are joined with a dot, so
            // city A and county B give A.B.
            if (city.equals("")){
                job.put("area","月球");
            }else {
                job.put("area",city+"."+area);
            }
            // The coordinates come from the application object rather than from the arguments, and
            // they are sent as the strings it returns.
            String lon= ZFiveApplication.getInstance().getLon(context);
            String lat=ZFiveApplication.getInstance().getLat(context);
            job.put("lon", lon);
            job.put("lat", lat);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/SmRecord.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    //评论回复列表
    public void AnswerXyqList_qq(Activity context,int pageNum,int qid,DisposeDataListener listener, Class<?> clazz) {
        // Paged by pageSize, with qid as the only filter and always sent.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","AnswerXyqList_qq");
            jo.put("pageSize",pageSize);
            jo.put("pageNum",pageNum);
            job.put("qid",qid);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/reportsCatacory/AnswerXyqList_qq.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    //信访回复
    public void AnswerXyq_qq(Activity context,int rid,int nid,int fuid,String fnickname,int tuid,String tnickname,String content,DisposeDataListener listener, Class<?> clazz) {
        // rid, nid, fuid, fnickname, tuid, tnickname and content come from the caller. tid is
        // fixed to the string "0", and picUrl and area are fixed to empty strings, so this call
        // never carries a picture or an area.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","AnswerXyq_qq");
            job.put("rid",rid);
            job.put("nid",nid);
            job.put("fuid",fuid);
            job.put("fnickname",fnickname);
            job.put("tuid",tuid);
            job.put("tnickname",tnickname);
            job.put("content",content);
            job.put("tid","0");
            job.put("picUrl","");
            job.put("area","");
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/AnswerXyq_qq.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void GetReplyNoteList_qq(Activity context,int pageNum,int nid,DisposeDataListener listener, Class<?> clazz) {
        // Paged like the other lists and filtered by nid only.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","GetReplyNoteList_qq");
            jo.put("pageSize",pageSize);
            jo.put("pageNum",pageNum);
            job.put("nid",nid);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/ThemeGroup/GetReplyNoteList_qq.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    public void ReplyNoteCom(Activity context,int tid,int rid,int nid,int fuid,String fnickname,int tuid,String tnickname,String content,DisposeDataListener listener, Class<?> clazz) {
        // Sends the same fields as AnswerXyq_qq, with two differences. tid comes from the caller
        // as a number, and the top level also carries version from FunctionUtil.getVerCode, placed
        // beside serviceid rather than inside the dataList object.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","ReplyNoteCom");
            jo.put("version",FunctionUtil.getVerCode(context));
            job.put("rid",rid);
            job.put("nid",nid);
            job.put("fuid",fuid);
            job.put("fnickname",fnickname);
            job.put("tuid",tuid);
            job.put("tnickname",tnickname);
            job.put("content",content);
            job.put("tid",tid);
            job.put("picUrl","");
            job.put("area","");
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/ThemeGroup/ReplyNoteCom.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    public void TYPE_GivePoints(Activity context,int id,int uid,int toUid,int xspoint,int rid,DisposeDataListener listener, Class<?> clazz) {
        // All five values are sent as numbers even when zero. xspoint is passed through as given,
        // so any range check belongs to the caller.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","GivePoints");
            job.put("id",id);
            job.put("uid",uid);
            job.put("toUid",toUid);
            job.put("xspoint",xspoint);
            job.put("rid",rid);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/ThemeGroup/GivePoints.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    //第三方登陆
    public void TYPE_ThreadLogin(Activity context,String uid,String nickName,String registerSorce,DisposeDataListener listener, Class<?> clazz) {
        // uid is a String here, unlike most methods. sorceApp carries the Activity's package name,
        // and registerType is fixed to the string "0", the same value TYPE_Register sends.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","ThreadLogin");
            job.put("uid",uid);
            job.put("nickName",nickName);
            job.put("registerSorce",registerSorce);
            job.put("sorceApp",context.getPackageName());
            job.put("registerType","0");
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/ThreadLogin.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    public void testLogin(Activity context,String loginName,String password,DisposeDataListener listener, Class<?> clazz) {
        // Sends loginName and password unchanged inside dataList under service id Login, to the
        // same base path as the registration call.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","Login");
            job.put("loginName",loginName);
            job.put("password",password);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/Login.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    public void upLoadFile(Activity context, String url,RequestParams params,DisposeDataListener listener, Class<?> clazz) {
        // The only POST in this class: a multipart request that CommonRequest builds from params
        // for the caller's url.
        CommonOkhttpClient.sendRequest(CommonRequest.createMultiPostRequest(url, params),new CommonJsonCallback(new DisposeDataHandle(listener, clazz)));
    }
    //发信访请求
    public void TYPE_InsertXyq(Activity context,int uid,String qName,String content,String path,String area,String lon,String lat,DisposeDataListener listener,Class<?> clazz){
        // path and area are optional: a null or empty value leaves the key out. lon and lat are
        // always put, so a null lon simply removes that key. The content key is spelled Content
        // with a capital C here, unlike the lowercase content used by the note and reply calls.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","InsertXyq");
            job.put("uid",uid);
            job.put("c_code","xyq");
            job.put("qName",qName);
            job.put("Content",content);
            if(path!=null&&!path.equals(""))
                job.put("path",path);
            if(area!=null&&!area.equals(""))
                job.put("area",area);
            job.put("lon", lon);
            job.put("lat", lat);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/reportsCatacory/InsertXyq.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    public void TYPE_InsertDiandengXyq(Activity context,int uid,String content,String area,String lon,String lat,String typeId,DisposeDataListener listener,Class<?> clazz){
        // Reuses service id InsertXyq and its endpoint with a different field set. qName is always
        // an empty string, path is never sent, and typeid is added only when typeId is non-null
        // and non-empty.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","InsertXyq");
            job.put("uid",uid);
            job.put("c_code","xyq");
            job.put("qName","");
            job.put("Content",content);

            if(area!=null&&!area.equals(""))
                job.put("area",area);
            job.put("lon", lon);
            job.put("lat", lat);
            if(typeId!=null&&!typeId.equals(""))
                job.put("typeid",typeId);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/reportsCatacory/InsertXyq.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    //发帖
    public void TYPE_AddNote(Activity context,int uid,int tid,String titel,String content,String picUrl,String area,String password,String lon,String lat,int xspoint,int privacy,DisposeDataListener listener, Class<?> clazz) {
        // imei is read from the device through FunctionUtil for each post. picUrl, area and
        // password are added only when non-null and non-empty, and xspoint only when nonzero,
        // while privacy is always sent. The parameter titel is stored under the key title.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","AddNote");
            job.put("imei",FunctionUtil.getPhoneIMEI(context));
            job.put("uid",uid);
            job.put("tid",tid);
            job.put("title",titel);
            job.put("content",content);
            if(picUrl!=null&&!picUrl.equals(""))
            job.put("picUrl",picUrl);
            if(area!=null&&!area.equals(""))
                job.put("area",area);
            if(password!=null&&!password.equals(""))
                job.put("password",password);
            job.put("lon", lon);
            job.put("lat", lat);
            if(xspoint!=0)
                job.put("xspoint",xspoint);
            job.put("privacy",privacy);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/ThemeGroup/AddNote.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void getXyTypeList(Activity context,DisposeDataListener listener, Class<?> clazz) {
        // Like SystemSet, sends only serviceid, with no dataList.
        JSONObject jo=new JSONObject();
        try {
            jo.put("serviceid","getXyTypeList");
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/reportsCatacory/getXyTypeList.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    public void TYPE_RankList(Activity context,String url,String serviceId,DisposeDataListener listener, Class<?> clazz) {
        // The caller picks both the endpoint and the service id. dataList still holds one empty
        // object, which differs from getThemeList's empty array.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid",serviceId);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, url,jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    //获取我的投票列表
    public void TYPE_GetMyVoteList(Activity context,int pageNum,int uid,DisposeDataListener listener, Class<?> clazz) {
        // uid is omitted when zero, leaving an empty object as the only dataList element.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","GetMyVoteList");
            jo.put("pageSize",pageSize);
            jo.put("pageNum",pageNum);
            if(uid!=0)
                job.put("uid",uid);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/News/GetMyVoteList.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    //获取我的接收到的信息
    public void TYPE_MyAcceptMessage(Activity context,int pageNum,int tuid,DisposeDataListener listener, Class<?> clazz) {
        // tuid is always sent, zero included, and paging follows pageSize.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","MyAcceptMessage");
            jo.put("pageSize",pageSize);
            jo.put("pageNum",pageNum);
            job.put("tuid",tuid);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/ThemeGroup/MyAcceptMessage.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    //获取商品列表
    public void GetGoodsList(Activity context,DisposeDataListener listener, Class<?> clazz) {
        // No body: null is passed in place of the JSON object, as in GetMain.
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/GetGoodsList.action?",null),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    //积分转换
    public void TYPE_MyAcceptMessage(Activity context,AppClient.PonitConvertSucess listener, int uid, float pointsNum, int gid, int type, String remark, DisposeDataListener listener1, Class<?> clazz) {

        // This overload shares the name TYPE_MyAcceptMessage but sends the PonitConvert service,
        // and the reply goes to listener1. pointsNum is widened to double by JSONObject.put, which
        // throws for NaN or infinite values. In that case the exception is printed, the later
        // inner fields are never set and dataList is never attached, yet the request still goes
        // out carrying only serviceid.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","PonitConvert");
            job.put("uid",uid);
            job.put("pointsNum",pointsNum);
            job.put("gid",gid);
            job.put("type",type);
            job.put("remark",remark);
            job.put("imei",FunctionUtil.getPhoneIMEI(context));
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/PonitConvert.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener1,clazz)));
    }
    //兑换记录
    public void TYPE_ConvertList(Activity context,int uid,DisposeDataListener listener, Class<?> clazz) {
        // Only uid is sent, and the list is not paged.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","ConvertList");
            job.put("uid",uid);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/ConvertList.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    //动物配对列表
    public void Pair_animalList(Activity context,DisposeDataListener listener, Class<?> clazz) {

        // Fetches a static .json file using the context-free createGetRequest overload and no
        // parameters. Pair_starList and Pair_bloodList below follow the same pattern for their own
        // files.
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest("http://203.0.113.10/m/pair/animalList.json",null),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void Pair_starList(Activity context,DisposeDataListener listener, Class<?> clazz) {
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest("http://203.0.113.10/m/pair/starList.json",null),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    public void Pair_bloodList(Activity context,DisposeDataListener listener, Class<?> clazz) {
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest("http://203.0.113.10/m/pair/bloodList.json",null),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    //获取广告
    public void GetAdvertList(Activity context,String toApp,DisposeDataListener listener, Class<?> clazz) {

               // toApp is sent as given inside dataList, and a null value drops the key.
               JSONObject jo=new JSONObject();
               JSONObject job=new JSONObject();
                JSONArray data=new JSONArray();
               try {
                   jo.put("serviceid","GetAdvertList");
                   job.put("toApp",toApp);
                  data.put(0,job);
                   jo.put("dataList",data);
               }catch (JSONException e){
                   e.printStackTrace();
               }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context,"http://203.0.113.10/YQKJ/reportsCatacory/GetAdvertList.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    //签到
    public void SignList(Activity context,int uid,int year,int month,DisposeDataListener listener, Class<?> clazz) {
        // year and month are sent as numbers exactly as passed, with no range check or conversion
        // in this method.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","SignList");
            job.put("uid",uid);
            job.put("year",year);
            job.put("month",month);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/SignList.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void DayNews(Activity context,int uid,int type,DisposeDataListener listener, Class<?> clazz) {
        // uid and type are always sent as numbers, zero included.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","DayNews");
            job.put("uid",uid);
            job.put("type",type);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/News/DayNews.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    //分享
    public void Share(Activity context,int uid,DisposeDataListener listener, Class<?> clazz) {
        // Only uid is sent. The listener receives the server's reply to the share record.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","Share");
            job.put("uid",uid);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/Share.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    //收藏资讯
    public void TYPE_CollectionNew(Activity context,String uid,String nid,String type,int id,DisposeDataListener listener, Class<?> clazz) {
        // uid and nid are Strings here while id is an int, so their JSON types differ. remark is
        // always an empty string.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","CollectionNew");
            job.put("uid",uid);
            job.put("nid",nid);
            job.put("id",id);
            job.put("type",type);
            job.put("remark","");
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/News/CollectionNew.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    //获取用户任务
    public void TYPE_GetTaskaction(Activity context,int uid,DisposeDataListener listener, Class<?> clazz) {
        // The service id sent is GetTask, not the method's name.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","GetTask");
            job.put("uid",uid);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/GetTask.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void TYPE_GetPint(Activity context,int uid,DisposeDataListener listener, Class<?> clazz) {
        // Only uid is sent, under service id GetPint.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","GetPint");
            job.put("uid",uid);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/GetPint.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    //获得周公解梦
    public void TYPE_getJiemeng(Activity context,String key,DisposeDataListener listener, Class<?> clazz) {
        // The search text goes under key, with service id getDream. A null key value drops the
        // key.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","getDream");
            job.put("key",key);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/News/getDream.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
      //习俗列表
      public void TYPE_GetMagicList(Activity context,int type,int uid1,DisposeDataListener listener, Class<?> clazz) {
        // type is turned into a string (5 becomes "5"), while uid1 goes out as a number under the
        // key uid.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","GetMagicList");
            job.put("type",type+"");
            job.put("uid",uid1);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/GetMagicList.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
        public void ModifyUser(Activity context,String star,int id,DisposeDataListener listener, Class<?> clazz){
        // Sends star and id to ModifyUser. modifyUser_isPay uses the same service and endpoint
        // with different fields and sends id as a string instead of a number.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","ModifyUser");
            job.put("star",star+"");
            job.put("id",id);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/ModifyUser.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    /**
     * Appending an empty string to a String argument has one effect: a null day becomes the
     * four-letter text null instead of removing the key.
     */
    public void Wnl(Activity context,String day,DisposeDataListener listener, Class<?> clazz){
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","Wnl");
            job.put("day",day+"");
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/Wnl.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void WnlJx(Activity context,int type,String busType,String startDay,String endDay,DisposeDataListener listener, Class<?> clazz){
        // All four values become strings; type 3 is sent as "3". Null String arguments become the
        // text null, as in Wnl.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","WnlJx");
            job.put("type",type+"");
            job.put("busType",busType+"");
            job.put("startDay",startDay+"");
            job.put("endDay",endDay+"");
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/WnlJx.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
public void WnlXs(Activity context,String xsName,DisposeDataListener listener, Class<?> clazz){
    // Only xsName is sent, turned into the text null if the argument is null.
    JSONObject jo=new JSONObject();
    JSONObject job=new JSONObject();
    JSONArray data=new JSONArray();
    try {
        jo.put("serviceid","WnlXs");
        job.put("xsName",xsName+"");
        data.put(0,job);
        jo.put("dataList",data);
    }catch (JSONException e){
        e.printStackTrace();
    }
    CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/WnlXs.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
}
    public void WnlXsType(Activity context,String type,DisposeDataListener listener, Class<?> clazz){
        // Only type is sent, as a string.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","WnlXsType");
            job.put("type",type+"");
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/WnlXsType.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void WnlWx(Activity context,String wx,String type,DisposeDataListener listener, Class<?> clazz){
        // wx and type are both sent as strings inside dataList.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","WnlWx");
            job.put("wx",wx+"");
            job.put("type",type+"");
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/WnlWx.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    public void Business(Activity context,String type,DisposeDataListener listener, Class<?> clazz){
        // type is put directly without the empty-string concatenation, so here a null type removes
        // the key instead of sending the text null.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","Business");
            job.put("type",type);
            data.put(0,job);
            jo.put("dataList",data);

        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/Business.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void CollectionNote(Activity context,int uid,int nid,DisposeDataListener listener, Class<?> clazz){
        // Sends uid and nid as numbers. UnCollectionNote below sends the same fields to a
        // different service id and endpoint.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","CollectionNote");
            job.put("uid",uid);
            job.put("nid",nid);
            data.put(0,job);
            jo.put("dataList",data);

        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/ThemeGroup/CollectionNote.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void UnCollectionNote(Activity context,int uid,int nid,DisposeDataListener listener, Class<?> clazz){
        // Mirror of CollectionNote: the same fields under service id UnCollectionNote.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","UnCollectionNote");
            job.put("uid",uid);
            job.put("nid",nid);
            data.put(0,job);
            jo.put("dataList",data);

        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/ThemeGroup/UnCollectionNote.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }

    public void UpNote(Activity context,int uid,int nid,DisposeDataListener listener, Class<?> clazz){
        // uid and nid are always sent, zero included.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","UpNote");
            job.put("uid",uid);
            job.put("nid",nid);
            data.put(0,job);
            jo.put("dataList",data);

        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/ThemeGroup/UpNote.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void modifyUser_isPay(Activity context, int id, int isPay, DisposeDataListener listener, Class<?> clazz){
        // id is sent as a string while isPay stays a number, so id 42 goes out as "42".
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","ModifyUser");
            job.put("id",id+"");
            job.put("isPay",isPay);
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/ModifyUser.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void CsBirthday(Activity context, String day, DisposeDataListener listener, Class<?> clazz){
        // Only day is sent, as a string, to CsBirthday.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","CsBirthday");
            job.put("day",day+"");
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/CsBirthday.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
        public void TYPE_Register(Activity context,String loginName,String password,String email,DisposeDataListener listener, Class<?> clazz){
        // Besides the caller's values, star is fixed to one preset star-sign name and registerType
        // to the string "0". email is sent as given, and a null email drops the key.
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","Register");
            job.put("loginName",loginName);
            job.put("password",password);
            job.put("email",email);
            job.put("star","天蝎座");
            job.put("registerType","0");
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/Register.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
    public void xz_out(Activity context,String star,String type,String day,DisposeDataListener listener, Class<?> clazz){
        // busType starts at "1", so a star name that matches none of the cases is sent the same as
        // the first case.
        String busType="1";
        // Maps each of the twelve star-sign names to a code from "1" to "12" in the order the
        // cases are listed; for example, the third case gives "3". A switch on a null String
        // throws NullPointerException, so a null star fails here before any request is built.
        switch (star){
            case "白羊座":
                busType="1";
                break;
            case "金牛座":
                busType="2";
                break;
            case "双子座":
                busType="3";
                break;
            case "巨蟹座":
                busType="4";
                break;
            case "狮子座":
                busType="5";
                break;
            case "处女座":
                busType="6";
                break;
            case "天秤座":
                busType="7";
                break;
            case "天蝎座":
                busType="8";
                break;
            case "射手座":
                busType="9";
                break;
            case "摩羯座":
                busType="10";
                break;
            case "水瓶座":
                busType="11";
                break;
            case "双鱼座":
                busType="12";
                break;
        }
        JSONObject jo=new JSONObject();
        JSONObject job=new JSONObject();
        JSONArray data=new JSONArray();
        try {
            jo.put("serviceid","xz_out");
            // busType is already a String, so appending an empty string changes nothing. type and
            // day become the text null if passed as null.
            job.put("busType",busType+"");
            job.put("type",type+"");
            job.put("day",day+"");
            data.put(0,job);
            jo.put("dataList",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        CommonOkhttpClient.sendRequest(CommonRequest.createGetRequest(context, "http://203.0.113.10/YQKJ/reportsCatacory/xz_out.action?",jo),new CommonJsonCallback(new DisposeDataHandle(listener,clazz)));
    }
}
