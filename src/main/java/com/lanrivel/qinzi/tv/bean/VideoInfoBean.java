/*
 * A greenDAO entity for locally saved watch progress, keyed by the String id marked @Id, with a
 * name and an int position. Besides the no-argument constructor, a three-argument constructor
 * fills every field at once.
 */
package com.lanrivel.qinzi.tv.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地保存的观看进度（greenDAO 实体，表由 VideoInfoBeanDao 管理）：
 * id 为影片id，name 为影片名，position 为看到的集数
 */
@Entity
public class VideoInfoBean {

    @Id
    private String id;
    private String name;
    private int position;

    public VideoInfoBean() {
    }

    public VideoInfoBean(String id, String name, int position) {
        this.id = id;
        this.name = name;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
