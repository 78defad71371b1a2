package com.synenex.JZKFcanjiren.View;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.R;

/**
 * description: 通用标题栏
 * <p>
 * Left: "返回" (calls the BackListenner, or the host activity's onBackPressed when none is set).
 * Middle: the title. Right: a text button (tv_right) and an image button (iv_search); both call
 * the RightListenner.
 * <p>
 * The right text button is shown by setTv_right(true). When a RightListenner is given and the
 * screen never calls setTv_right or setSearchVisivle, the text button ("确定") is shown so the
 * right action can be reached.
 */
public class TitleView extends RelativeLayout {

    private Context mContext;
    private TextView tv_back;
    private TextView tv_title;
    private TextView tv_right;
    private ImageView iv_search;

    private BackListenner backListenner;
    private RightListenner rightListenner;

    /**
     * Set once the screen decides itself about the right side (setTv_right / setSearchVisivle).
     */
    private boolean rightConfigured = false;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
        if (getBackground() == null) {
            setBackgroundColor(context.getResources().getColor(R.color.main_color));
        }
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density + 0.5f));
        findViews();
        initClick();
    }

    private void findViews() {
        tv_back = (TextView) findViewById(R.id.title_bar_back);
        tv_title = (TextView) findViewById(R.id.title_bar_name);
        tv_right = (TextView) findViewById(R.id.title_bar_right_text);
        iv_search = (ImageView) findViewById(R.id.title_bar_right_img);
    }

    private void initClick() {
        tv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
        OnClickListener rightClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListenner != null) {
                    rightListenner.RightSet();
                }
            }
        };
        tv_right.setOnClickListener(rightClick);
        iv_search.setOnClickListener(rightClick);
    }

    /**
     * Without a BackListenner the tap is handled like the system back key of the host activity.
     */
    private void doBack() {
        if (backListenner != null) {
            backListenner.BackSet();
        } else if (mContext instanceof Activity) {
            ((Activity) mContext).onBackPressed();
        }
    }

    public void setTextName(String name) {
        tv_title.setText(name);
    }

    public void setOnTitleClik(BackListenner backListenner) {
        this.backListenner = backListenner;
    }

    public void setOnTitleClik(BackListenner backListenner, RightListenner rightListenner) {
        this.backListenner = backListenner;
        this.rightListenner = rightListenner;
        if (rightListenner != null && !rightConfigured) {
            tv_right.setVisibility(View.VISIBLE);
        } else if (rightListenner == null && !rightConfigured) {
            tv_right.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the right image button.
     */
    public void setSearchVisivle(boolean visible) {
        rightConfigured = true;
        iv_search.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            tv_right.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides "返回".
     */
    public void setTv_back(boolean visible) {
        tv_back.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the right text button.
     */
    public void setTv_right(boolean visible) {
        rightConfigured = true;
        tv_right.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSearchImg(int resId) {
        iv_search.setImageResource(resId);
    }

    public void setRightImg(int resId) {
        iv_search.setImageResource(resId);
    }

    /**
     * The right image button, e.g. as the anchor of a popup window.
     */
    public ImageView getIvSearch() {
        return iv_search;
    }

    /**
     * Acts as if "返回" was tapped.
     */
    public void performClickBack() {
        doBack();
    }

    public interface BackListenner {
        void BackSet();
    }

    public interface RightListenner {
        void RightSet();
    }
}
