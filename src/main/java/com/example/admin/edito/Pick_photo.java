package com.example.admin.edito;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: asks for a photo, opens Over on it and shows what Over saved.
 */
public class Pick_photo extends AppCompatActivity {
    static final int PICK_PHOTO = 1, EDIT_PHOTO = 2;

    /** The photo being edited; Over reads it and puts the result here. */
    public static Bitmap sourceBitmap;

    ImageView photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photo = new ImageView(this);
        setContentView(photo);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PHOTO) {
            sourceBitmap = null;
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    sourceBitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    // Left null: the app closes as when nothing is picked.
                }
            }
            if (sourceBitmap == null) {
                finish();
                return;
            }
            photo.setImageBitmap(sourceBitmap);
            startActivityForResult(new Intent(this, Over.class), EDIT_PHOTO);
        } else if (requestCode == EDIT_PHOTO && resultCode == RESULT_OK) {
            photo.setImageBitmap(sourceBitmap);
        }
    }
}
