/*
 * Small popup of up to four text actions for a project icon. Callers set the project fields, then
 * call setWorkType before setEditable, because setEditable reads workType to choose which divider
 * lines and rounded backgrounds to use. Any action tap just closes the popup; the project id and
 * name are kept only for callers to read back.
 */
package com.synenex.JZKFcanjiren.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.R;

/**
 * description: 封装自定义项目图标点击弹出的提示弹出框，
 *
 * 注意：使用时：
 * 1、setWorkType  setProjectId  setProjectName  setContent  setEditable
 * 2、点击list_tv、hand_tv、codition_tv、delete_tv时，弹出框消失
 */
public class DisableProjectFloatPopWin extends PopupWindow implements
    View.OnClickListener {

  private View convertView = null;
  private Context mContext = null;

  private TextView mListTv;
  private TextView mCoditionTv;
  private TextView mDeleteTv;
  private TextView mHandTv;

  private View lineViewOne = null;
  private View lineViewTwo = null;
  private View lineViewThree = null;

  private String projectId = null;//项目id
  private String workType = "";//项目Type
  private String projectName = "";//项目的name
  private String content = "";

  /**
   * Defaults to true, so the delete and hand actions show until setEditable(false) is called.
   */
  private boolean isEditable = true;//是否能够修改项目状态，如果能够修改，则显示delete_tv、hand_tv

  public DisableProjectFloatPopWin(Context context) {
    super(context);
    mContext = context;

    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    convertView = LayoutInflater.from(mContext)
        .inflate(R.layout.disable_project_pop_layout, null);
    initView();
    setListener();
    this.setFocusable(true);
    // Gives the window a transparent background drawable; with focusable and outside-touchable
    // set, a tap outside closes the popup.
    ColorDrawable dw = new ColorDrawable(0);
    this.setBackgroundDrawable(dw);
    this.setOutsideTouchable(true);
    this.setContentView(convertView);
  }

  /**
   * Type "2" hides the condition action; any other value, including null, shows it.
   */
  public void setWorkType(String workType) {
    this.workType = workType;
    if ("2".equals(workType)) {
      mCoditionTv.setVisibility(View.GONE);
    } else {
      mCoditionTv.setVisibility(View.VISIBLE);
    }
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setProjectId(String projectId) {
    this.projectId = projectId;
  }

  public String getProjectId() {
    return projectId;
  }

  public void setProjectName(String projectName) {
    this.projectName = projectName;
  }

  public String getProjectName() {
    return projectName;
  }

  /**
   * Shows or hides delete and hand, then picks dividers and backgrounds from the type and
   * editability. Type "1" when not editable leaves list and condition visible, with left and right
   * rounded ends and only the first divider. Type "2" when not editable leaves list alone, fully
   * rounded, with no dividers.
   */
  public void setEditable(boolean editable) {
    isEditable = editable;

    if (!isEditable()) {
      mDeleteTv.setVisibility(View.GONE);
      mHandTv.setVisibility(View.GONE);
    } else {
      mDeleteTv.setVisibility(View.VISIBLE);
      mHandTv.setVisibility(View.VISIBLE);
    }

    if ("2".equals(workType) && !isEditable()) {//类型为2时，只显示list_tv
      //变成个椭圆
      mListTv.setBackgroundResource(R.drawable.disable_project_pop_circle);
      lineViewTwo.setVisibility(View.GONE);
      lineViewOne.setVisibility(View.GONE);
      lineViewThree.setVisibility(View.GONE);
    } else if ("2".equals(workType) && isEditable()) {
      lineViewOne.setVisibility(View.VISIBLE);//line_one：list_tv与hand_tv之间的line
      lineViewTwo.setVisibility(View.VISIBLE);//line_two：hand_tv与codition上下间的line
      lineViewThree.setVisibility(View.GONE);
    } else if ("1".equals(workType) && !isEditable()) {//类型为1时，只显示list_tv、codition_tv
      //变成个椭圆
      mListTv.setBackgroundResource(R.drawable.disable_project_pop_circle_left);
      mCoditionTv
          .setBackgroundResource(R.drawable.disable_project_pop_circle_right);
      lineViewOne.setVisibility(View.VISIBLE);//line_one：list_tv与hand_tv之间的line
      lineViewTwo.setVisibility(View.GONE);//line_two：hand_tv与codition上下间的line
      lineViewThree.setVisibility(View.GONE);
    } else {
      lineViewOne.setVisibility(View.VISIBLE);//line_one：list_tv与hand_tv之间的line
      lineViewTwo.setVisibility(View.VISIBLE);//line_two：hand_tv与codition上下间的line
      lineViewThree.setVisibility(View.VISIBLE);//line_three：codition_tv与delete_tv上下之间的line
    }

  }

  public boolean isEditable() {
    return isEditable;
  }

  @Override
  public void onClick(View v) {

    // Every action only closes the popup; nothing action-specific happens here.
    this.dismiss();

  }

  /**
   * Must run before setListener and any setter, since they use these references; the constructor
   * calls it first.
   */
  public void initView() {
    mListTv = (TextView) convertView.findViewById(R.id.list_tv);
    mCoditionTv = (TextView) convertView.findViewById(R.id.codition_tv);
    mDeleteTv = (TextView) convertView.findViewById(R.id.delete_tv);
    mHandTv = (TextView) convertView.findViewById(R.id.hand_tv);

    lineViewOne = convertView.findViewById(R.id.line_one);
    lineViewTwo = convertView.findViewById(R.id.line_two);
    lineViewThree = convertView.findViewById(R.id.line_three);

  }

  public void setListener() {
    mListTv.setOnClickListener(this);
    mCoditionTv.setOnClickListener(this);
    mDeleteTv.setOnClickListener(this);
    mHandTv.setOnClickListener(this);
  }
}
