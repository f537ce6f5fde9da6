/*
 * A movable sticker view that inflates a shared layout with close, scale and flip handles and lets
 * the user drag, resize, rotate, mirror and delete it. Every constructor runs setup, which finds
 * the handles, wires their listeners and then calls the subclass's setupContent. Touches on the
 * root drag the sticker by changing its translation, while drags on the scale handle recompute
 * scaleFactor and rotation from the finger's position relative to the sticker's centre. The flip
 * handle and the scale handle share scaleFactor, imageFliped and viewToTilt so each keeps the
 * other's effect, and presses and deletions are reported through StickerListener.
 */
package com.example.admin.edito.sticker;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import appwala.app.horroreffect.R;

public abstract class AbstractSticker extends RelativeLayout {
    public static final String TAG = "AbstractSticker";
    /**
     * Last values computed from the scale handle; the flip handle and later scale drags reapply
     * them.
     */
    float scaleFactor = 1.0f, rotation = 0.0f;

    Context context;
    ImageView closeBtn, scaleBtn, flipBtn;
    RelativeLayout root;
    AbstractSticker parent;

    interface StickerListener {
        public void StickerPressed(AbstractSticker v);

        public void StickerViewStikrPressed(StickerView v);

        public void StickerDeleteButtonPressed(AbstractSticker v);
    }

    StickerListener l = null;
    /**
     * Toggled by the flip handle; the scale handle reads it so a resize does not undo a mirror of
     * the whole sticker.
     */
    boolean imageFliped = false;

    /**
     * Called at the end of setup, after the handles are found but while the constructor is still
     * running, so subclass field initializers have not run yet; subclasses may set viewToTilt
     * here.
     */
    public abstract void setupContent();

    /**
     * When set, flipping mirrors only this child at unit scale; when null, the whole sticker is
     * mirrored at its current scaleFactor.
     */
    protected View viewToTilt;


    public float getScaleFactor() {
        return this.scaleFactor;
    }

    @Override
    public float getRotation() {
        return this.rotation;
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        Log.i(TAG, "We are here !!!");
    }

