package com.zenveria.xiaowei.bean;

/**
 * Same fields as TouBiaoBorrowBean2; MyToubiaoYiShouAdapter lists it.
 */
public class TouBiaoBorrowBean3 extends TouBiaoBorrowBean2 {
}
