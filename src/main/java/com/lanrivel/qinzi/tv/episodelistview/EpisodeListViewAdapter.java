/*
 * A subclass supplies group titles, the full episode list, and the mappings between a group index
 * and an episode index. This class turns them into the ProgramListViewAdapter that EpisodeListView
 * hands to ProgramListView. The conversion runs once, on the first getProgramListViewAdapter call,
 * and the result is cached. Data or selection changed after that call does not alter the groups or
 * the initially shown group. For the right column to open on the playing episode's group,
 * setSelectedPositions must run before that first call.
 */
package com.lanrivel.qinzi.tv.episodelistview;

import com.lanrivel.qinzi.tv.bean.ChildrenEpisodeBean;
import com.lanrivel.qinzi.tv.bean.ProgramEpisodeBean;
import com.lanrivel.qinzi.tv.bean.ProgramListBean;
import com.lanrivel.qinzi.tv.view.programlistview.ProgramListViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧集列表的数据: 分组标题(例如 "1-10")和全部剧集。显示交给 ProgramListView 的两列:
 * 每组的剧集为 getChildrenPosition(组) 到下一组开始之间的剧集, 剧集的 episode 为它在全部剧集中的序号。
 */
public abstract class EpisodeListViewAdapter<T> {
    /**
     * Never null: it starts empty, and setSelectedPositions replaces a null argument with a new
     * empty list.
     */
    private List<Integer> mSelectedPositions = new ArrayList<>();
    private ProgramListViewAdapter<T> mProgramListViewAdapter;

    public abstract List<T> getParentList();

    public abstract List<ChildrenEpisodeBean> getChildrenList();

    public abstract int[] getIds();

    /** 第 groupPosition 组第一集在全部剧集中的序号 */
    public abstract int getChildrenPosition(int groupPosition);

    /** 第 episodesPosition 集所在的组 */
    public abstract int getParentPosition(int episodesPosition);

    /** 选中(正在播放)的剧集序号 */
    public void setSelectedPositions(List<Integer> positions) {
        mSelectedPositions = positions != null ? positions : new ArrayList<Integer>();
    }

    public List<Integer> getSelectedPositions() {
        return mSelectedPositions;
    }

    /** 首个选中剧集所在的组, 没有选中时为第 0 组 */
    int getSelectedGroup() {
        // Only the first selected episode decides the group. A null first entry, or a group
        // outside the parent list, falls back to 0. For example, with three groups,
        // getParentPosition(23) returning 2 selects group 2, while a return of 5 gives 0.
        if (!mSelectedPositions.isEmpty() && mSelectedPositions.get(0) != null) {
            int group = getParentPosition(mSelectedPositions.get(0));
            if (group >= 0 && group < getParentList().size()) {
                return group;
            }
        }
        return 0;
    }

    /**
     * 转换成 ProgramListView 用的分组数据
     */
    ProgramListViewAdapter<T> getProgramListViewAdapter() {
        // Built lazily once. The groups and the selected group are captured in final locals, so
        // every later call returns the same object with the same data.
        if (mProgramListViewAdapter == null) {
            final List<ProgramListBean> groups = buildGroups();
            final int selectedGroup = getSelectedGroup();
            mProgramListViewAdapter = new ProgramListViewAdapter<T>() {
                @Override
                public List<ProgramListBean> getParentList() {
                    return groups;
                }

                @Override
                public List<ProgramEpisodeBean> getChildrenList() {
                    // The right column starts with the selected group's episodes. An empty group
                    // list yields a fresh empty list instead of calling get on an empty list.
                    return groups.isEmpty() ? new ArrayList<ProgramEpisodeBean>() : groups.get(selectedGroup).getItems();
                }

                @Override
                public int[] getIds() {
                    return EpisodeListViewAdapter.this.getIds();
                }

                @Override
                public int getParentPosition(int position) {
                    return EpisodeListViewAdapter.this.getParentPosition(position);
                }

                @Override
                public int getChildrenPosition(int position) {
                    return EpisodeListViewAdapter.this.getChildrenPosition(position);
                }
            };
            // Marks the group index as the selection of the two-column adapter, so the left column
            // starts on the group that holds the first selected episode.
            mProgramListViewAdapter.setSelectedPositions(selectedGroup);
        }
        return mProgramListViewAdapter;
    }

    private List<ProgramListBean> buildGroups() {
        List<T> parents = getParentList();
        List<ChildrenEpisodeBean> children = getChildrenList();
        List<ProgramListBean> groups = new ArrayList<>();
        for (int g = 0; g < parents.size(); g++) {
            // Group g covers episodes from getChildrenPosition(g) up to the start of group g+1;
            // the last group runs to the end of the list. For example, with 25 episodes and groups
            // starting at 0, 10 and 20, the groups hold 0-9, 10-19 and 20-24.
            int start = getChildrenPosition(g);
            int end = g + 1 < parents.size() ? getChildrenPosition(g + 1) : children.size();
            List<ProgramEpisodeBean> items = new ArrayList<>();
            // The children.size() bound stops a range that runs past the list. A start at or
            // beyond the end yields an empty group.
            for (int i = start; i < end && i < children.size(); i++) {
                ChildrenEpisodeBean child = children.get(i);
                ProgramEpisodeBean item = new ProgramEpisodeBean();
                item.setName(child.isShowVIP() ? child.getName() + " VIP" : child.getName());
                // Holds the index in the full episode list, not within the group; this is the
                // sequence the click callbacks report.
                item.setEpisode(i);
                item.setTime("");
                items.add(item);
            }
            ProgramListBean group = new ProgramListBean();
            // The title is String.valueOf of the parent, so any parent type works through its
            // toString, and a null parent becomes "null".
            group.setName(String.valueOf(parents.get(g)));
            group.setItems(items);
            groups.add(group);
        }
        return groups;
    }
}
