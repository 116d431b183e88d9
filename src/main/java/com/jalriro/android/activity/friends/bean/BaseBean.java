/*
 * Empty serializable base type that other beans extend to inherit Serializable.
 */
package com.jalriro.android.activity.friends.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
