package v.streets.appss.flowercrown;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Sticker frame whose main view is an ImageView.
 */
public class StickerImageView extends StickerViews {
    /**
     * Made by the first getMainView call, which StickerViews makes from its constructor; an
     * initializer here would run after that call and wipe it.
     */
    private ImageView iv_main;

    public StickerImageView(Context context) {
        super(context);
    }

    @Override
    protected View getMainView() {
        if (this.iv_main == null) {
            this.iv_main = new ImageView(getContext());
        }
        return this.iv_main;
    }

    public void setImageResource(int res_id) {
        // iv_main is already set here, because the super constructor's getMainView call made it
        // before any caller can reach this.
        this.iv_main.setImageResource(res_id);
    }
}
