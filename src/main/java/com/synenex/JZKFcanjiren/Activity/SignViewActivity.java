/*
 * Captures a hand-drawn signature from SignView and returns it to the caller as a JPEG file path.
 * Save clears or creates the app's image store directory and writes the drawing to a new file
 * named after the current time. If the write succeeds, the screen finishes with RESULT_OK and the
 * path in the "imageUrl" extra. Clear only wipes the drawing.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.FileUtil;
import com.synenex.JZKFcanjiren.Utils.ImageUtil;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.SignView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;

import java.io.File;
import java.util.HashMap;

/**
 * 签名页面
 */
public class SignViewActivity extends BaseActivity{

	private SignView signView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sign_view);
		super.onCreate(savedInstanceState);
		goStatistics();
	}

	public void goStatistics() {
		HashMap<String, String> map = LocationAddrUtil.getInstance()
				.getLocationParam(mContext);
		StastisticUtil.getInstance().onEvent(mContext, "SignViewActivity", map);
	}

	@Override
	public void initViews() {
		signView = (SignView) findViewById(R.id.main_sign);
	}


	@Override
	public void setListener() {
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String  dirPath = ImageUtil.getStorePath(mContext);
				File dirFile = new File(dirPath);
				if (dirFile.exists()) {              //如果已存在，先删除旧的内容
					FileUtil.deleteFile(dirPath);
				} else {      //如果文件夹不存在，那就建立这个文件夹
					dirFile.mkdir();
				}
				// Milliseconds since the epoch give each save a different name, producing a path
				// of the form "<dirPath>/<millis>.jpg".
				String fileName = String.valueOf(System.currentTimeMillis());
				String imageUrl = dirPath + "/" + fileName + ".jpg";
				// If writing fails, res is false and nothing happens: no message, no result, and
				// the screen stays open so the user can try again.
				boolean res = signView.saveImageToFile(imageUrl);
				if (res == true) {
					Toast.makeText(mContext, "保存成功",Toast.LENGTH_SHORT).show();
					Intent data = new Intent();
					// The caller reads the saved file's path from the "imageUrl" extra of the
					// result Intent.
					data.putExtra("imageUrl", imageUrl);
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});
		findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Erases the drawn strokes only; no file is touched.
				signView.clearPath();
			}
		});
	}

	@Override
	public void onResponseBefore(NewHYTask task) {

	}

	@Override
	public void onResponseAfter(NewHYTask task) {

	}

	@Override
	public void onResponseSuccessful(NewHYTask task, BaseResult object) {

	}

	@Override
	public void onResponseError(NewHYTask task, BaseResult object) {

	}

	@Override
	public void onServerError(NewHYTask task, int failedType) {

	}

}
