/*
 * Turns typed text into place suggestions for a chosen city and hands the tapped suggestion to a
 * listener. init inflates the layout and wires three flows: text changes send a suggestion
 * request, the result callback swaps the rows through clearAll and addAll, and a row tap passes
 * the matching item to OnhandleListener. show records the city that later requests use and makes
 * the panel visible. The search object lives only while the view is attached: detaching destroys
 * it, and attaching again recreates it with the saved result listener.
 */
package com.branetra.marsmerchant.bdaddress;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.branetra.marsmerchant.R;

import java.util.ArrayList;
import java.util.List;

public class SearchPoiSelector extends FrameLayout {
    private Context mContext;


    /**
     * City sent with every request; it stays empty until show is called, so text typed before then
     * is searched with an empty city.
     */
    private String cityName="";
    private TextView cancel;
    private EditText edit;
    private ListView listView;

    private BaiduSearchAdatper mapAdatper;
    /**
     * Backing list shared with the adapter; it is only changed in place followed by a notify, so
     * the adapter and the item-click lookup always see the same rows.
     */
    private List<SuggestionResult.SuggestionInfo> datas;
    private OnhandleListener onhandleListener;
    public SearchPoiSelector(Context context) {
        super(context);
        mContext=context;
        init();
    }

    public SearchPoiSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        init();
    }

    public SearchPoiSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        init();
    }


    /**
     * Called from every constructor. The null initializer on mSuggestionSearch runs before the
     * constructor body, so the instance created here is not overwritten.
     */
    private void init() {
        mSuggestionSearch= SuggestionSearch.newInstance();

        datas=new ArrayList<>();
        View view= LayoutInflater.from(mContext).inflate(R.layout.popup_search,null);
        LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        addView(view);
        cancel=(TextView)view.findViewById(R.id.popSearch_cancel);
        edit=(EditText)view.findViewById(R.id.popSearch_edit);
        listView=(ListView)view.findViewById(R.id.popSearch_listView);

        listView.setAdapter(mapAdatper=new BaiduSearchAdatper(mContext,datas,R.layout.adapter_baidumap_item));
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text sends nothing and the previous rows stay on screen. The null check
                // covers typing after onDetachedFromWindow has destroyed the search object.
                if(s.length()>0&&mSuggestionSearch!=null){
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .keyword(s.toString())
                            .city(cityName));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The listener is also stored in mSuggestionListener so onAttachedToWindow can register it
        // on a recreated search object.
        mSuggestionSearch.setOnGetSuggestionResultListener(mSuggestionListener=new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {

                // A null result or null list leaves the current rows unchanged; otherwise each
                // response replaces the rows rather than adding to them.
                if (suggestionResult==null|| suggestionResult.getAllSuggestions()==null){
                    //未找到相关结果
                }else {
                    clearAll();
                    addAll(suggestionResult.getAllSuggestions());
                }
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With no listener set, a tap does nothing and the panel stays open.
                if (onhandleListener!=null){
                    onhandleListener.onChoice(datas.get(position));
                    hide();
                }
            }
        });
    }

    public void show(String cityname){
        cityName=cityname;
        setVisibility(VISIBLE);
    }

    public interface OnhandleListener{
        void onChoice(SuggestionResult.SuggestionInfo result);
    }

    public boolean showing(){
        return getVisibility()==VISIBLE;
    }

    public void hide(){
        setVisibility(GONE);
    }


    private  SuggestionSearch mSuggestionSearch = null;
    private OnGetSuggestionResultListener mSuggestionListener;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // True only after an earlier detach, since init already created an instance;
        // re-registering the saved listener keeps results flowing into the list.
        if (mSuggestionSearch == null) {
            mSuggestionSearch = SuggestionSearch.newInstance();
            mSuggestionSearch.setOnGetSuggestionResultListener(mSuggestionListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nulling the field tells both the text watcher and onAttachedToWindow that the search
        // object is gone.
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
            mSuggestionSearch = null;
        }
        super.onDetachedFromWindow();
    }


    public void addAll(List<SuggestionResult.SuggestionInfo> data){
        datas.addAll(data);
        mapAdatper.notifyDataSetChanged();
    }

    public void clearAll(){
        datas.clear();
        mapAdatper.notifyDataSetChanged();
    }

    public void setOnhandleListener(OnhandleListener onhandleListener) {
        this.onhandleListener = onhandleListener;
    }

}
