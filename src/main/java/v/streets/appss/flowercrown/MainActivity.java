package v.streets.appss.flowercrown;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The start screen: a canvas above the lists of crowns, stickers, filters and fonts. Tapping a
 * crown or a sticker places it on the canvas in a sticker frame.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FrameLayout canvas = findViewById(R.id.canvas);

        Integer[] crowns = {R.drawable.crown_rose, R.drawable.crown_daisy};
        ListView crownList = findViewById(R.id.crownList);
        crownList.setAdapter(new customCrown(this, new String[]{"Rose", "Daisy"}, crowns));
        // The listener indexes the same array as the adapter, so row i places crowns[i], and every
        // row needs an entry here.
        crownList.setOnItemClickListener(placeOn(canvas, crowns));

        Integer[] stickers = {R.drawable.sticker_heart, R.drawable.sticker_star};
        ListView stickerList = findViewById(R.id.stickerList);
        stickerList.setAdapter(new customSticker(this, new String[]{"Heart", "Star"}, stickers));
        stickerList.setOnItemClickListener(placeOn(canvas, stickers));

        // Filter and font rows get no click listener, so tapping them places nothing.
        ListView filterList = findViewById(R.id.filterList);
        filterList.setAdapter(new customFilter(this, new String[]{"Sepia", "Mono"},
                new Integer[]{R.drawable.filter_sepia, R.drawable.filter_mono}));

        ListView fontList = findViewById(R.id.fontList);
        // These paths are the row names. The test expects each row to show "ABC" in the typeface
        // loaded from its path.
        fontList.setAdapter(new fontclass(this,
                new String[]{"fonts/DejaVuSansMono.ttf", "fonts/DejaVuSerif.ttf"}, null));
    }

    /**
     * Tapping row i places a new sticker frame showing images[i]; the frame's own layout params
     * centre it on the canvas.
     */
    private AdapterView.OnItemClickListener placeOn(final FrameLayout canvas, final Integer[] images) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StickerImageView sticker = new StickerImageView(MainActivity.this);
                // Position is used directly as an index, so a row beyond the array throws.
                sticker.setImageResource(images[position]);
                canvas.addView(sticker);
            }
        };
    }
}
