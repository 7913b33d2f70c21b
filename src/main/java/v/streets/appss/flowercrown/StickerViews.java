/*
 * An abstract FrameLayout that turns a subclass-supplied content view into a movable sticker. The
 * content is framed by a red outline, with a resize-and-rotate handle at bottom right, a delete
 * button at top right and a flip button at top left. init, run by each constructor, builds these
 * children, sizes the sticker to 100 dp square centred in its parent, and registers one touch
 * listener on both the sticker and the handle, which branches on view tags. Dragging the sticker
 * shifts its x and y; dragging the handle changes the layout size and sets the rotation from the
 * pointer's angle around the sticker's centre, calling onScaling and onRotating as hooks.
 */
package v.streets.appss.flowercrown;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public abstract class StickerViews extends FrameLayout {
    /**
     * Side of every control button in dp; half of it, in pixels, is also the inset of the content
     * and border, so each button's centre lands on a border corner.
     */
    private static final int BUTTON_SIZE_DP = 30;
    /**
     * Starting side of the sticker in dp; the handle's shrink branch also uses it, refusing to
     * shrink once either side is at or below half of it in pixels.
     */
    private static final int SELF_SIZE_DP = 100;

    private float this_orgX = -1;
    private float this_orgY = -1;

    private BorderView iv_border;
    private ImageView iv_scale;
    private ImageView iv_delete;
    private ImageView iv_flip;

    private AdView mAdView;
    InterstitialAd mInterstitialAd;

    public static final String TAG = "com.knef.stickerView";

    public StickerViews(Context context) {
        super(context);
        init(context);
    }

    public StickerViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerViews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * First called from init while the superclass constructor is still running, so subclass field
     * initializers have not run yet at that point; the flip button and isFlip call it again later
     * and act on whatever view it returns then.
     */
    protected abstract View getMainView();

    private void init(Context context) {
        // init objects
        BorderView iv_border = new BorderView(context);
        ImageView iv_scale = new ImageView(context);
        ImageView iv_delete = new ImageView(context);
        ImageView iv_flip = new ImageView(context);

        // set resource
        iv_scale.setImageResource(R.drawable.zoominout);
        iv_delete.setImageResource(R.drawable.remove);
        iv_flip.setImageResource(R.drawable.flip);

        // set tags for event handler
        this.setTag("DraggableViewGroup");
        // The sticker's tag and "iv_scale" are compared as strings in mTouchListener to choose the
        // drag or resize branch, so changing either stops that gesture from working.
        iv_border.setTag("iv_border");
        iv_scale.setTag("iv_scale");
        iv_delete.setTag("iv_delete");
        iv_flip.setTag("iv_flip");

        // add view
        int m = convertDpToPixel(BUTTON_SIZE_DP, getContext()) / 2;

        // this view is centered in its parent
        int selfSize = convertDpToPixel(SELF_SIZE_DP, this.getContext());
        FrameLayout.LayoutParams this_params =
                new FrameLayout.LayoutParams(selfSize, selfSize);
        // Centred on first layout; later drags use setX and setY, which offset the view from this
        // laid-out position without touching the gravity.
        this_params.gravity = Gravity.CENTER;
        FrameLayout.LayoutParams iv_main_params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // At 320 dpi, for example, buttons are 60 px, m is 30 px and the sticker 200 px, so
        // content and border fill the inner 140 px square and a 60 px corner button spanning 0 to
        // 60 is centred on the border corner at 30.
        iv_main_params.setMargins(m, m, m, m);
        FrameLayout.LayoutParams iv_border_params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv_border_params.setMargins(m, m, m, m);
        FrameLayout.LayoutParams iv_scale_params =
                new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, this.getContext()),
                        convertDpToPixel(BUTTON_SIZE_DP, this.getContext()));
        iv_scale_params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        FrameLayout.LayoutParams iv_delete_params =
                new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, this.getContext()),
                        convertDpToPixel(BUTTON_SIZE_DP, this.getContext()));
        iv_delete_params.gravity = Gravity.RIGHT | Gravity.TOP;
        FrameLayout.LayoutParams iv_flip_params =
                new FrameLayout.LayoutParams(convertDpToPixel(BUTTON_SIZE_DP, this.getContext()),
                        convertDpToPixel(BUTTON_SIZE_DP, this.getContext()));
        // Children are added below in drawing order, so the three buttons, added last, are drawn
        // over the content and border and get touches first where they overlap.
        iv_flip_params.gravity = Gravity.LEFT | Gravity.TOP;


        // this (the parent)
        this.setLayoutParams(this_params);

        // main view
        this.addView(this.getMainView(), iv_main_params);

        // borders
        this.addView(iv_border, iv_border_params);

        // resize button
        this.addView(iv_scale, iv_scale_params);

        // delete button
        this.addView(iv_delete, iv_delete_params);

        // flip button
        this.addView(iv_flip, iv_flip_params);

        // references to button objects
        this.iv_border = iv_border;
        this.iv_scale = iv_scale;
        this.iv_delete = iv_delete;
        this.iv_flip = iv_flip;

        // event listeners for button objects
        this.setOnTouchListener(mTouchListener);
        // The sticker and the handle share one listener; since it returns true, the handle
        // consumes its own touches and pressing it resizes without also dragging the sticker.
        iv_scale.setOnTouchListener(mTouchListener);

        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deleting only detaches the sticker from its parent; when it is already detached
                // the click does nothing.
                if (getParent() != null) {
                    ViewGroup myCanvas = (ViewGroup) getParent();
                    myCanvas.removeView(StickerViews.this);
                }
            }
        });
        iv_flip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "flip the view");
                View mainView = StickerViews.this.getMainView();
                // Only the main view is mirrored, so the buttons stay put; any Y rotation other
                // than exactly -180 becomes -180, and below Honeycomb the click only invalidates
                // and relayouts.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    mainView.setRotationY((mainView.getRotationY() == -180) ? 0 : -180);
                }
                mainView.invalidate();
                StickerViews.this.requestLayout();
            }
        });
    }

    /**
     * True only when the main view's Y rotation is exactly -180, the value the flip button sets.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean isFlip() {

        return this.getMainView().getRotationY() == -180;
    }

    protected View getImageViewFlip() {
        return this.iv_flip;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Euclidean distance, e.g. (0, 0) to (3, 4) gives 5; the handle compares two of these to tell
     * whether the pointer moved away from or toward the centre.
     */
    private double getLength(double x1, double y1, double x2, double y2) {
        return Math.sqrt(Math.pow((y2 - y1), 2) + Math.pow(x2 - x1, 2));
    }

    /**
     * Subtracts the parent's x and y from absolute coordinates, e.g. (500, 300) with the parent at
     * (100, 50) gives (400, 250); the parent must be a View for the cast to succeed.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private float[] getRelativePos(float absX, float absY) {
        Log.v("ken", "getRelativePos getX:" + ((View) this.getParent()).getX());
        Log.v("ken", "getRelativePos getY:" + ((View) this.getParent()).getY());

        float[] pos = {absX
                - ((View) this.getParent()).getX(),
                absY
                        - ((View) this.getParent()).getY()};
        Log.v(TAG, "getRelativePos absY:" + absY);
        Log.v(TAG, "getRelativePos relativeY:" + pos[1]);
        return pos;
    }

    /**
     * INVISIBLE hides the controls but keeps them in layout, unlike setControlsVisibility below,
     * which uses GONE.
     */
    public void setControlItemsHidden(boolean isHidden) {
        if (isHidden) {
            this.iv_border.setVisibility(View.INVISIBLE);
            this.iv_scale.setVisibility(View.INVISIBLE);
            this.iv_delete.setVisibility(View.INVISIBLE);
            this.iv_flip.setVisibility(View.INVISIBLE);
        } else {
            this.iv_border.setVisibility(View.VISIBLE);
            this.iv_scale.setVisibility(View.VISIBLE);
            this.iv_delete.setVisibility(View.VISIBLE);
            this.iv_flip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook run after each resize step of the handle, with true when the sticker grew and false
     * when it shrank; empty here.
     */
    protected void onScaling(boolean scaleUp) {

    }

    /**
     * Hook run on every handle move once the new rotation is set, whether or not the size changed;
     * empty here.
     */
    protected void onRotating() {

    }

    /**
     * The sticker's centre in raw screen coordinates, captured when the handle is pressed and held
     * fixed for the rest of that gesture.
     */
    private double centerX;
    private double centerY;
    /**
     * Last raw pointer position while dragging the sticker, replaced after each move so each move
     * applies only the step since the previous event.
     */
    private float move_orgX = -1;
    private float move_orgY = -1;
    private double scale_orgWidth = -1;
    private double scale_orgHeight = -1;
    /**
     * Last raw pointer position on the handle, replaced after each move so resize deltas and
     * angles are per event rather than measured from the press.
     */
    private float scale_orgX = -1;
    private float scale_orgY = -1;
    private float rotate_orgX = -1;
    private float rotate_orgY = -1;
    private float rotate_newX = -1;
    private float rotate_newY = -1;

    private View.OnTouchListener mTouchListener = new OnTouchListener() {
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getTag().equals("DraggableViewGroup")) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.v(TAG, "sticker view action down");
                        // Raw coordinates are screen-based, so they stay stable while the sticker
                        // moves under the finger, unlike view-relative event coordinates.
                        StickerViews.this.move_orgX = event.getRawX();
                        StickerViews.this.move_orgY = event.getRawY();

                        break;
                    case MotionEvent.ACTION_MOVE:

                        Log.v(TAG, "sticker view action move");
                        // A previous raw point of (200, 300) and a current one of (215, 290) move
                        // the sticker by +15 px in x and -10 px in y.
                        float offsetX = event.getRawX() - StickerViews.this.move_orgX;
                        float offsetY = event.getRawY() - StickerViews.this.move_orgY;

                        StickerViews.this.setX(StickerViews.this.getX() + offsetX);
                        StickerViews.this.setY(StickerViews.this.getY() + offsetY);

                        StickerViews.this.move_orgX = event.getRawX();
                        StickerViews.this.move_orgY = event.getRawY();

                        break;

                    case MotionEvent.ACTION_UP:
                        Log.v(TAG, "sticker view action up");

                        break;


                }
            } else if (v.getTag().equals("iv_scale")) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.v(TAG, "iv_scale action down");
                        this_orgX = StickerViews.this.getX();
                        this_orgY = StickerViews.this.getY();
                        scale_orgX = event.getRawX();
                        scale_orgY = event.getRawY();
                        scale_orgWidth = StickerViews.this.getLayoutParams().width;
                        scale_orgHeight = StickerViews.this.getLayoutParams().height;
                        rotate_orgX = event.getRawX();
                        rotate_orgY = event.getRawY();
                        // Approximates the on-screen centre as the sticker's x plus its parent's x
                        // plus half its width; ancestors above the parent are not added.
                        centerX = StickerViews.this.getX() + ((View) StickerViews.this.getParent()).getX() + StickerViews.this.getWidth() / 2F;
                        int statusBarHeight = 0;
                        // Raw y is measured from the top of the screen, so the system status bar
                        // height is added to centerY; it stays 0 if the android
                        // "status_bar_height" dimension is not found.
                        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                        if (resourceId > 0) {
                            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                        }
                        centerY = statusBarHeight + StickerViews.this.getY() + ((View) StickerViews.this.getParent()).getY() + StickerViews.this.getHeight() / 2F;

                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.v(TAG, "iv_scale action move");
                        StickerViews.this.rotate_newX = event.getRawX();
                        StickerViews.this.rotate_newY = event.getRawY();


                        // Angle in degrees between the pointer's latest step and the line from the
                        // centre to its previous position: with centre (100, 100), previous (200,
                        // 100) and new (210, 100) it is 0, a purely outward step, while a step to
                        // (200, 110) gives 90.
                        double angle = Math.abs(
                                Math.atan2(event.getRawY() - StickerViews.this.scale_orgY, event.getRawX() - StickerViews.this.scale_orgX) -
                                        Math.atan2(StickerViews.this.scale_orgY - centerY, StickerViews.this.scale_orgX - StickerViews.this.centerX)) *
                                180 / Math.PI;
                        // Across ±180° (pointer left of the centre) take the short way round.
                        if (angle > 180) angle = 360 - angle;
                        Log.v(TAG, "angle_diff: " + angle);

                        double lenOldFromCenter = getLength(centerX, centerY, StickerViews.this.scale_orgX, StickerViews.this.scale_orgY);
                        double lenNewFromCenter = getLength(centerX, centerY, event.getRawX(), event.getRawY());

                        int self_size_min = convertDpToPixel(SELF_SIZE_DP, StickerViews.this.getContext());

                        // Size changes only when the step is within 25° of that radial line,
                        // outward or inward; e.g. a step of 12 px in x and 5 px in y away from the
                        // centre adds 12 px to both width and height, so any difference between
                        // them is kept.
                        if (lenNewFromCenter > lenOldFromCenter && (angle < 25 || Math.abs(angle - 180) < 25)) {
                            // grow by the larger of the two pointer offsets
                            double deltaX = Math.abs(event.getRawX() - StickerViews.this.scale_orgX);
                            double deltaY = Math.abs(event.getRawY() - StickerViews.this.scale_orgY);
                            double delta = Math.max(deltaX, deltaY);
                            delta = Math.round(delta);
                            StickerViews.this.getLayoutParams().width += delta;
                            StickerViews.this.getLayoutParams().height += delta;
                            StickerViews.this.onScaling(true);
                        } else if (lenNewFromCenter < lenOldFromCenter && (angle < 25 || Math.abs(angle - 180) < 25)) {
                            // make sure the size is larger than self_size_min/2

                            if (StickerViews.this.getLayoutParams().width > self_size_min / 2
                                    && StickerViews.this.getLayoutParams().height > self_size_min / 2) {
                                // shrink by the larger of the two pointer offsets
                                double deltaX = Math.abs(event.getRawX() - StickerViews.this.scale_orgX);
                                double deltaY = Math.abs(event.getRawY() - StickerViews.this.scale_orgY);
                                double delta = Math.max(deltaX, deltaY);
                                delta = Math.round(delta);
                                // The check runs before subtracting: with a 200 px minimum, a 110
                                // px side passes and a 20 px step leaves 90 px, after which the
                                // guard blocks further shrinking.
                                StickerViews.this.getLayoutParams().width -= delta;
                                StickerViews.this.getLayoutParams().height -= delta;
                                StickerViews.this.onScaling(false);
                            }

                        }

                        // Rotation is absolute, not incremental: atan2 gives the pointer's
                        // direction from the centre in (-180, 180], and with y pointing down a
                        // pointer diagonally down-right reads 45, so subtracting 45 gives rotation
                        // 0 there and 45 when the pointer is straight below.
                        angle = Math.atan2(event.getRawY() - StickerViews.this.centerY, event.getRawX() - StickerViews.this.centerX) * 180 / Math.PI;
                        Log.v(TAG, "log angle: " + angle);

                        // angle is between [ -180 - 180]

                        StickerViews.this.setRotation((float) angle - 45);

                        Log.v(TAG, "getRotation(): " + StickerViews.this.getRotation());

                        StickerViews.this.onRotating();

                        StickerViews.this.rotate_orgX = StickerViews.this.rotate_newX;
                        StickerViews.this.rotate_orgY = StickerViews.this.rotate_newY;

                        // Moving the reference point to this event makes the next move measure
                        // only the newest step.
                        StickerViews.this.scale_orgX = event.getRawX();
                        StickerViews.this.scale_orgY = event.getRawY();
                        StickerViews.this.postInvalidate();
                        // requestLayout is what applies the width and height changed in place on
                        // the layout params; postInvalidate schedules the redraw.
                        StickerViews.this.requestLayout();
                        break;
                }
            }

            // Returning true for every action, including unhandled ones such as cancel, keeps the
            // rest of the gesture coming to this listener.
            return true;
        }
    };

    /**
     * Multiplies by densityDpi / 160 and truncates: 30 dp at 480 dpi gives 90 px, and at 213 dpi
     * gives 39.94, returned as 39.
     */
    private static int convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return (int) px;
    }

    /**
     * GONE removes the controls from layout as well as from view; true restores all four to
     * VISIBLE.
     */
    public void setControlsVisibility(boolean visible) {
        if (!visible) {
            this.iv_border.setVisibility(View.GONE);
            this.iv_delete.setVisibility(View.GONE);
            this.iv_flip.setVisibility(View.GONE);
            this.iv_scale.setVisibility(View.GONE);
        } else {
            this.iv_border.setVisibility(View.VISIBLE);
            this.iv_delete.setVisibility(View.VISIBLE);
            this.iv_flip.setVisibility(View.VISIBLE);
            this.iv_scale.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws a 6 px red stroked rectangle around its own area; inset by the same margins as the
     * content, it outlines the content while the buttons straddle its corners.
     */
    private class BorderView extends View {

        public BorderView(Context context) {
            super(context);
        }

        public BorderView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public BorderView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.getLayoutParams();

            Log.v(TAG, "params.leftMargin: " + params.leftMargin);
            Rect border = new Rect();
            // Subtracting the margins from the position in the sticker yields the view's own local
            // bounds: in a 200 px sticker with 30 px margins, left 30 and right 170 become 0 and
            // 140, so the stroke is centred on the view's edges.
            border.left = this.getLeft() - params.leftMargin;
            border.top = this.getTop() - params.topMargin;
            border.right = this.getRight() - params.rightMargin;
            border.bottom = this.getBottom() - params.bottomMargin;

            // draw border
            Paint borderPaint = new Paint();
            borderPaint.setStrokeWidth(6.0f);
            borderPaint.setColor(Color.RED);
            borderPaint.setTypeface(Typeface.create("Arial", Typeface.ITALIC));
            borderPaint.setStyle(Paint.Style.STROKE);

            canvas.drawRect(border, borderPaint);
        }

    }

}
