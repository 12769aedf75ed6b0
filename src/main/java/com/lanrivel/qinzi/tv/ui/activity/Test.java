/*
 * Activity for a TV screen whose visible content is a new BubbleLayout. It also holds the wiring
 * and callbacks for a horizontal RecyclerViewTV of text items. In those callbacks,
 * onItemPreSelected takes the moving focus frame and the border off the item losing selection.
 * onItemSelected then moves the MainUpView frame onto the newly selected item at an enlarged scale
 * and turns its border on. An item click shows its adapter position in a toast.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.adapter.TestAdapter;
import com.lanrivel.qinzi.tv.constant.MyConfigConstant;
import com.lanrivel.qinzi.tv.utils.Utils;
import com.lanrivel.qinzi.tv.view.BubbleLayout;
import com.open.tvwidget.bridge.RecyclerViewBridge;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;
import com.open.tvwidget.view.CustomLinearLayoutManager;
import com.open.tvwidget.view.DrawCornerView;
import com.open.tvwidget.view.MainUpView;
import com.open.tvwidget.view.ReflectItemView;
import com.open.tvwidget.view.ShadowLayout;

import java.util.ArrayList;
import java.util.List;

public class Test  extends Activity implements View.OnFocusChangeListener, View.OnClickListener, RecyclerViewTV.OnItemListener, RecyclerViewTV.OnItemClickListener{
  private   DrawCornerView  iv1;
    private DrawCornerView  iv2;
    private MainUpView mainUpView;

    /**
     * Holds the bridge that initView installs on mainUpView, read back through getEffectBridge.
     */
    private RecyclerViewBridge effectNoDrawBridge;

    private ShadowLayout shadow1;
    private ShadowLayout shadow2;
    private ShadowLayout   layout;
    private   RecyclerViewTV recyclerViewTV;
    String  url="http://cms.example/cms/image/20171027154344109.jpg";

    private ReflectItemView  ref;
    private   ReflectItemView  ref2;
    private CustomLinearLayoutManager managerTV;
 private TestAdapter adapter;

 /**
  * TestAdapter keeps this same list reference and reads from it, so the items added here are what
  * it displays.
  */
 private  List<String> datas=new ArrayList<>();
    private int width;
    private int  position=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall);
        BubbleLayout layout=new BubbleLayout(this);


        // This second call replaces the activity_wall layout set just above, so the BubbleLayout
        // fills the window.
        setContentView(layout);
    }


    private void initData() {
        // Sixty entries, so TestAdapter's wrapped positions cycle through indices 0 to 59.
        for (int i=0;i< 60;i++) {
            datas.add("I Love Mimi" + i);
        }

    }

    private void initListener() {

    }

    private void initView() {
        recyclerViewTV = (RecyclerViewTV) findViewById(R.id.recyclerview);
        managerTV = new CustomLinearLayoutManager(this);

        // Horizontal, so the D-pad left and right keys move selection along the row.
        managerTV.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTV.setLayoutManager(managerTV);
        recyclerViewTV.setOnItemListener(this);
        recyclerViewTV.setOnItemClickListener(this);
        adapter = new TestAdapter(this,datas);
        // TestAdapter is an OpenPresenter rather than a RecyclerView adapter, so it is wrapped in
        // a GeneralAdapter before being set on the list.
        recyclerViewTV.setAdapter(new GeneralAdapter(adapter));

        mainUpView = (MainUpView) findViewById(R.id.mainUpView);

        mainUpView.setEffectBridge(new RecyclerViewBridge());
        // The cast holds because the bridge was set as a RecyclerViewBridge on the line above.
        effectNoDrawBridge = (RecyclerViewBridge) mainUpView.getEffectBridge();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onClick(View v) {
        switchs(v);
    }

    private void switchs( View focus) {

        int id_view=focus.getId ();
        switch ( id_view) {
            case R.id.iv1:
                break;
            case R.id.iv2:


                break;

            default:

                break;
        }
    }

    @Override
    public void onItemPreSelected(RecyclerViewTV parent, View itemView, int position) {
        //add for view for border Solid
        mainUpView.setUnFocusView(itemView);

        // Passing false clears the border that onItemSelected turned on with true.
        Utils.setBorderWidth(itemView, false );
    }

/**
 * A single array reused by every onItemSelected call, which getLocationOnScreen refills each time.
 */
int[] location = new int[2];
    @Override
    public void onItemSelected(RecyclerViewTV parent, View itemView, int position) {
        itemView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // These give the left and right edges an item would have if centred in the list. For
        // example, a 1920-wide parent and a 300-wide item give centerLeft 810 and centerRight
        // 1110.
        int centerLeft=parent.getWidth()/2-itemView.getWidth()/2;
        int centerRight=parent.getWidth()/2+itemView.getWidth()/2;
        Log.e( "onItemSelected","getLeft:"+(itemView.getLeft()+itemView.getPaddingLeft())+"" + " getRight:"+itemView.getRight() );


        Log.e( "onItemSelected","getX:"+itemView.getX()+"" + " getY:"+itemView.getY() );


        Log.e( "onItemSelected","screenX:"+x+  " screenY:"+y );
        Log.e( "onItemSelected"," centerLeft:"+centerLeft+ "centerRight:"+centerRight );

        //add for view for Moving
        mainUpView.setFocusView(itemView, MyConfigConstant.scaleXY * 1.1f);
        //add for view for border Solid
        Utils.setBorderWidth(itemView, true);

    }

    @Override
    public void onReviseFocusFollow(RecyclerViewTV parent, View itemView, int position) {

    }

    @Override
    public void onItemClick(RecyclerViewTV parent, View itemView, int position) {

        // This is the adapter position, not an index into datas. With TestAdapter's endless count
        // it can exceed 59.
        Toast.makeText(this,"position:"+position,Toast.LENGTH_LONG).show();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {

        int keyCode = event.getKeyCode ();
        if( keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                ||  event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||keyCode == KeyEvent.KEYCODE_BACK){
            return super.dispatchKeyEvent (event);


        }
        return super.dispatchKeyEvent (event);
    }

    private  void  setFirstFocusTitle(int position){
        // Runs only once the list has a laid-out holder at position 0. This means the list has
        // been bound at least once.
        if(adapter!=null&&adapter.getItemCount ()>0&&recyclerViewTV!=null&&recyclerViewTV .findViewHolderForAdapterPosition (0)!=null){
            RecyclerView.ViewHolder viewHolder = recyclerViewTV.findViewHolderForAdapterPosition (position);
            // the holder for the requested position may not be laid out yet
            if(viewHolder==null){
                return;
            }
            View itemView=viewHolder.itemView;
            if(itemView!=null){
                // requestFocusFromTouch is used rather than requestFocus so focus is taken even
                // when the device is in touch mode.
                itemView.requestFocusFromTouch();

            }

        }

    }
}
