/*
 * Groups a list of NumberBookItemBean entries under an int group number, with plain accessors and
 * a toString for logging.
 */
package com.lanrivel.qinzi.tv.bean.book;

import java.util.List;

public class NumberBookPagesBean {

    private int groupNum;
    private List<NumberBookItemBean> item;

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public List<NumberBookItemBean> getItem() {
        return item;
    }

    public void setItem(List<NumberBookItemBean> item) {
        this.item = item;
    }

    /**
     * Prints under the label PagesBean; item uses the list's own toString, or shows null when
     * unset.
     */
    @Override
    public String toString() {
        return "PagesBean{" +
                "groupNum=" + groupNum +
                ", item=" + item +
                '}';
    }
}
