/*
 * Fills filter_layout rows from a name array and a matching array of drawable resource ids, one
 * entry per position; the name array, handed to ArrayAdapter, fixes the row count.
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

public class customFilter extends ArrayAdapter<String>{
    private final Activity context;
    private final String[] Filter_name;
    private final Integer[] Filter_image;

     InterstitialAd mInterstitialAd;

    private AdView mAdView;

    public customFilter(Activity context, String[] id, Integer[] image) {
        super(context, R.layout.filter_layout, id);

        this.context = context;
        this.Filter_name = id;
        this.Filter_image = image;

    }


    private void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Inflated without a parent on every call, so the convertView argument is never reused and
        // the root layout params from the XML are not applied.
        View rowView = inflater.inflate(R.layout.filter_layout, null, true);
        TextView txtTitle = rowView.findViewById(R.id.filterName);

        // An index outside the image array is logged rather than thrown; the name is set first, so
        // the row still shows it.
        try {


            ImageView imageView = rowView.findViewById(R.id.filterImage);

            txtTitle.setText(Filter_name[position]);
            imageView.setImageResource(Filter_image[position]);

        }catch (Exception e) {
            Log.i("AppsStreets", String.valueOf(e));
        }

        return rowView;
    }
}
