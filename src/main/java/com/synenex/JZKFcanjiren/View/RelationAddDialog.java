/*
 * Wraps a Dialog that asks for a family member's name, sex, relation to the applicant and
 * occupation. Sex and relation are chosen through DictSingleSelectDialog from dictionary lists
 * read once, in the constructor. On confirm, getRelationBean checks the fields in order. Only a
 * complete RelationBean closes the dialog and is passed to the registered
 * OnCancelOrConfirmListener.
 */
package com.synenex.JZKFcanjiren.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Bean.Dict;
import com.synenex.JZKFcanjiren.Bean.DictCacheList;
import com.synenex.JZKFcanjiren.Bean.RelationBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.TextUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;

import java.util.ArrayList;

public class RelationAddDialog implements View.OnClickListener{

    /**
     * The dialog cannot be closed with the back key or by touching outside it, so the buttons are
     * the way out.
     */
    private Dialog mDiglog = null;
    private Context context = null;

    private View viewConvert = null;
    private EditText mEtName;
    private TextView mTvSex;
    private TextView mTvRelation;
    private EditText mEtJob;
    //字典表数据
    private ArrayList<Dict> mDictSex = null;
    /**
     * Choices for the relation picker, taken from DictCacheList.guardianAccompany().
     */
    private ArrayList<Dict> mDictRelation = null;


    private Button cancelBtn = null;
    private Button confirmBtn = null;


    private OnCancelOrConfirmListener listener = null;

    public RelationAddDialog(Context context) {
        this.context = context;

        this.viewConvert = LayoutInflater.from(context).inflate(R.layout.relation_dialog, null);
        this.mDiglog = new Dialog(context, R.style.dialog);

        mEtName = (EditText) viewConvert.findViewById(R.id.et_name);
        mTvSex = (TextView) viewConvert.findViewById(R.id.tv_sex);
        mTvRelation = (TextView) viewConvert.findViewById(R.id.tv_relation);
        mEtJob = (EditText) viewConvert.findViewById(R.id.et_job);


        cancelBtn = (Button) viewConvert.findViewById(R.id.cancle);
        confirmBtn = (Button) viewConvert.findViewById(R.id.confirm);

        //字典表赋值
		mDictSex = DictCacheList.getSex();
		mDictRelation = DictCacheList.guardianAccompany();

        mTvSex.setOnClickListener(this);
        mTvRelation.setOnClickListener(this);

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        mDiglog.setCanceledOnTouchOutside(false);
        mDiglog.setCancelable(false);
        mDiglog.setCancelable(false);

        Window window = this.mDiglog.getWindow();
        WindowManager.LayoutParams windowparams = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        // Makes the dialog as wide as the screen, centered.
        windowparams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowparams);
        this.mDiglog.setContentView(this.viewConvert);
    }

    public void setLeftButtonText(String txt) {
        cancelBtn.setText(txt);
    }

    public void setLeftButtonText(int resId) {
        cancelBtn.setText(resId);
    }

    public void setRightButtonText(String txt) {
        confirmBtn.setText(txt);
    }

    public void setRightButtonText(int resId) {
        confirmBtn.setText(resId);
    }

    public void show() {
        mDiglog.show();
    }

    public void cancel() {
        mDiglog.cancel();
    }

    /**
     * Returns null after showing a toast for the first empty field, checked in this order: name,
     * sex, relation, occupation. Sex and relation are read from the views' tags, so text alone on
     * those views counts as empty. A valid bean gets delFlag "0".
     */
    public RelationBean getRelationBean() {
    	String delFlag = "0";
        String name = mEtName.getText().toString().trim();
        String sex = mTvSex.getTag() == null ? "" : mTvSex.getTag().toString();
        String guanxi = mTvRelation.getTag() == null ? "" : mTvRelation.getTag().toString();
        String guanxi_name = mTvRelation.getText().toString();
        String jobIndustry = mEtJob.getText().toString().trim();

        RelationBean bean = null;

        if (TextUtil.isEmpty(name)) {
            ToastUtils.showShortToast(context,"请输入姓名");
        } else if (TextUtil.isEmpty(sex)) {
            ToastUtils.showShortToast(context,"请选择性别");
        } else if (TextUtil.isEmpty(guanxi)) {
            ToastUtils.showShortToast(context,"请选择与申请人关系");
        } else if(TextUtil.isEmpty(jobIndustry)) {
            ToastUtils.showShortToast(context,"请输入职业");
        }else{
            bean = new RelationBean(name,sex,guanxi,jobIndustry);
            bean.setDelFlag(delFlag);
        }
        return bean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                cancel();
                break;
            case R.id.cancle:
                cancel();
                if(listener != null) listener.onCancel();
                break;
            case R.id.confirm:
                // With no listener set, confirm does nothing and the dialog stays open. With
                // invalid input the dialog also stays open, so the user can correct it.
                if(listener != null) {
                    RelationBean bean = getRelationBean();
                    if(bean != null){
                        cancel();
                        listener.onConfirm(bean);
                    }
                }
                break;
            case R.id.tv_sex:
                // The selection is made in DictSingleSelectDialog for the tapped TextView.
                DictSingleSelectDialog.getInstance().showDialog(context, (TextView) v, "性别", mDictSex);
                break;
            case R.id.tv_relation:
                DictSingleSelectDialog.getInstance().showDialog(context, (TextView) v, "与申请人关系", mDictRelation);
                break;
        }
    }

    public Dialog getmDiglog() {
        return mDiglog;
    }

    public void setListener(OnCancelOrConfirmListener listener){
        this.listener = listener;
    }

    /**
     * onCancel runs after the dialog has closed. onConfirm receives only a fully filled bean.
     */
    public interface OnCancelOrConfirmListener{
        void onCancel();
        void onConfirm(RelationBean bean);
    }
}
