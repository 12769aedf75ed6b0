package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.m_base.utils.FitViewUtil;
import com.open.tvwidget.leanback.adapter.GeneralAdapter;
import com.open.tvwidget.leanback.mode.OpenPresenter;
import com.open.tvwidget.view.DrawCornerView;

import java.util.List;

/**
 * Presenter for an endless row that cycles through the string list.
 */
public class TestAdapter extends OpenPresenter
{

    private Context mContext;
    private List<String>    datas;
    private GeneralAdapter  mAdapter;


    public TestAdapter(Context mContext, List<String> datas)
    {
        super();
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getItemCount()
    {
        // Reports an effectively endless count (or none for an empty list) so scrolling never
        // reaches an end; onBindViewHolder maps each position back onto the real data.
        return datas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position)
    {
        return 0;
    }

    public void notifyDataSetChanged()
    {
        // setAdapter must have run first; otherwise mAdapter is null and this throws.
        mAdapter.notifyDataSetChanged();
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount)
    {
        mAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void setAdapter(GeneralAdapter adapter)
    {
        this.mAdapter = adapter;
    }

    @Override
    public OpenPresenter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view=null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view= inflater.inflate(R.layout.item_test, parent, false);
        // Scaling runs only when a view is created, so a recycled view is never scaled twice.
        FitViewUtil. scaleContentView((ViewGroup) view.findViewById(R.id.item_ll_group));
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        viewHolder.drawCornerView.setBackgroundResource(R.mipmap.loading_nomal);
                // Wraps the endless position onto the list. For example, position 125 with 60
                // items shows item 5. An empty list reports no items, so it never binds here.
                viewHolder.textView.setText(datas.get(position % datas.size()));

    }

    public class MyViewHolder extends OpenPresenter.ViewHolder
    {
        DrawCornerView drawCornerView;
        TextView textView;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            drawCornerView = (DrawCornerView) itemView.findViewById(R.id.drawCornerView);
            textView = (TextView) itemView.findViewById(R.id.tvs);

        }
    }
}