    public AbstractSticker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setup();
    }

    public AbstractSticker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setup();
    }

    public AbstractSticker(Context context, StickerListener l) {
        super(context);
        this.context = context;
        this.l = l;
        // Lets the anonymous listeners below hand the sticker itself to the listener.
        this.parent = this;
        setup();
    }

    private void setup() {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Attaching to this makes the sticker the parent of the inflated layout.
        View v = mInflater.inflate(R.layout.sticker_layout, this, true);

        root = v.findViewById(R.id.sticker_root);
        closeBtn = v.findViewById(R.id.close);
        scaleBtn = v.findViewById(R.id.scale);
        flipBtn = v.findViewById(R.id.flip);


        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                l.StickerDeleteButtonPressed(parent);
            }
        });

        flipBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example without viewToTilt and scaleFactor 1.5: the first press gives scaleX
                // -1.5 and scaleY 1.5, the second restores 1.5 on both.
                imageFliped = !imageFliped;
                if (imageFliped) {
                    if (viewToTilt != null) {
                        viewToTilt.setScaleX(-1);
                        viewToTilt.setScaleY(1);
                    } else {
                        setScaleX(-scaleFactor);
                        setScaleY(scaleFactor);
                    }

                } else {
                    if (viewToTilt != null) {
                        viewToTilt.setScaleX(1);
                        viewToTilt.setScaleY(1);
                    } else {
                        setScaleX(scaleFactor);
                        setScaleY(scaleFactor);
                    }

                }
            }
        });


        //Set the motion listeners

        scaleBtn.setOnTouchListener(new StickerMotionListener(true));

        // The scale handle resizes and rotates; a touch anywhere else on the root drags.
        root.setOnTouchListener(new StickerMotionListener(false));


        setupContent();
    }


    public int pixselsToDensetyPixels(int pixsels) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Multiplies by the screen density and rounds to nearest, e.g. 15 at density 1.5 gives
        // 22.5 + 0.5, so 23.
        return (int) (pixsels * scale + 0.5f);
    }

    public void hideOptions() {
        // GONE also removes the handles from layout, not only from view.
        closeBtn.setVisibility(GONE);
        scaleBtn.setVisibility(GONE);
        flipBtn.setVisibility(GONE);
    }

    public void showOptions() {
        closeBtn.setVisibility(VISIBLE);
        scaleBtn.setVisibility(VISIBLE);
        flipBtn.setVisibility(VISIBLE);
    }


    /**
     * Clearing rotation and scale first makes the window location read afterwards belong to the
     * untransformed box, so location plus half the measured size is its centre; translation is
     * kept.
     */
    private void resetTransformations() {
        setRotation(0);
        setScaleX(1);
        setScaleY(1);
    }

    class StickerMotionListener implements OnTouchListener {

        static final int INVALID_POINTER_ID = -1;
        float mLastTouchX;
        float mLastTouchY;
        /**
         * Tracks which finger drives the drag so a second finger does not cause jumps.
         */
        private int mActivePointerId = INVALID_POINTER_ID;
        boolean scaleListener = false;


        public StickerMotionListener(boolean scaleListener) {
            this.scaleListener = scaleListener;
        }


        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            final int action = MotionEventCompat.getActionMasked(ev);

            switch (action) {
                case MotionEvent.ACTION_DOWN: {

                    final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                    final float x = MotionEventCompat.getX(ev, pointerIndex);
                    final float y = MotionEventCompat.getY(ev, pointerIndex);

                    // Remember where we started (for dragging)
                    mLastTouchX = x;
                    mLastTouchY = y;
                    // Save the ID of this pointer (for dragging)
                    mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                    // Every touch that starts on the sticker reports it as pressed, even on the
                    // scale handle.
                    l.StickerPressed(parent);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    // Find the index of the active pointer and fetch its position
                    final int pointerIndex =
                            MotionEventCompat.findPointerIndex(ev, mActivePointerId);

                    final float x = MotionEventCompat.getX(ev, pointerIndex);
                    final float y = MotionEventCompat.getY(ev, pointerIndex);

                    // Calculate the distance moved
                    final float dx = x - mLastTouchX;
                    final float dy = y - mLastTouchY;

                    if (scaleListener) {

                        // Raw screen coordinates are used because the handle's own coordinates
                        // rotate and scale along with the sticker being changed.
                        float x_raw = ev.getRawX();
                        float y_raw = ev.getRawY();

                        resetTransformations();
                        calculateScaleFactor(x_raw, y_raw);
                        calculateRotation(x_raw, y_raw);

                        setRotation(rotation);
                        // Keeps a whole-sticker mirror in place; with viewToTilt the mirror lives
                        // on the child and is untouched.
                        setScaleX(imageFliped && viewToTilt == null ? -scaleFactor : scaleFactor);
                        setScaleY(scaleFactor);
                    } else move(dx, dy);
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_CANCEL: {
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
                }

                case MotionEvent.ACTION_POINTER_UP: {

                    final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                    final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

                    if (pointerId == mActivePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mLastTouchX = MotionEventCompat.getX(ev, newPointerIndex);
                        mLastTouchY = MotionEventCompat.getY(ev, newPointerIndex);
                        mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                    }
                    break;
                }
            }

            // Consuming every event keeps the rest of the gesture coming to this listener.
            return true;
        } //onTouch


    }//StickerMotionListener

    private void move(float dx, float dy) {
        float[] vec = new float[2];
        vec[0] = dx;
        vec[1] = dy;
        // Touch deltas are in the sticker's rotated and scaled frame; mapping them through its
        // matrix turns them into parent offsets, e.g. at scaleFactor 2 a local dx of 5 moves the
        // sticker by 10.
        this.getMatrix().mapVectors(vec);
        setTranslationX(this.getTranslationX() + vec[0]);
        setTranslationY(this.getTranslationY() + vec[1]);
    }

    private void calculateScaleFactor(float x_raw, float y_raw) {
        //this calculate the scale factor by the view diagonal, and where the touch occured
        int loc[] = new int[2];
        getLocationInWindow(loc);

        // Half the size uses integer division, so an odd width loses half a pixel.
        float centerX = loc[0] + getMeasuredWidth() / 2;
        float centerY = loc[1] + getMeasuredHeight() / 2;

        //now lets find the length of the touch vector to the view vector from the center of the view
        float deltaY = (y_raw - centerY);
        float deltaX = (x_raw - centerX);
        double touchDistance = Math.sqrt(Math.pow(deltaY, 2) + Math.pow(deltaX, 2));
        //now the diagonal -- and the factor is the division sice scale is the same for Y and X.
        double halfDiagonal = Math.sqrt(2) * (getMeasuredWidth() / 2);

        scaleFactor = (float) (touchDistance / halfDiagonal);

    }

    private void calculateRotation(float x_raw, float y_raw) {
        //this calculates the rotation from the angle between the view center and where the touch occured
        int loc[] = new int[2];
        getLocationInWindow(loc);

        float centerX = loc[0] + getMeasuredWidth() / 2;
        float centerY = loc[1] + getMeasuredHeight() / 2;

        //now lets find the touch vector from the center of the view
        float deltaY = (y_raw - centerY);
        float deltaX = (x_raw - centerX);

        // Screen y grows downward, so a touch straight down and right of the centre (deltaX equal
        // to deltaY) gives atan2 45 and rotation 0, and one straight right gives -45.
        rotation = (float) Math.toDegrees(Math.atan2(deltaY, deltaX)) - 45;
    }



    public static int convertDpToPixel(float dp) {
        // Uses the system density and truncates instead of rounding, e.g. 10 dp at density 1.5
        // gives 15.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

}
