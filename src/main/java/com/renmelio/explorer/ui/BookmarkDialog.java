package com.renmelio.explorer.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.renmelio.GuiMeiXinNiang.R;
import com.renmelio.explorer.activity.WebViewActivity;

public class BookmarkDialog extends Dialog {

	private EditText titleInput, urlInput;
	private RadioGroup targetGroup;
	private View okButton, cancelButton;

	public BookmarkDialog(WebViewActivity activity) {
		super(activity, R.style.dialog);
		setContentView(R.layout.dialog_bookmark);
		titleInput = (EditText) findViewById(R.id.et_bookmark_title);
		urlInput = (EditText) findViewById(R.id.et_bookmark_url);
		targetGroup = (RadioGroup) findViewById(R.id.rg_bookmark_target);
		okButton = findViewById(R.id.btn_ok);
		cancelButton = findViewById(R.id.btn_cancel);
		targetGroup.check(R.id.btn_add_bookmark_to_mobile);
	}

	public void setTitle(String title) {
		titleInput.setText(title);
	}

	public String getTitle() {
		return titleInput.getText().toString();
	}

	public void setUrl(String url) {
		urlInput.setText(url);
	}

	public String getUrl() {
		return urlInput.getText().toString();
	}

	/** 122: phone bookmark, 121: desktop shortcut. */
	public int getTarget() {
		return targetGroup.getCheckedRadioButtonId() == R.id.btn_add_bookmark_to_desktop ? 121 : 122;
	}

	public void setButtonListener(int btnId, View.OnClickListener listener) {
		if (btnId == R.id.btn_ok) {
			okButton.setOnClickListener(listener);
		} else if (btnId == R.id.btn_cancel) {
			cancelButton.setOnClickListener(listener);
		}
	}
}
