/*
 * Shows expense records as date, description and amount rows, and reports clicks by current
 * adapter position. The nested SpacesItemDecoration adds a gap below every row except the last. It
 * uses a row count the caller gives it and must keep current through setCount.
 */
package com.lanrivel.qinzi.tv.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrivel.m_base.utils.FitViewUtil;
import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.bean.ExpenseRecord;

import java.util.ArrayList;

/**
 * 消费记录：日期、记录、金额
 */
public class ExpenseRecordAdapter extends RecyclerView.Adapter<ExpenseRecordAdapter.RecordViewHolder> {

    private Context mContext;
    /**
     * Kept by reference; a null list shows zero rows.
     */
    private ArrayList<ExpenseRecord> records;
    private OnContentItemClickListener contentListener;

    public ExpenseRecordAdapter(Context context, ArrayList<ExpenseRecord> records) {
        this.mContext = context;
        this.records = records;
    }

    public void setContentListener(OnContentItemClickListener listener) {
        this.contentListener = listener;
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_expense_record, parent, false);
        FitViewUtil.scaleView(view);
        return new RecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecordViewHolder holder, int position) {
        ExpenseRecord record = records.get(position);
        holder.tv_date.setText(record.getCreateDate());
        holder.tv_record.setText(record.getInfo());
        holder.tv_money.setText(record.getMoney());
        // A fresh handler is bound each time. It uses getAdapterPosition() at click time, which
        // can be NO_POSITION (-1) while an update is pending.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contentListener != null) {
                    contentListener.onContentClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_record;
        TextView tv_money;

        RecordViewHolder(View itemView) {
            super(itemView);
            tv_date = (TextView) itemView.findViewById(R.id.item_expense_record_tv_date);
            tv_record = (TextView) itemView.findViewById(R.id.item_expense_record_tv_record);
            tv_money = (TextView) itemView.findViewById(R.id.item_expense_record_tv_money);
        }
    }

    public interface OnContentItemClickListener {
        void onContentClick(int position);
    }

    /**
     * 行间距：除最后一行外，每行下方留出 space（按设计稿 1920x1080 缩放）
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Converted through FitViewUtil once in the constructor, so getItemOffsets applies it as
         * is. As an inner class, the decoration can only be created through an
         * ExpenseRecordAdapter instance.
         */
        private int space;
        /**
         * Supplied by the caller and not read from the adapter. If the data changes without a
         * matching setCount, the wrong row loses its gap.
         */
        private int count;

        public SpacesItemDecoration(Context context, int space, int count) {
            this.space = FitViewUtil.scaleValue(context, space, 2);
            this.count = count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Example: with count 5, positions 0 to 3 get the bottom gap and 4 does not. With
            // count 0 no row gets a gap. A view with no position (-1) gets one whenever count is
            // at least 1.
            if (position < count - 1) {
                outRect.bottom = space;
            }
        }
    }
}
