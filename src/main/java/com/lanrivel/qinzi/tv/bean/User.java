package com.lanrivel.qinzi.tv.bean;

/**
 * 用户信息，与 m_base 的 User 是同一份数据，可直接存入 MyStorage.user
 */
public class User extends com.lanrivel.m_base.bean.User {
}
