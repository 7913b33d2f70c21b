/*
 * Exercises the drag, resize-and-rotate handle, delete, flip and visibility controls of a placed
 * frame. touch() sends single-pointer events straight to a view, so the given x and y act as both
 * the local and the raw position. centre() rebuilds the screen point that the handle measures
 * from, and width() reads the size that the handle writes.
 */
package v.streets.appss.flowercrown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Each control of a frame that MainActivity placed by a tap on a crown row. At the default mdpi,
 * the frame's 100dp are 100px.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerViewsTest {
    private MainActivity activity;
    private FrameLayout canvas;
    private StickerImageView frame;

    @Before
    public void placeCrown() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView crowns = activity.findViewById(R.id.crownList);
        crowns.performItemClick(crowns.getChildAt(0), 0, 0);
        // Runs the main looper's pending tasks before the tests read the frame's position and
        // size.
        ShadowLooper.idleMainLooper();
        canvas = activity.findViewById(R.id.canvas);
        frame = (StickerImageView) canvas.getChildAt(0);
    }

    private static void touch(View v, int action, float rawX, float rawY) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, rawX, rawY, 0);
        v.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    private int width() {
        // Read from the layout params, because getWidth only changes after a layout pass, and none
        // runs between touches.
        return frame.getLayoutParams().width;
    }

    @Test
    public void draggingTheFrameMovesItByEachStepsOffset() {
        float x = frame.getX();
        float y = frame.getY();
        touch(frame, MotionEvent.ACTION_DOWN, 50, 50);
        touch(frame, MotionEvent.ACTION_MOVE, 65, 70);
        assertEquals(x + 15, frame.getX(), 0);
        assertEquals(y + 20, frame.getY(), 0);
        // Offsets count from the previous pointer position, not from the down point: (65,70) to
        // (60,80) is (-5,+10), which gives a total of (+10,+30).
        touch(frame, MotionEvent.ACTION_MOVE, 60, 80);
        assertEquals(x + 10, frame.getX(), 0);
        assertEquals(y + 30, frame.getY(), 0);
    }

    /**
     * The centre that the handle's ACTION_DOWN takes: the frame's and the canvas's offsets, and the
     * status bar that raw Y includes.
     */
    private float[] centre() {
        Resources res = activity.getResources();
        // The status bar height is looked up by name among the framework's own dimensions.
        int statusBar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        return new float[]{frame.getX() + canvas.getX() + frame.getWidth() / 2F,
                statusBar + frame.getY() + canvas.getY() + frame.getHeight() / 2F};
    }

    @Test
    public void draggingTheHandleGrowsAlongTheRadiusAndRotates() {
        View handle = frame.findViewWithTag("iv_scale");
        float[] c = centre();
        // The pointer goes down 45° from the centre, so the expected rotation is the move's angle,
        // atan2(73,70) ≈ 46.2°, less 45, which is about 1.2°.
        touch(handle, MotionEvent.ACTION_DOWN, c[0] + 60, c[1] + 60);
        touch(handle, MotionEvent.ACTION_MOVE, c[0] + 70, c[1] + 73);
        assertEquals(113, width());
        assertEquals(113, frame.getLayoutParams().height);
        assertEquals(Math.toDegrees(Math.atan2(73, 70)) - 45, frame.getRotation(), 0.01);

        // Across the radius: the size stays, the frame turns to the pointer.
        touch(handle, MotionEvent.ACTION_MOVE, c[0], c[1] + 100);
        assertEquals(113, width());
        assertEquals(45, frame.getRotation(), 0.01);

        // Left of the centre the two directions lie either side of 180°: the outward drag grows.
        c = centre();
        // Down is at atan2(-1,-60) ≈ -179.0° and the move at atan2(2,-70) ≈ 178.4°. The plain
        // difference is about 357°, yet the drag is a small outward one that adds 10 to the 113.
        touch(handle, MotionEvent.ACTION_DOWN, c[0] - 60, c[1] - 1);
        touch(handle, MotionEvent.ACTION_MOVE, c[0] - 70, c[1] + 2);
        assertEquals(123, width());
    }

    @Test
    public void shrinkingStopsOnceASideIsAtHalfOf100dp() {
        View handle = frame.findViewWithTag("iv_scale");
        float[] c = centre();
        touch(handle, MotionEvent.ACTION_DOWN, c[0] + 60, c[1] + 60);
        // Moving in toward the centre shrinks the frame to 50, half of 100dp at mdpi. A further
        // inward move leaves both sides at 50.
        touch(handle, MotionEvent.ACTION_MOVE, c[0] + 10, c[1] + 10);
        assertEquals(50, width());
        touch(handle, MotionEvent.ACTION_MOVE, c[0] + 5, c[1] + 5);
        assertEquals(50, width());
        assertEquals(50, frame.getLayoutParams().height);
    }

    @Test
    public void deleteTakesTheFrameOffTheCanvas() {
        frame.findViewWithTag("iv_delete").performClick();
        assertEquals(0, canvas.getChildCount());
        // Removing the frame from the canvas also clears its parent.
        assertNull(frame.getParent());

        // A frame that is not attached: the tap does nothing.
        frame.findViewWithTag("iv_delete").performClick();
        assertNull(frame.getParent());
    }

    @Test
    public void flipMirrorsTheMainViewAndASecondTapTurnsItBack() {
        View flip = frame.findViewWithTag("iv_flip");
        flip.performClick();
        // A -180° turn about the Y axis mirrors the main view, and isFlip reports that state.
        assertEquals(-180, frame.getMainView().getRotationY(), 0);
        assertTrue(frame.isFlip());
        flip.performClick();
        assertEquals(0, frame.getMainView().getRotationY(), 0);
        assertFalse(frame.isFlip());
    }

    @Test
    public void controlsAreHiddenOrGone() {
        String[] tags = {"iv_border", "iv_scale", "iv_delete", "iv_flip"};
        frame.setControlItemsHidden(true);
        // The tag doubles as the assert message. Hidden controls are INVISIBLE and keep their
        // space, while setControlsVisibility(false) makes them GONE.
        for (String tag : tags) assertEquals(tag, View.INVISIBLE, frame.findViewWithTag(tag).getVisibility());
        frame.setControlItemsHidden(false);
        for (String tag : tags) assertEquals(tag, View.VISIBLE, frame.findViewWithTag(tag).getVisibility());
        frame.setControlsVisibility(false);
        for (String tag : tags) assertEquals(tag, View.GONE, frame.findViewWithTag(tag).getVisibility());
        frame.setControlsVisibility(true);
        for (String tag : tags) assertEquals(tag, View.VISIBLE, frame.findViewWithTag(tag).getVisibility());
    }
}
