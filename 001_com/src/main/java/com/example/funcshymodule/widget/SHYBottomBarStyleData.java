package com.example.funcshymodule.widget;

/**
 * The style of a SHY page's bottom bar, handed from the web view to its container
 * (ISHYCommonCallBack.setBottomBar); the containers read none of its fields.
 */
public class SHYBottomBarStyleData {
}
