/*
 * Shows one image full screen with pinch zoom. Picasso loads the URL into the view, with the app
 * icon as placeholder. Every touch goes to a ScaleGestureDetector, whose callback multiplies a
 * running scale and applies it to the view about its centre.
 */
package com.bravelia.jwelly_customer.ZoomImageActivity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravelia.jwelly_customer.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the image URL in extra "designno" full screen; pinch to zoom.
 */
public class ImagezoomActivity extends AppCompatActivity {
    ImageView img_zoom;
    ScaleGestureDetector scaleGestureDetector;
    /**
     * The current zoom, kept between 1 (original size) and 5.
     */
    float scale = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagezoom);

        img_zoom = findViewById(R.id.img_zoom);
        String imageUrl = getIntent().getStringExtra("designno");
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(this).load(imageUrl).placeholder(R.drawable.appicon).into(img_zoom);
        }

        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped to the range 1 to 5: at 4, a factor of 1.5 gives 6, which is held at 5;
                // shrinking stops at the original size.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), 5f));
                img_zoom.setScaleX(scale);
                img_zoom.setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is reported as consumed after the detector sees it.
        scaleGestureDetector.onTouchEvent(event);
        return true;
    }
}
