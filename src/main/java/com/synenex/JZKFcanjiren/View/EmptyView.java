/*
 * Placeholder view for empty lists that inflates an image and a text into itself and starts
 * hidden. setShowIng shows or hides it, and the image and text can be replaced by resource id or
 * string.
 */
package com.synenex.JZKFcanjiren.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.R;

/**
 * description: 自定义empty_view
 */
public class EmptyView extends LinearLayout {

  private TextView mTvEmpty;
  private ImageView mIvEmpty;
  private Context mContext;

  private boolean isShowIng = false;

  public EmptyView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    mContext = context;
    LayoutInflater.from(mContext).inflate(R.layout.item_empty, this);

    // isShowIng is still false here, so the view is set to GONE right after inflation.
    initShow();

    findViews();
  }

  /**
   * Changes visibility only when it differs from the wanted state; hiding uses GONE, so the view
   * takes no space.
   */
  public void initShow() {
    if (isShowIng) {
      if (getVisibility() != View.VISIBLE) {
        setVisibility(View.VISIBLE);
      }
    } else {
      if (getVisibility() == View.VISIBLE) {
        setVisibility(View.GONE);
      }
    }
  }

  public void setShowIng(boolean showIng) {
    isShowIng = showIng;
    //外部手动调用时，也需要初始化show的状态
    initShow();
  }

  public void findViews() {
    mTvEmpty = (TextView) findViewById(R.id.tv_empty_txt);
    mIvEmpty = (ImageView) findViewById(R.id.iv_empty_img);
  }

  public void setImgEmpty(int res) {
    mIvEmpty.setImageResource(res);
  }

  /**
   * res is a string resource id, unlike the String overload, which sets the text directly.
   */
  public void setTvEmpty(int res) {
    mTvEmpty.setText(res);
  }

  public void setTvEmpty(String res) {
    mTvEmpty.setText(res);
  }

}
