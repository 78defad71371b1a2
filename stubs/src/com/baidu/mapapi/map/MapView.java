// Stand-in for the Baidu Map SDK's MapView (the real SDK is not served): keeps markers and overlays in memory.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * A FrameLayout laid out like the real map view: child 0 is the (blank) map surface, child 1 the
 * logo, child 2 the zoom buttons and child 3 the scale text. A shown info window is added on top.
 */
public class MapView extends FrameLayout {

    private BaiduMap map;
    private TextView scaleView;
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        map = new BaiduMap(this);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);

        // The map surface is only a View filled with one colour, so no map tiles are ever drawn in
        // this stub, unlike the SDK's MapView, which renders the map itself.
        View surface = new View(context);
        surface.setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(context);
        logo.setText("百度地图");
        logo.setTextColor(Color.GRAY);
        logo.setPadding(pad, pad, pad, pad);
        addView(logo, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));

        LinearLayout zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.setPadding(pad, pad, pad, pad);
        zoomControls.addView(zoomButton(context, "+", true));
        zoomControls.addView(zoomButton(context, "-", false));
        addView(zoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        scaleView = new TextView(context);
        scaleView.setTextColor(Color.DKGRAY);
        scaleView.setPadding(pad, pad, pad, pad);
        addView(scaleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        onMapStatusChanged(map.getMapStatus());
    }

    private TextView zoomButton(Context context, String label, final boolean zoomIn) {
        TextView button = new TextView(context);
        button.setText(label);
        button.setTextSize(20);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(Color.WHITE);
        button.setMinWidth((int) (36 * context.getResources().getDisplayMetrics().density));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(zoomIn ? MapStatusUpdateFactory.zoomIn() : MapStatusUpdateFactory.zoomOut());
            }
        });
        return button;
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * onResume and onPause only set a flag in this stub, while the SDK's MapView resumes and
     * pauses its map rendering here.
     */
    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /** Releases the map: overlays and the info window are dropped. */
    public void onDestroy() {
        resumed = false;
        destroyed = true;
        map.clear();
    }

    void onMapStatusChanged(MapStatus status) {
        if (scaleView == null) {
            return;
        }
        // The top corner shows the camera's coordinates and zoom as plain text, not the distance
        // scale bar that the SDK's MapView draws.
        if (status.target == null) {
            scaleView.setText(String.format(Locale.US, "zoom %.1f", status.zoom));
        } else {
            scaleView.setText(String.format(Locale.US, "%.5f, %.5f  zoom %.1f",
                    status.target.latitude, status.target.longitude, status.zoom));
        }
    }

    void addInfoWindowView(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    void removeInfoWindowView(View view) {
        if (view != null && view.getParent() == this) {
            removeView(view);
        }
    }
}
