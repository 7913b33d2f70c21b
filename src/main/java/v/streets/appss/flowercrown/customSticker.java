/*
 * Binds sticker names and drawable ids, held in two arrays indexed alike, to rows of
 * sticker_layout; ArrayAdapter receives the name array, which therefore decides the number of
 * rows.
 */
package v.streets.appss.flowercrown;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class customSticker extends ArrayAdapter<String>{
    private final Activity context;
    private final String[] sticker_name;
    private final Integer[] sticker_image;

     InterstitialAd mInterstitialAd;

    private AdView mAdView;

    public customSticker(Activity context, String[] id, Integer[] image) {
        super(context, R.layout.sticker_layout, id);


        this.context = context;
        this.sticker_name = id;
        this.sticker_image = image;

    }


    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Each call builds a new row rather than reusing the view argument.
        View rowView = inflater.inflate(R.layout.sticker_layout, null, true);
        TextView txtTitle = rowView.findViewById(R.id.stickerName);

        // The name is set before the image, so if sticker_image lacks an entry at this position
        // the row keeps its name, and the index exception is logged under "AppsStreets" instead of
        // propagating.
        try {


            ImageView imageView = rowView.findViewById(R.id.stickerImage);

            txtTitle.setText(sticker_name[position]);

            imageView.setImageResource(sticker_image[position]);
        }catch (Exception e) {
            Log.i("AppsStreets", String.valueOf(e));
        }



        return rowView;
    }
}
