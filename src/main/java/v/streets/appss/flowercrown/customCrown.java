/*
 * Adapts two parallel arrays into list rows: the row at each position shows crown_id[position] as
 * its text and crown_image[position] as its drawable, in a crown_layout row. The id array is also
 * passed to ArrayAdapter, so its length sets how many rows there are.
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

public class customCrown extends ArrayAdapter<String>{
    private final Activity context;
    private final String[] crown_id;
    private final Integer[] crown_image;

     InterstitialAd mInterstitialAd;

    private AdView mAdView;

    public customCrown(Activity context, String[] id, Integer[] image) {
        super(context, R.layout.crown_layout, id);

        this.context = context;
        this.crown_id = id;
        this.crown_image = image;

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
        // Every call inflates a fresh row and ignores the recycled view passed in.
        View rowView = inflater.inflate(R.layout.crown_layout, null, true);
        TextView txtTitle = rowView.findViewById(R.id.crownID);

        // If the image array is shorter than the id array, the out-of-range index is caught and
        // logged, leaving that row with its text set but no image.
        try {
            ImageView imageView = rowView.findViewById(R.id.crownImage);


            txtTitle.setText(crown_id[position]);
            imageView.setImageResource(crown_image[position]);
        }catch (Exception e) {
            Log.i("AppsStreets", String.valueOf(e));
        }

        return rowView;
    }
}
