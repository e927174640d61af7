/*
 * Holds one marked point on a body photo: its x and y position plus a title and a content text.
 */
package com.torlevo.five.ui.mole;

/**
 *身体拍照痣专用
 *
 */
public class manBodyBean {
  public float mX;
  public float mY;

  public String mTitle;
  public String mContent;

  public manBodyBean(float x, float y, String title, String content) {
    mX = x;
    mY = y;
    mTitle = title;
    mContent = content;
  }
}
