/*
 * Lets a logged-in user suggest a song by entering a title and a description, picking an image,
 * and posting all three to the server. Tapping the root layout checks storage permission and, when
 * it is granted, starts the system image chooser. onActivityResult then stores the picked image's
 * path in imagePath and its preview in selectedBitmap. The submit button checks the three inputs
 * and then either uploads them or sends the user to login. The upload runs as a PostRequestTask
 * whose listener drives the progress dialog and clears the form on success.
 */
package com.hs.musicplayer;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.core.asynctask.PostRequestTask;
import app.core.interfaces.ResultListener;

import com.hs.utils.AppConstants;
import com.hs.utils.AppUtils;

import java.io.File;
import java.io.IOException;

public class SuggestionActivity extends AppCompatActivity {

    Toolbar toolbar;
    LinearLayout rootLayout;
    Button submitButton;
    ImageView songImageView;

    TextView descriptionInput;
    TextView titleInput;

    AppUtils utils;
    ProgressDialog progressDialog;

    /**
     * openImageChooser and onActivityResult share this request code, so only results from the
     * chooser are handled.
     */
    private int requestCode = 1;
    /**
     * An empty string means no image has been chosen yet. The submit handler blocks the upload
     * while it is empty, and a successful upload resets it to empty.
     */
    String imagePath = "";
    Bitmap selectedBitmap;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);

        utils = new AppUtils(this);
        utils.setupWindowStyle(getWindow());
        utils.setupWindowFlags(getWindow());

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));

        toolbar = findViewById(R.id.toolbar_sugg);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rootLayout = findViewById(R.id.ll_sugg);
        submitButton = findViewById(R.id.button_sugg_submit);
        songImageView = findViewById(R.id.iv_sugg_song);

        descriptionInput = findViewById(R.id.et_sugg_desc);
        titleInput = findViewById(R.id.et_sugg_title);

        submitButton.setBackground(utils.getBackgroundDrawable(getResources().getColor(R.color.primary)));
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkStoragePermission returns false it has only asked for permission, so
                // this tap does not open the chooser.
                if (checkStoragePermission()) {
                    openImageChooser();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: title, then description, then image, and a toast names
                // the first empty one. Only when all three are filled does it upload if
                // AppConstants.isLogged is set; otherwise it calls utils.clickLogin.
                if (titleInput.getText().toString().equals(""))
                    Toast.makeText(SuggestionActivity.this, getString(R.string.enter_song_title), Toast.LENGTH_SHORT).show();
                else if (descriptionInput.getText().toString().equals(""))
                    Toast.makeText(SuggestionActivity.this, getString(R.string.enter_song_desc), Toast.LENGTH_SHORT).show();
                else if (imagePath != null && imagePath.equals(""))
                    Toast.makeText(SuggestionActivity.this, getString(R.string.select_song_image), Toast.LENGTH_SHORT).show();
                else {
                    if (AppConstants.isLogged) {
                        uploadSuggestion();
                    } else {
                        utils.clickLogin();
                    }
                }
            }
        });
    }

    private void openImageChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.select_image)), requestCode);
    }

    private Boolean checkStoragePermission() {
        // From Android 10 (Q) on, read access is checked; below that, write access is checked. A
        // false result means a request with code 102 was just shown. Below Marshmallow there are
        // no runtime requests, so it returns true without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                return true;
            else {
                requestPermissions(new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE },102);
                return false;
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                return true;
            else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },102);
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result is ignored unless it comes from the chooser and the user picked something.
        // Cancelling keeps the previous image and path.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getData() != null) {
                    Uri imageUri = data.getData();
                    // imagePath becomes the File sent by uploadSuggestion, while the bitmap is
                    // only for the preview. If decoding fails, the path is still set and the stack
                    // trace is printed.
                    imagePath = utils.getPathFromUri(imageUri);
                    try {
                        selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        songImageView.setImageBitmap(selectedBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void uploadSuggestion() {
        // The request is built from the current fields at this point, and
        // AppConstants.currentUser.getId() is read, so currentUser must be non-null. The submit
        // handler calls this method only when AppConstants.isLogged is set.
        if (utils.isNetworkAvailable()) {
            PostRequestTask suggestionPostRequest = new PostRequestTask(new ResultListener() {
                @Override
                public void onEnd(String result, String response_code, String response_msg) {
                    progressDialog.dismiss();

                    // Code "1" clears the path, the bitmap, both inputs and the preview, then
                    // shows the server's message. Code "-1" shows the unauthorized dialog, and any
                    // other code gets a generic server-error toast.
                    switch (response_code) {
                        case "1":
                            imagePath = "";
                            selectedBitmap = null;

                            titleInput.setText("");
                            descriptionInput.setText("");
                            songImageView.setImageDrawable(getResources().getDrawable(R.drawable.placeholder_song));

                            showSuccessDialog(response_msg);
                            break;

                        case "-1":
                            utils.showUnauthorizedDialog(getString(R.string.error_unauth_access), response_msg);
                            break;

                        default:
                            Toast.makeText(SuggestionActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }

                @Override
                public void onStart() {
                    progressDialog.show();
                }
            }, utils.getAPIRequest(
                    "song_suggest", 0, "", "", "", "", "",
                    "", "", "",
                    "", "", "", titleInput.getText().toString(), "",
                    AppConstants.currentUser.getId(), descriptionInput.getText().toString(), new File(imagePath)
            ));

            // onEnd dismisses the progress dialog before switching on the code, so every outcome
            // clears it.
            suggestionPostRequest.execute();
        } else {
            Toast.makeText(this, getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
        }
    }

    private void showSuccessDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SuggestionActivity.this);

        builder.setTitle(getString(R.string.upload_success));
        builder.setMessage(message);

        // The OK handler is empty because an AlertDialog closes itself when one of its buttons is
        // pressed.
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        builder.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // A plain ContextWrapper forwards every call to newBase unchanged.
        super.attachBaseContext(new ContextWrapper(newBase));
    }
}
