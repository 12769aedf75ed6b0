package com.lanrivel.qinzi.tv.base;

/**
 * @deprecation 作为接口，提供将对流程等的描述
 */
public interface BaseModel {
}
