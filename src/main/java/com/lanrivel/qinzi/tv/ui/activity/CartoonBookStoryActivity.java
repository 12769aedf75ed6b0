/*
 * Shows a paged TV grid of content items for the column id passed in the launching Intent, and
 * opens a detail screen for the clicked item. onCreate binds the views, reads the id and asks the
 * presenter for page 1, builds the grid, sets the header, and 300 ms later focuses the first item.
 * The presenter answers through onSuccess or showError, which replace or append to the contents
 * list that the adapter also holds. Scrolling near the end calls onLoadMoreItems, which requests
 * the next page; the selection callbacks move the focus frame and title marquee between items.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.RecommendAdapter;
import com.lanrivel.qinzi.tv.base.BaseActivity;
import com.lanrivel.qinzi.tv.bean.ContentBean;
import com.lanrivel.qinzi.tv.bean.MovieListEntity;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.mvp.contract.AnimatorStarContract;
import com.lanrivel.qinzi.tv.mvp.presenter.AnimatorStarPresenter;
import com.lanrivel.qinzi.tv.utils.SignUtils;
import com.lanrivel.qinzi.tv.utils.UIUtils;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.google.gson.Gson;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.GridLayoutManagerTV;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.MainUpView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CartoonBookStoryActivity extends BaseActivity<AnimatorStarContract.AnimatorStarPresenter> implements AnimatorStarContract.AnimatorStarView,RecyclerViewTV.OnItemListener,RecyclerViewTV.OnItemClickListener,RecyclerViewTV.PagingableListener{

	@Override
	public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
		
		// The border is hidden on itemView, but the title below is taken from oldView, the item
		// last recorded by onItemSelected.
		itemView.findViewById(R.id.broder_iv).setVisibility(View.GONE);
		// oldView stays null until the first onItemSelected, so the first call only hides the
		// border.
		if (oldView != null) {
			recyclerViewBridge.setUnFocusView(itemView);
			
				
			pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
			if (pre_tv != null) {
				pre_tv.setVisibility(View.GONE);
				// Setting END ellipsizing again ends the marquee that onItemSelected turned on.
				pre_tv.setEllipsize(TextUtils.TruncateAt.END);
			}
		}

	}

	@Override
	public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
		itemView.findViewById(R.id.broder_iv).setVisibility(View.VISIBLE);
		recyclerViewBridge.setFocusView(itemView,MyConfigConstant.scaleXY);
		// The item is kept so the next onItemPreSelected can hide its title.
		oldView = itemView;
			pre_tv = (TextView) oldView.findViewById(R.id.item_movie_title);
			if (pre_tv != null) {
				pre_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				pre_tv.setVisibility(View.VISIBLE);
			}
		
	}

	@Override
	public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {
		
		
	}

	
	
	
	private ArrayList<String> mData = new ArrayList<String>();
	
	
	private RecyclerViewTV recyclerView;
	private MainUpView mainUpView;
	private float left;
	private float top;
	private float right;
	private float bottom;
	private RecyclerViewBridge recyclerViewBridge;
	
	private RecommendAdapter adapter;
	private ImageView view_head_iv;
	private TextView view_head_title;
	private String columnsId;
	private TextView best_new_title;

	private GridLayoutManagerTV mLayoutManager;
	private TextView tv_isEmpty;
	/**
	 * This list is handed to the adapter in initRecyclerView and is never reassigned, so changes
	 * made in onSuccess are what the grid shows.
	 */
	private List<ContentBean> contents = new ArrayList<>();
	private int pageSize = 20;
	/**
	 * One-based page index. It is raised before each load-more request and lowered again in
	 * showError.
	 */
	private int pageNum = 1;
	/**
	 * Set only by requestData. The first request runs while it is false, so its result replaces
	 * the list instead of appending to it.
	 */
	private boolean isLoadMore = false;
	private int span_count = 5;
	/**
	 * Total item count from the last response, which onLoadMoreItems compares with what is loaded.
	 */
	private int total;
	private TextView pre_tv;
	private View oldView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_animation_star);
		
		initview();
		initData();
		initRecyclerView();
		initHead();
		
		// setFirstFocusTitle does nothing unless position 0 already has a view holder, so focus
		// only lands if data has arrived and been bound by the time this runs.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				setFirstFocusTitle();
			}
		}, 300);
	}
	
	private void initData() {
		
		// Without a ColumnsId extra, columnsId stays null and no request is sent.
		if(getIntent().getStringExtra("ColumnsId") != null){
			columnsId = getIntent().getStringExtra("ColumnsId");
			
		}
		
		// This new list is the one the adapter receives, because initRecyclerView runs after
		// initData.
		mData = new ArrayList<String>();
		if(columnsId!= null){
			// The first page passes this key to the presenter, while load-more requests pass an
			// empty string.
			mPresenter.getAnimatorStarData(getCartoonStarRequestBody(),"CartoonBookStoryCache");
		}
		
		
		
	}

	private void initview() {
		recyclerView = (RecyclerViewTV) findViewById(R.id.item_recyclerview);
		mainUpView = (MainUpView) findViewById(R.id.mainUpView);
		view_head_iv = (ImageView) findViewById(R.id.view_head_iv);
		view_head_title = (TextView) findViewById(R.id.view_head_title);
		best_new_title = (TextView) findViewById(R.id.best_new_title);
		tv_isEmpty = (TextView) findViewById(R.id.tv_isEmpty);
		

	}

	private void initMainupview() {
		mainUpView.setVisibility(View.GONE);
		mainUpView.setEffectBridge(new RecyclerViewBridge());
		float scaleX = this.getResources().getDisplayMetrics().density;
		
		recyclerViewBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
		
		left = Utils.getDimension(getApplicationContext(), R.dimen.h_21);
		left = FitViewUtil.scaleValue(this, left, 0);
		top = Utils.getDimension(getApplicationContext(), R.dimen.h_21);
		top = FitViewUtil.scaleValue(this, top, 1);

		right = Utils.getDimension(getApplicationContext(), R.dimen.h_21);
		right = FitViewUtil.scaleValue(this, right, 0);
		bottom = Utils.getDimension(getApplicationContext(), R.dimen.h_21);
		bottom = FitViewUtil.scaleValue(this, bottom, 1);

		RectF rect = new RectF(left * scaleX, top * scaleX, right * scaleX,bottom * scaleX);
	}

	private void initRecyclerView() {

		adapter = new RecommendAdapter(this,this,mData);
		adapter.setMuch(true);
		adapter.setContents(contents);
		
		// The bridge returned here is the one the selection callbacks use; this activity is
		// registered as item, click and paging listener.
		recyclerViewBridge = UIUtils.initRecyclerView(this,mainUpView,recyclerViewBridge,span_count,0,recyclerView,pageSize,this,this,this);
		

	}

	private void initHead() {
		view_head_title.setText(getResources().getText(R.string.cartoon_book_story_title));
		
		view_head_iv.setBackgroundResource(R.mipmap.book_title_iv);
		best_new_title.setText(getResources().getText(R.string.cartoon_book_story_title));
		best_new_title.setVisibility(View.GONE);
	}

	/**
	 * false only refreshes the adapter. true raises pageNum first, so with pageNum 1 the request
	 * body carries pageNum "2".
	 */
	private void requestData(boolean flag){
		isLoadMore=flag;
		if (isLoadMore == false) {
			adapter.notifyDataSetChanged();
		}else {
			pageNum++;
			if(!TextUtils.isEmpty(columnsId)){
	    		mPresenter.getAnimatorStarData(getCartoonStarRequestBody(),"");
	    	}			
		}
		
	}
	private void setFirstFocusTitle() {
		
		if(adapter!=null && adapter.getItemCount()>0){
			if(recyclerView!=null&&recyclerView.findViewHolderForAdapterPosition(0)!=null){
				RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);// 指定Item 作为初始获得焦点。
                if (viewHolder != null) {
                	if(viewHolder.itemView!=null){
                		viewHolder.itemView.requestFocusFromTouch();
                	}
                }
			}
		}
	}
	
	@Override
	protected AnimatorStarContract.AnimatorStarPresenter onCreatePresenter() {
		return new AnimatorStarPresenter(this);
	}

	@Override
	public void showLoading(String msg) {
		setLoadingText(msg);
		loadingAlert(msg, false);
		
	}

	@Override
	public void hideLoading() {
		cancle();
	}

	@Override
	public void showError(String msg) {
		errorAlert(msg, true);
		if (isLoadMore) {
			// The failed page is given back, so after page 3 fails pageNum returns to 2 and the
			// next scroll asks for 3 again.
			pageNum--;
			recyclerView.setOnLoadMoreComplete();
		}
		// The empty-state text is shown only when nothing was ever loaded.
		if (contents.size() == 0) {
			isHaveData(false);
		}
	}

	@Override
	public void onSuccess(MovieListEntity movieListEntity) {
		if(movieListEntity != null){
			Utils.s_log("AnimationStarActivity", movieListEntity.toString());
			total = movieListEntity.getTotal();
			// Taken before appending, this is the index of the first new item.
			int positionStart = contents.size() ;
			if(movieListEntity.getData().getContents()!=null){
				List<ContentBean> contentBeanList = movieListEntity.getData().getContents();	
				// An empty page leaves the current list and adapter untouched.
				if(contentBeanList.size()>0){
					adapter.setMuch(true);	
					if (isLoadMore) {
						contents.addAll(contentBeanList);
						adapter.notifyItemRangeInserted(positionStart, contents.size() , recyclerView, null);
					} else {
						// The list is cleared and refilled in place, then a new GeneralAdapter
						// wrapper is set so the grid rebinds from the start.
						contents.removeAll(contents);
						contents.addAll(contentBeanList);
						GeneralAdapter mGeneralAdapter = new GeneralAdapter(adapter);
						recyclerView.setAdapter(mGeneralAdapter);
					}
				}
	
			}
				
		} 
		if (contents.size() == 0) {
			isHaveData(false);
		} else {
			isHaveData(true);
		}
		// This runs even when the response is null, so the paging state is always released.
		recyclerView.setOnLoadMoreComplete();
	}

	@Override
	public void onAlert() {
		
	}
	

	
	//判断该界面是否有数据
  	private void isHaveData(boolean isHaveData) {

  		if (isHaveData) {
  			tv_isEmpty.setVisibility(View.GONE);
  			recyclerView.setVisibility(View.VISIBLE);
  		} else {
  			tv_isEmpty.setVisibility(View.VISIBLE);
  			recyclerView.setVisibility(View.GONE);
  		}
  	}
	/**
	 * Builds the page request from columnId, pageSize and pageNum as strings, then serialises the
	 * map to JSON.
	 */
	private RequestBody getCartoonStarRequestBody() {
		Gson gson = new Gson();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("columnId", columnsId);
		map.put("pageSize", ""+pageSize);
		map.put("pageNum", ""+pageNum);
		// The signature is built before "sign" is put in the map, so it covers only the three
		// request fields.
		String sign = SignUtils.buildSign(map, SignUtils.secret);
		map.put("sign", sign);
		String strEntity = gson.toJson(map);
		RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
		return body;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		// Back finishes the activity and the event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK){  
	         //按下返回键的操作  
	         finish();  
	    } 
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Unregisters this activity from the BaseActivity time listener after the superclass
		// teardown.
		super.removeTimeListener(this);
	}

	@Override
	public void onItemClick(RecyclerViewTV parent, View itemView, int position) {
	
		Intent intent = new Intent(CartoonBookStoryActivity.this,MoviesDetailsActivity.class);
		// Positions outside the loaded list are ignored.
		if(contents.size() > 0 && (position < contents.size())){
			// Content classify 1 is sent as isEpisode "0" and every other value as "1".
			if (contents.get(position).getContentClassify() == 1) {
				intent.putExtra("isEpisode", "0");
			} else {
				intent.putExtra("isEpisode", "1");
			}
			
			// Items without an id open nothing.
			if (contents.get(position).getId() != null) {
				intent.putExtra("id", contents.get(position).getId());
				Utils.s_log("AnimationStarActivity", contents.get(position).getId());
				startActivity(intent);
			} 
		}
	}

	@Override
	public void onLoadMoreItems() {
		// With total 45 and 40 items loaded a page is requested; requests stop once the adapter
		// count reaches 45, and a total of 0 never loads more.
		if (total != 0 && total!= adapter.getItemCount()){
			requestData(true);
		}
	}

	@Override
	public void onLoadMoreEnd() {
				
	}

}
