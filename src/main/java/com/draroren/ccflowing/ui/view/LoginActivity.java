/*
 * Login screen. One click handler serves the back, login and register images. A login click reads
 * both fields, rejects empty input with a toast, and otherwise starts a LoginTask on the login
 * endpoint. A register click opens RegisterActivity for a result with request code 1. A
 * LoginHandler built on this activity is created with the object.
 */
package com.draroren.ccflowing.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.util.StringUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener {


    /**
     * username and password are filled from the inputs on each login click, before login runs.
     */
    String username,password,token;

    private ImageView backButton,loginButton,registerButton;
    private EditText usernameInput,passwordInput;
    com.tencent.tauth.c qqAuth;
    ApiException lastError;

    Handler handler = new LoginHandler(this);

    /**
     * Passes this activity twice and a progress message to the task, with the login endpoint as
     * its only parameter.
     */
    final void login() {
        new LoginTask(this,this,"登录中...").execute(new String[]{"https://www.service.example/index.php?s=/Jmobile/Users/login"});
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the view id; onCreate attaches this listener to the three images only.
        switch(v.getId()){
            case R.id.back_image:
                finish();
                break;
            case R.id.login_image:
                username = usernameInput.getText().toString();
                password = passwordInput.getText().toString();
                // Checked before any request: if either field is empty, a long toast shows and the
                // switch ends without calling login.
                if(StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "用户名或密码不能为空！", Toast.LENGTH_LONG).show();
                    break;
                }
                login();
                break;
            case R.id.register_image:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        usernameInput = (EditText) findViewById(R.id.et_account);
        passwordInput = (EditText)findViewById(R.id.et_password);
        backButton =(ImageView) findViewById(R.id.back_image);
        loginButton = (ImageView)findViewById(R.id.login_image);
        registerButton = (ImageView)findViewById(R.id.register_image);

        // All three images share this activity as listener, so onClick tells them apart by id.
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

}
