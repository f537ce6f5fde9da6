/*
 * A sticker overlay that can be dragged, scaled, rotated, flipped and deleted. setup inflates
 * sticker_layout into this layout, wires the close, flip and scale handles, and then calls the
 * subclass's setupContent. Touches on the root drag the sticker. Touches on the scale handle work
 * out scale and rotation from the finger's raw screen position relative to the sticker's center.
 * Flip and scale share scaleFactor and imageFliped, so each one keeps the other's effect.
 * viewToTilt decides whether a flip mirrors one child or the whole sticker.
 */
package com.example.admin.horroreffectphotoeditor.sticker;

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

import com.example.admin.horroreffectphotoeditor.R;

public abstract class AbstractSticker extends RelativeLayout {

    public static final String TAG = "AbstractSticker";
    /**
     * Holds this so the anonymous listeners can hand the sticker to the callbacks. Only the
     * StickerListener constructor sets it, and the attribute-set constructors leave it and l null.
     */
    AbstractSticker parent;
    Context context;
    ImageView closeBtn;
    ImageView scaleBtn;
    ImageView flipBtn;
    StickerListener l;
    RelativeLayout root;
    /**
     * When non-null, a flip mirrors only this child at unit scale. When null, the whole sticker is
     * mirrored and its current scaleFactor is kept.
     */
    protected View viewToTilt;
    boolean imageFliped = false;
    float scaleFactor = 1f;
    float rotation = 0f;

    public float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * Returns the angle last computed from a scale-handle drag, which is the value setRotation was
     * given. It does not read the View property.
     */
    @Override
    public float getRotation() {
        return rotation;
    }

    interface StickerListener {

        void StickerDeleteButtonPressed(AbstractSticker sticker);

        void StickerViewStikrPressed(StickerView stickerView);


        void StickerPressed(AbstractSticker sticker);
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

    /**
     * The only constructor that sets the listener, so the close button and touch callbacks need a
     * sticker built this way.
     */
    public AbstractSticker(Context context, StickerListener l) {
        super(context);
        this.context = context;
        this.l = l;
        parent = this;
        setup();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.i(TAG, "We are here !!!");
    }

    /**
     * Runs from every constructor, so setupContent is called before any subclass field
     * initializers have run.
     */
    private void setup() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mainView = inflater.inflate(R.layout.sticker_layout, this, true);
        root = mainView.findViewById(R.id.sticker_root);
        closeBtn = mainView.findViewById(R.id.close);
        scaleBtn = mainView.findViewById(R.id.scale);
        flipBtn = mainView.findViewById(R.id.flip);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.StickerDeleteButtonPressed(parent);
            }
        });
        flipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with no viewToTilt and scaleFactor 1.5: a flip gives scaleX -1.5 and
                // scaleY 1.5, and a second flip restores 1.5 on both axes.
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
        // The same listener class serves both roles: the scale handle transforms the sticker, and
        // the root drags it.
        scaleBtn.setOnTouchListener(new StickerMotionListener(true));
        root.setOnTouchListener(new StickerMotionListener(false));
        setupContent();
    }

    /**
     * Multiplies by the display density and rounds to nearest. For example, 10 at density 2.75
     * gives 27.5 + 0.5, which is truncated to 28.
     */
    public int pixselsToDensetyPixels(int pixsels) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (pixsels * scale + 0.5f);
    }

    abstract public void setupContent();

    /**
     * Tracks one active pointer so drags follow a single finger even when others touch.
     */
    class StickerMotionListener implements View.OnTouchListener {
        static final int INVALID_POINTER_ID = -1;
        // The ‘active pointer’ is the one currently moving our object.
        private int mActivePointerId = INVALID_POINTER_ID;
        float mLastTouchX;
        float mLastTouchY;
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

                    // Move the object
                    if (scaleListener) {
                        final float touchX = ev.getRawX();
                        final float touchY = ev.getRawY();
                        resetTransformations();
                        calculateScaleFactor(touchX, touchY);
                        calculateRotation(touchX, touchY);
                        setRotation(rotation);
                        // Keeps the mirror in place when the whole sticker, not a child, carries
                        // the flip.
                        setScaleX(imageFliped && viewToTilt == null ? -scaleFactor : scaleFactor);
                        setScaleY(scaleFactor);
                    } else {
                        move(dx, dy);
                    }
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

                    // When the tracked finger lifts, tracking moves to another remaining pointer
                    // and resets the last position there, so the next move does not jump.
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
            // Consumes every event so the view keeps receiving the move and up events of the
            // gesture.
            return true;
        }
    }


    private void resetTransformations() {
        setRotation(0f);
        setScaleX(1f);
        setScaleY(1f);
    }

    /**
     * dx and dy are in the sticker's own frame. Mapping them through its matrix converts them to
     * parent space before they are added to the translation. At scale 2, a local move of (10, 0)
     * becomes 20 px of translation.
     */
    private void move(float dx, float dy) {
        float[] offset = new float[]{dx, dy};

        getMatrix().mapVectors(offset);
        setTranslationX(getTranslationX() + offset[0]);
        setTranslationY(getTranslationY() + offset[1]);
    }

    /**
     * Distance from the center to the finger, divided by half the diagonal of a square whose side
     * is the measured width. With width 200 the divisor is about 141.4, so a finger 282.8 px away
     * gives a scale of 2. getMeasuredWidth() / 2 is integer division.
     */
    private void calculateScaleFactor(float newX, float newY) {
        int[] location = new int[2];
        getLocationInWindow(location);
        float originX = location[0] + getMeasuredWidth() / 2;
        float originY = location[1] + getMeasuredHeight() / 2;
        double newDiagonalHalf = Math.sqrt(
                Math.pow(newY - originY, 2) +
                        Math.pow(newX - originX, 2));
        scaleFactor = (float) (newDiagonalHalf / (Math.sqrt(2) * (getMeasuredWidth() / 2)));
    }

    /**
     * atan2 gives the finger's angle around the center in screen coordinates, where y grows
     * downward. Subtracting 45 makes a finger on the lower-right diagonal (dx equal to dy, both
     * positive) give 0 degrees.
     */
    private void calculateRotation(float newX, float newY) {
        int[] location = new int[2];
        getLocationInWindow(location);
        float originX = location[0] + getMeasuredWidth() / 2;
        float originY = location[1] + getMeasuredHeight() / 2;
        rotation = (float) (Math.atan2(newY - originY, newX - originX) * 180 / Math.PI) - 45;
    }

    /**
     * Uses the system density rather than the view's context, and truncates instead of rounding.
     */
    public static int convertDpToPixel(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Hides the three handles, for example when another sticker is selected. The close, flip and
     * scale listeners stay attached.
     */
    public void hideOptions() {
        closeBtn.setVisibility(GONE);
        scaleBtn.setVisibility(GONE);
        flipBtn.setVisibility(GONE);
    }

    public void showOptions() {
        closeBtn.setVisibility(VISIBLE);
        scaleBtn.setVisibility(VISIBLE);
        flipBtn.setVisibility(VISIBLE);
    }
}
