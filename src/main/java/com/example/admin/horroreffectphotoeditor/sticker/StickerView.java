package com.example.admin.horroreffectphotoeditor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.admin.horroreffectphotoeditor.R;

/**
 * A sticker that shows one picture beneath its close, flip and scale handles.
 */
public class StickerView extends AbstractSticker {
    // No initializer: setupContent sets it from inside the super constructor.
    ImageView image;

    public StickerView(Context context, StickerListener l) {
        super(context, l);
    }

    @Override
    public void setupContent() {
        image = new ImageView(context);
        image.setId(R.id.sticker_picture);
        root.addView(image, 0, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        image.setImageBitmap(bitmap);
    }
}
