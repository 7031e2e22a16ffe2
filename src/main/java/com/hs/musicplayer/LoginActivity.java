/*
 * Lets the user log in with an email and password. login sends the two fields to the server's
 * "login" method through PostRequestTask. On status "1" it reads the user object from the reply,
 * stores it in AppConstants with isLogged set, and closes the screen. Otherwise it shows the
 * message as a toast.
 */
package com.hs.musicplayer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.core.asynctask.PostRequestTask;
import app.core.interfaces.ResultListener;

import com.app.items.User;
import com.hs.utils.AppConstants;
import com.hs.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends ToolbarActivity {
    EditText emailInput, passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_login, R.string.login);
        emailInput = findViewById(R.id.et_login_email);
        passwordInput = findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * The fields are read at tap time. getAPIRequest leaves empty ones out, so the server gets no
     * key instead of an empty value.
     */
    void login() {
        new PostRequestTask(new ResultListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String result, String response_code, String response_msg) {
                // Only "1" means success. A failed connection gives "0" with the exception
                // message.
                if (response_code.equals("1")) {
                    try {
                        // A missing user object, or a missing id, name or email, throws
                        // JSONException, which is handled below as a server error.
                        JSONObject user = new JSONObject(result).getJSONObject("user");
                        AppConstants.currentUser = new User(user.getString("id"), user.getString("name"), user.getString("email"));
                        AppConstants.isLogged = true;
                        // Returning after finish skips the toast on success.
                        finish();
                        return;
                    } catch (JSONException e) {
                        // The toast then shows the app's server-error text instead of the server's
                        // message.
                        response_msg = getString(R.string.server_error);
                    }
                }
                Toast.makeText(LoginActivity.this, response_msg, Toast.LENGTH_SHORT).show();
            }
        }, new AppUtils(this).getAPIRequest("login", 0, "", emailInput.getText().toString(),
                passwordInput.getText().toString(), "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
    }
}
