/*
 * Abstract base that builds, once, the two adapters ProgramListView needs from the lists and ID
 * array a subclass supplies. Its helpers push selection and playing positions into those adapters.
 */
package com.lanrivel.qinzi.tv.view.programlistview;

import com.lanrivel.qinzi.tv.bean.ProgramEpisodeBean;
import com.lanrivel.qinzi.tv.bean.ProgramListBean;

import java.util.List;

public abstract class ProgramListViewAdapter<T> {
    private ProgramEpisodeAdapter mProgramEpisodeAdapter;
    private ProgramListAdapter mProgramListAdapter;

    public abstract List<ProgramListBean> getParentList();

    public abstract List<ProgramEpisodeBean> getChildrenList();

    public abstract int[] getIds();

    /**
     * The abstract getters run from this constructor, before the subclass's own field
     * initializers, so they must not depend on subclass fields. getIds is called once for each
     * adapter.
     */
    public ProgramListViewAdapter() {
        mProgramEpisodeAdapter = new ProgramEpisodeAdapter(getChildrenList(), getIds());
        mProgramListAdapter = new ProgramListAdapter(getParentList(), getIds());
    }

    public abstract int getParentPosition(int position);

    public abstract int getChildrenPosition(int position);

    public ProgramEpisodeAdapter getChildrenAdapter() {
        return mProgramEpisodeAdapter;
    }

    public ProgramListAdapter getParentAdapter() {
        return mProgramListAdapter;
    }

    /**
     * Sets both group indexes without rebinding. The next bind uses them.
     */
    public void setSelectedPositions(int positions) {
        mProgramEpisodeAdapter.setParentFocusSelectedPositions(positions);
        mProgramEpisodeAdapter.setParentSelectedPositions(positions);
    }

    public void setSelectedPlayTimePositions(int position) {
        mProgramListAdapter.setChildSelectedPlayPositions(position);
        mProgramListAdapter.notifyDataSetChanged();
    }

    /**
     * Only the group row at parentPosition rebinds, and other rows keep their earlier right-key
     * target until a full rebind. ProgramListAdapter has no bind that reads the payload, so the
     * row rebinds in full.
     */
    public void setSelectedPlayTimePositions(int parentPosition, int position) {
        mProgramListAdapter.setChildSelectedPlayPositions(position);
        mProgramListAdapter.notifyItemChanged(parentPosition, "setSelectedPlayTimePositions");
    }

}
