/*
 * Declares an empty class with no fields or methods.
 */
package com.eltalin.baidushenghuo.bean;

public class ShopBean {
}
