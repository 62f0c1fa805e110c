/*
 * Handles sign-up and phone code verification. The register button checks that username, password
 * and confirmation are non-empty and equal before it starts RegisterTask. The send-code button
 * requires an 11-character trimmed phone number, then starts CodeCountDownTimer and
 * VerifyCodeRequestTask. The verify button requires the same phone rule and a non-empty code
 * before it starts VerifyCodeSubmitTask. showRegisterSuccessDialog offers a way back to login
 * through RegisterFinishListener, or staying on the page through RegisterResetListener. Each
 * failed check shows a toast and returns before any task starts.
 */
package com.draroren.ccflowing.ui.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.util.StringUtils;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	EditText usernameInput;
	EditText passwordInput;
	EditText confirmInput;
	EditText phoneInput;
	EditText codeInput;
	ApiException lastError;
	ImageView fetchCodeButton;
	ImageView registerButton;
	private ImageView backButton;
	ImageView verifyButton;
	RelativeLayout firstRowLayout;
	RelativeLayout secondRowLayout;
	String appKey;

	// Asks whether to go back to the login screen after a successful registration
	static void showRegisterSuccessDialog(RegisterActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage("注册成功，返回登录？");
		builder.setPositiveButton("返回登录", new RegisterFinishListener(activity));
		builder.setNegativeButton("留在此页", new RegisterResetListener(activity));
		builder.create();
		builder.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_register);
		usernameInput = (EditText) findViewById(R.id.input_username);
		passwordInput = (EditText) findViewById(R.id.input_password);
		confirmInput = (EditText) findViewById(R.id.input_confirm);
		phoneInput = (EditText) findViewById(R.id.input_phone);
		codeInput = (EditText) findViewById(R.id.input_code);
		fetchCodeButton = (ImageView) findViewById(R.id.send_code);
		registerButton = (ImageView) findViewById(R.id.button_register);
		verifyButton = (ImageView) findViewById(R.id.verify_fetch_password);
		backButton = (ImageView) findViewById(R.id.back_button);
		firstRowLayout = (RelativeLayout) findViewById(R.id.firstRow);
		secondRowLayout = (RelativeLayout) findViewById(R.id.secondRow);
		
		
		
		
		registerButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		fetchCodeButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_register:

			// The phone and code fields are not needed for registration; only these three fields
			// are checked.
			if (StringUtils.isEmpty(usernameInput.getText().toString())
					|| StringUtils.isEmpty(passwordInput.getText().toString()) || StringUtils.isEmpty(confirmInput.getText().toString())) {
				Toast.makeText(getApplicationContext(), "用户名或密码不能为空！", Toast.LENGTH_LONG).show();
				return;
			}
			
			// Exact, case-sensitive match with no trimming, so "abc " and "abc" are rejected as
			// different.
			boolean passwordsMatch = passwordInput.getText().toString().equals(confirmInput.getText().toString());
			if(!passwordsMatch) {
				Toast.makeText(getApplicationContext(), "两次输入密码不一致，请检查！", Toast.LENGTH_LONG).show();
				return;
			}
			
			String url = "https://www.game-server.example/index.php?s=/Jmobile/Users/register";
			new RegisterTask(this, this, "请求中...").execute(new String[]{url});
			break;
		case R.id.back_button:
			finish();
			break;
		case R.id.send_code: {
			// Only the length is checked after trimming: eleven characters pass whatever they are,
			// and ten or twelve fail.
			String phoneNumber = phoneInput.getText().toString().trim();
			// 检查用户输入的手机号格式
			if (phoneNumber.equals("") || phoneNumber.length() != 11) {
				Toast.makeText(this, "请检查您输入的手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			// The countdown starts before the request is sent.
			new CodeCountDownTimer(this).start();
			String fetchCodeUrl = "https://www.game-server.example/index.php?s=/Jmobile/verify/fetchCode";
			new VerifyCodeRequestTask(this, this, "加载中...").execute(new String[]{fetchCodeUrl});

			break;
		}
		case R.id.verify_fetch_password: {
			// Both values are trimmed before they are checked.
			String phoneNumber = phoneInput.getText().toString().trim();
			String code = codeInput.getText().toString().trim();
			// Same length rule as send_code, with a shorter message.
			if (phoneNumber.equals("") || phoneNumber.length() != 11) {
				Toast.makeText(this, "请检查手机号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (code.equals("")) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			String verifyUrl = "https://www.game-server.example/index.php?s=/Jmobile/verify/verifycode";
			new VerifyCodeSubmitTask(this, this, "正在验证...").execute(new String[]{verifyUrl});
			break;
		}
		}
	}

	
	
}
