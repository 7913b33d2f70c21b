/*
 * Robolectric tests that build MainActivity through setup() and check what its four lists show,
 * what a tap on the crown and sticker lists places on the canvas, and how the row adapters cope
 * with a short image array or a font path with no asset. Each test gets a fresh activity from
 * start(). row() and assertRow() read a laid-out list child and compare its label text and the
 * resource id that Robolectric records for its drawable.
 */
package v.streets.appss.flowercrown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * getChildAt indexes laid-out children, not adapter positions, so child i is row i only while
     * the list is unscrolled; a row that was not laid out comes back null.
     */
    private View row(int listId, int position) {
        return ((ListView) activity.findViewById(listId)).getChildAt(position);
    }

    private void assertRow(View row, int nameId, String name, int imageId, int image) {
        assertEquals(name, ((TextView) row.findViewById(nameId)).getText().toString());
        ImageView imageView = row.findViewById(imageId);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so rows are
        // compared by id rather than by pixels.
        assertEquals(image, shadowOf(imageView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eachListShowsItsRows() {
        assertRow(row(R.id.crownList, 0), R.id.crownID, "Rose", R.id.crownImage, R.drawable.crown_rose);
        assertRow(row(R.id.crownList, 1), R.id.crownID, "Daisy", R.id.crownImage, R.drawable.crown_daisy);
        assertRow(row(R.id.stickerList, 1), R.id.stickerName, "Star", R.id.stickerImage, R.drawable.sticker_star);
        assertRow(row(R.id.filterList, 1), R.id.filterName, "Mono", R.id.filterImage, R.drawable.filter_mono);

        // Font rows have no name label: the row shows the sample text "ABC" in the typeface loaded
        // from the asset path at that position.
        TextView font = row(R.id.fontList, 1).findViewById(R.id.fonttext);
        assertEquals("ABC", font.getText().toString());
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/DejaVuSerif.ttf"), font.getTypeface());
    }

    @Test
    public void tappingCrownOrStickerPlacesItOnTheCanvas() {
        ListView crowns = activity.findViewById(R.id.crownList);
        // performItemClick calls the listener set by placeOn, so crown position 1 places
        // crown_daisy and sticker position 0 places sticker_heart.
        crowns.performItemClick(crowns.getChildAt(1), 1, 1);
        ListView stickers = activity.findViewById(R.id.stickerList);
        stickers.performItemClick(stickers.getChildAt(0), 0, 0);

        FrameLayout canvas = activity.findViewById(R.id.canvas);
        // Frames are added in tap order, so child 0 is the crown and child 1 the sticker.
        assertEquals(2, canvas.getChildCount());
        StickerImageView crown = (StickerImageView) canvas.getChildAt(0);
        assertEquals(R.drawable.crown_daisy,
                shadowOf(((ImageView) crown.getMainView()).getDrawable()).getCreatedFromResId());
        StickerImageView sticker = (StickerImageView) canvas.getChildAt(1);
        assertEquals(R.drawable.sticker_heart,
                shadowOf(((ImageView) sticker.getMainView()).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void rowsSurviveShortImageArraysAndMissingFonts() {
        String[] names = {"Rose", "Daisy"};
        Integer[] oneImage = {R.drawable.crown_rose};
        ListView parent = activity.findViewById(R.id.crownList);

        // A null convertView makes the adapter inflate a new row. Position 1 has a name but no
        // image, so the row keeps its label and the image stays empty.
        View crown = new customCrown(activity, names, oneImage).getView(1, null, parent);
        assertEquals("Daisy", ((TextView) crown.findViewById(R.id.crownID)).getText().toString());
        assertNull(((ImageView) crown.findViewById(R.id.crownImage)).getDrawable());
        View sticker = new customSticker(activity, names, oneImage).getView(1, null, parent);
        assertEquals("Daisy", ((TextView) sticker.findViewById(R.id.stickerName)).getText().toString());
        View filter = new customFilter(activity, names, oneImage).getView(1, null, parent);
        assertEquals("Daisy", ((TextView) filter.findViewById(R.id.filterName)).getText().toString());

        // The asset path does not exist: the row is still built and shows empty text.
        View font = new fontclass(activity, new String[]{"fonts/none.ttf"}, null).getView(0, null, parent);
        assertEquals("", ((TextView) font.findViewById(R.id.fonttext)).getText().toString());
    }
}
